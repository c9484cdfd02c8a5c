/*
 * Tests whether line segments cross, so a segment can be hit-tested against a rectangle.
 * rectContainsPointOnLine accepts a segment that has an endpoint inside the rect. Otherwise it
 * checks the segment against the rect's four edges through twoLinesIntersect. That method
 * classifies each segment with getLineInfo as vertical, horizontal or sloped (y = a·x + b). It
 * then takes one branch per pair of types, solves for the crossing point and checks that the point
 * lies within both segments' extents.
 */
package com.privetia.o2ewblibs.helpers;

import android.graphics.PointF;
import android.graphics.RectF;

public class GeometricHelper {

    private enum LineType{
        Vertical, Horizontal, Normal
    }


    /**
     * The line through a segment: x holds a vertical line's position, y a horizontal one's, and a
     * and b a sloped line's slope and intercept; fields a type does not set stay 0.
     */
    private static class LineInfo{
        public LineType type;
        public float a;
        public float b;
        public float x;
        public float y;
    }


    public static boolean rectContainsPointOnLine(RectF baseRect, PointF p1, PointF p2){

        if (baseRect.contains(p1.x, p1.y) || baseRect.contains(p2.x, p2.y)){
            return true;
        }

        PointF pLeft, pTop, pRight, pBottom;

        // Corners in order top-left, top-right, bottom-right, bottom-left, so the four calls below
        // test the top, right, bottom and left edges.
        pLeft = new PointF(baseRect.left, baseRect.top);
        pTop = new PointF(baseRect.right, baseRect.top);
        pRight = new PointF(baseRect.right, baseRect.bottom);
        pBottom = new PointF(baseRect.left, baseRect.bottom);

        //check four borders.

        return (twoLinesIntersect(p1, p2, pLeft, pTop)
                || twoLinesIntersect(p1, p2, pTop, pRight)
                || twoLinesIntersect(p1, p2, pRight, pBottom)
                || twoLinesIntersect(p1, p2, pLeft, pBottom));
    }


