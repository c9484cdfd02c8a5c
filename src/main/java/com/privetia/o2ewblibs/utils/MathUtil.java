/*
 * Vector helpers for drawing an arrowhead. drawAL rotates the line direction both ways by a fixed
 * angle, scales each result to a fixed length with rotateVec, and draws two wings back from the
 * end point.
 */
package com.privetia.o2ewblibs.utils;

import android.graphics.Path;

public class MathUtil {

    public static Path drawAL(float sx, float sy, float ex, float ey) {
        // An angle of atan(0.6) and a length of sqrt(3400) describe the vector (50, 30) along and
        // across the line: about 31 degrees and 58.3 units.
        double angle = Math.atan(0.6f);
        double arrowLength = Math.sqrt(3400);
        Path arrowPath = new Path();


        float dx = ex - sx;
        float dy = ey - sy;
        float[] r1 = rotateVec(dx, dy, (float) angle, true, (float) arrowLength);
        float[] r2 = rotateVec(dx, dy, (float) -angle, true, (float) arrowLength);

        // 箭头两边线
        float rightX = ex - r1[0];
        float rightY = ey - r1[1];
        float leftX = ex - r2[0];
        float leftY = ey - r2[1];

        // Each wing starts with its own moveTo, so the two strokes are separate subpaths meeting
        // at the tip.
        arrowPath.moveTo(ex, ey);
        arrowPath.lineTo(rightX, rightY);
        arrowPath.moveTo(ex, ey);
        arrowPath.lineTo(leftX, leftY);
        arrowPath.close();
        return arrowPath;
    }

    /**
     * Rotates (px, py) by ang radians with the standard rotation formulas, then rescales the
     * result to newLen by dividing by its own length.
     */
    public static float[] rotateVec(float px, float py, float ang, boolean isChLen, float newLen) {
        float rotated[] = new float[2];
        // 矢量旋转函数，返回旋转后的矢量值
        // 参数 ang 为矢量旋转的角度， 正数为顺时针 异为逆时针
        float vx = (float) (px * Math.cos(ang) - py * Math.sin(ang));
        float vy = (float) (px * Math.sin(ang) + py * Math.cos(ang));

        if (isChLen) {
            float d = vx * vx + vy * vy;
            d = (float) Math.sqrt(d);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            rotated[0] = vx;
            rotated[1] = vy;
        }
        return rotated;
    }
}
