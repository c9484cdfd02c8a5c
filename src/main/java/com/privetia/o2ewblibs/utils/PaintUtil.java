package com.privetia.o2ewblibs.utils;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Builds the anti-aliased paints the shapes draw with.
 */
public class PaintUtil {

    public static Paint createPaint(int color, float strokeWidth) {
        return createPaint(color, strokeWidth, Paint.Style.STROKE);
    }

    public static Paint createPaint(int color, float strokeWidth, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        return paint;
    }

    /**
     * A pen from a hex colour such as "#333333", with round ends and joins for smooth strokes.
     */
    public static Paint createPaint(String color, float strokeWidth) {
        Paint paint = createPaint(Color.parseColor(color), strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }
}