    public static boolean twoLinesIntersect(PointF l1P1, PointF l1P2, PointF l2P1, PointF l2P2){

        //Get line formats
        LineInfo lineForm1, lineForm2;
        lineForm1 = getLineInfo(l1P1, l1P2);
        lineForm2 = getLineInfo(l2P1, l2P2);

        float l1Left = Math.min(l1P1.x, l1P2.x);
        float l1Right = Math.max(l1P1.x, l1P2.x);
        float l1Top = Math.min(l1P1.y, l1P2.y);
        float l1Bottom = Math.max(l1P1.y, l1P2.y);

        float l2Left = Math.min(l2P1.x, l2P2.x);
        float l2Right = Math.max(l2P1.x, l2P2.x);
        float l2Top = Math.min(l2P1.y, l2P2.y);
        float l2Bottom = Math.max(l2P1.y, l2P2.y);

        // Two vertical segments meet only on the same x with overlapping y ranges. The overlap is
        // tested by whether either end of segment 1, or the first end of segment 2, falls inside
        // the other's range.
        if (lineForm1.type == LineType.Vertical && lineForm2.type == LineType.Vertical){

            if (lineForm1.x == lineForm2.x){

                return (l1P1.y >= l2Top && l1P1.y <= l2Bottom
                        || l1P2.y >= l2Top && l1P2.y <= l2Bottom
                        || l2P1.y >= l1Top && l2P1.y <= l1Bottom);
            }
            else{
                return false;
            }

        }
        else if (lineForm1.type == LineType.Horizontal && lineForm2.type == LineType.Horizontal){

            if (lineForm1.y == lineForm2.y){
                return (l1P1.x >= l2Left && l1P1.x <= l2Right
                        || l1P2.x >= l2Left && l1P2.x <= l2Right
                        || l2P1.x >= l1Left && l2P1.x <= l1Right);
            }
            else{
                return false;
            }

        }
        else if (lineForm1.type == LineType.Normal && lineForm2.type == LineType.Normal){

            // Slopes closer than 0.001 count as parallel, and such lines share points only when
            // their intercepts are exactly equal; overlap is then tested on x.
            if (Math.abs(lineForm1.a-lineForm2.a) < 0.001f){

                if (lineForm1.b == lineForm2.b){
                    return (l1P1.x >= l2Left && l1P1.x <= l2Right
                            || l1P2.x >= l2Left && l1P2.x <= l2Right
                            || l2P1.x >= l1Left && l2P1.x <= l1Right);
                }
                else{
                    return false;
                }

            }
            else{
                // Solving a1·x + b1 = a2·x + b2 gives the crossing: y=2x+1 and y=-x+4 give x0=1
                // and y0=3, which is accepted only if 3 lies in both y extents.
                float x0 = (lineForm2.b-lineForm1.b)/(lineForm1.a-lineForm2.a);
                float y0 = lineForm1.a * x0 + lineForm1.b;
                return (y0 >= l1Top && y0 <= l1Bottom && y0 >= l2Top && y0 <= l2Bottom);
            }

        }
        else if (lineForm1.type == LineType.Horizontal && lineForm2.type == LineType.Vertical){
            return (lineForm2.x >= l1Left && lineForm2.x <= l1Right
                    && lineForm1.y >= l2Top && lineForm1.y <= l2Bottom);

        }
        else if (lineForm1.type == LineType.Vertical && lineForm2.type == LineType.Horizontal){
            return (lineForm1.x >= l2Left && lineForm1.x <= l2Right
                    && lineForm2.y >= l1Top && lineForm2.y <= l1Bottom);

        }
        else if (lineForm1.type == LineType.Horizontal && lineForm2.type == LineType.Normal){

            // Finds where the sloped line reaches the horizontal's y: with y=5, a=2 and b=1,
            // x0=(5-1)/2=2, which is then checked against both x extents.
            float x0 = (lineForm1.y - lineForm2.b)/lineForm2.a;

            return (x0 >= l1Left && x0 <= l1Right && x0 >= l2Left && x0 <= l2Right);

        }
        else if (lineForm1.type == LineType.Normal && lineForm2.type == LineType.Horizontal){

            float x0 = (lineForm2.y - lineForm1.b)/lineForm1.a;
            return (x0 >= l1Left && x0 <= l1Right && x0 >= l2Left && x0 <= l2Right);

        }
        else if (lineForm1.type == LineType.Vertical && lineForm2.type == LineType.Normal){

            float y0 = lineForm2.a * lineForm1.x + lineForm2.b;
            return (y0 >= l1Top && y0 <= l1Bottom && y0 >= l2Top && y0 <= l2Bottom);
        }
        else if (lineForm1.type == LineType.Normal && lineForm2.type == LineType.Vertical){

            float y0 = lineForm1.a * lineForm2.x + lineForm1.b;
            return (y0 >= l1Top && y0 <= l1Bottom && y0 >= l2Top && y0 <= l2Bottom);
        }

        // Fallback only; the branches above cover all nine pairs of types.
        return false;
    }


    private static LineInfo getLineInfo(PointF p1, PointF p2){

        LineInfo info;
        info = new LineInfo();

        // Equal x is tested first, so a zero-length segment is classed Vertical.
        if (p1.x == p2.x){

            info.type = LineType.Vertical;
            info.x = p1.x;

        }
        else if (p1.y == p2.y){

            info.type = LineType.Horizontal;
            info.y = p1.y;
            info.a = 0.0f;

        }
        else{

            info.type = LineType.Normal;
            info.a = (p2.y - (p1.y * 1.0f)) / (p2.x - (p1.x * 1.0f));
            // The intercept is averaged from both endpoints as (y1 - a·x1 + y2 - a·x2)/2; for
            // (0,1) and (2,5), a=2 and b=(6-4)/2=1.
            info.b = (p2.y + p1.y - info.a * (p2.x + p1.x)) / 2.0f;

        }

        return info;
    }

}
