package com.privetia.o2ewblibs.core;

import android.graphics.Color;
import android.graphics.Paint;

public class EPConst {
    public static int Acceptable_Min_Move_Distance = 4;

    /// <summary>
    /// Half width of every anchor rect (line vertex handle).
    /// </summary>
    public static int Anchor_Rect_Half_Width = 15;

    /// <summary>
    /// Cross sign half width (px).
    /// </summary>
    public static int CrossSign_Half_Width = 2;

    /// <summary>
    /// Bezier curve constant, used to approximate circle or rounded rects.
    /// </summary>
    public static float MagicBezier = 0.55f;

    /// <summary>
    /// Half width of a line vertex.
    /// </summary>
    public static int Line_Vertex_Half_Width = 15;

    /// <summary>
    /// The maximum stroke width.
    /// </summary>
    public static int Max_Stroke_Width = 120;

    /**
     * Null until an EPConst is constructed; every construction replaces it with a new black paint
     * whose stroke width is Pen_Hit_Width.
     */
    public static Paint Pen_Hit_Detect;
    public static int Pen_Hit_Width = 14;

    public static int RotatingRect_Half_Width = 18;
    public static int RotatingRect_Offset = 30;

    /**
     * Package-private, so only this package can trigger the Pen_Hit_Detect setup.
     */
    EPConst() {
        EPConst.Pen_Hit_Detect = new Paint();
        EPConst.Pen_Hit_Detect.setStrokeWidth(Pen_Hit_Width);
        EPConst.Pen_Hit_Detect.setColor(Color.BLACK);
    }
}
