/*
 * Builds an arrowhead as an Android Path: two strokes run from the line's end point back toward
 * the start, one on each side at angle atan(0.5), each sqrt(1125) long.
 */
package com.radaee.util;

import android.graphics.Path;

public class MathUtil {

    public static Path drawAL(float sx, float sy, float ex, float ey)
    {
        float arrowLength = (float) Math.sqrt(1125.0f);//箭头短边的长度
        float arrowAngle = (float) Math.atan(0.5f);//箭头角度 , 求得 =0.4636  (26.5651 度)
        float Tourh_X    = ex;//箭头顶部点X
        float Tourh_Y    = ey;//箭头顶部点Y
        float x = ex - sx;//线段方向向量X
        float y = ey - sy;//线段方向向量Y

        // For a line from (0,0) to (100,0), the direction rotated and scaled to about 33.5 is
        // (30,15), giving the point (70,-15). The second call gives (70,15).
        float[] vct1 = rotateVec(x, y, arrowAngle, true, arrowLength);
        float AL_X2=Tourh_X - vct1[0];
        float AL_Y2=Tourh_Y - vct1[1];


        float[] vct2 = rotateVec(x, y, -arrowAngle, true, arrowLength);
        float AL_X3=Tourh_X - vct2[0];
        float AL_Y3=Tourh_Y - vct2[1];

        Path path = new Path();

        path.moveTo(Tourh_X,Tourh_Y);
        path.lineTo(AL_X2,AL_Y2);

        path.moveTo(Tourh_X,Tourh_Y);
        path.lineTo(AL_X3,AL_Y3);
        path.close();

        return path;
    }

    // 将向量 (x, y) 旋转 angle 弧度；isChLen 为 true 时把结果长度设为 newLen，否则返回零向量
    public static float[] rotateVec(float x, float y, float angle,
                                    boolean isChLen, float newLen)
    {
        float []rotated = new float[2];

        float vx = (float) (x * Math.cos(angle) - y * Math.sin(angle));
        float vy = (float) (x * Math.sin(angle) + y * Math.cos(angle));

        if (isChLen) {
            // A zero vector, which drawAL passes when start and end are equal, makes d zero and
            // both results NaN.
            float d = (float) Math.sqrt(vx * vx + vy * vy);
            rotated[0]=vx / d * newLen;
            rotated[1]=vy / d * newLen;
        }
        return rotated;
    }
}
