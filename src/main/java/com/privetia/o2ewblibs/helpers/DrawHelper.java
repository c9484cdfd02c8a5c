/*
 * Draws an X-shaped marker on a canvas: two diagonals cross at the given center and reach halfSize
 * out on each axis, stroked with a 1px blue paint built by PaintUtil.
 */
package com.privetia.o2ewblibs.helpers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.privetia.o2ewblibs.utils.PaintUtil;

public class DrawHelper {

    /// <summary>
    /// Draw a center cross with blue tint.
    /// </summary>
    public static void drawCrossSign(Canvas canvas, PointF center, int halfSize){

        int color = Color.BLUE;
        float strokeWidth = 1.0f;

        Paint p = PaintUtil.createPaint(color, strokeWidth);

        // Top-left to bottom-right diagonal; the next line draws the other one.
        canvas.drawLine(center.x - halfSize, center.y - halfSize, center.x + halfSize, center.y + halfSize, p);
        canvas.drawLine(center.x + halfSize, center.y - halfSize, center.x - halfSize, center.y + halfSize, p);

    }

}
