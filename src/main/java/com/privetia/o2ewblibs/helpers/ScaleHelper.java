package com.privetia.o2ewblibs.helpers;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPConst;

public class ScaleHelper {

    /// <summary>
    /// Returns the 12-point-polygon coordinates for an Ellipse which may rotate along.
    /// </summary>
    /// <param name="sourceAbsPoly">Current path (points with absolute positions).</param>
    /// <param name="sourceIndex">0-3 for corners, and then 4-7 for middle points.</param>
    /// <param name="newCoor">Destination or target position.</param>
    /// <returns>Modified poly point coordinates.</returns>
    public static PointF[] getScaledEllipsePathPoints(Path sourceAbsPoly, int sourceIndex, Point newCoor, boolean canvasInvert, double minAcceptableAngleDetection, double currentAngleInPI){

        RectF pathRect;
        PointF[] rects;

        pathRect = new RectF();
        sourceAbsPoly.computeBounds(pathRect, true);
        float cx = pathRect.centerX(), cy = pathRect.centerY();
        float kx = (float)(EPConst.MagicBezier * pathRect.width() / 2.0);
        float ky = (float)(EPConst.MagicBezier * pathRect.height() / 2.0);
        rects = new PointF[]{
                new PointF(cx, pathRect.bottom), new PointF(cx + kx, pathRect.bottom), new PointF(pathRect.right, cy + ky),
                new PointF(pathRect.right, cy), new PointF(pathRect.right, cy - ky), new PointF(cx + kx, pathRect.top),
                new PointF(cx, pathRect.top), new PointF(cx - kx, pathRect.top), new PointF(pathRect.left, cy - ky),
                new PointF(pathRect.left, cy), new PointF(pathRect.left, cy + ky), new PointF(cx - kx, pathRect.bottom),
                new PointF(cx, pathRect.bottom)
        };

        // Indexes 4-7 map to ellipse side points 9, 0, 3, 6 in that order.
        if (sourceIndex > 3){
            //Four Sides
            int[] movingSides = new int[]{9, 0, 3, 6};
            return ScaleHelper.getScaledEllipsePathPoints_Sides(rects, movingSides[sourceIndex-4], newCoor, minAcceptableAngleDetection, currentAngleInPI);
        }
        else{
            //Four Corners
            //Three points on the sides to all move as well.
            return ScaleHelper.getScaledEllipsePathPoints_Corners(rects, sourceIndex, newCoor, canvasInvert, minAcceptableAngleDetection, currentAngleInPI);
        }
    }



    /// <summary>
    /// [helper of public getScaledEllipsePathPoints method]
    /// <para>Scaled by a corner: moves the two adjacent sides one after another.</para>
    /// </summary>
    private static PointF[] getScaledEllipsePathPoints_Corners(PointF[] rsCorners, int sourceIndex, Point newCoor, boolean canvasInvert, double minAcceptableAngleDetection, double currentAngleInPI){

        // Pairs per corner: 0 moves sides 6 then 9, 1 moves 9 then 0, 2 moves 0 then 3, 3 moves 3
        // then 6.
        int[] cornerToSidesMapping = new int[]{ 6, 9, 9, 0, 0, 3, 3, 6 };
        //1 corner -->> 2 side.

        PointF[] workingSixLeft = ScaleHelper.getScaledEllipsePathPoints_Sides(rsCorners, cornerToSidesMapping[sourceIndex*2+0], newCoor, minAcceptableAngleDetection, currentAngleInPI);
        // Runs on the first pass's output, so the second side moves from the already moved shape,
        // with the same newCoor.
        return ScaleHelper.getScaledEllipsePathPoints_Sides(workingSixLeft, cornerToSidesMapping[sourceIndex*2+1], newCoor, minAcceptableAngleDetection, currentAngleInPI);
    }



    /// <summary>
    /// [helper of public getScaledEllipsePathPoints method]
    /// <para>Scaled by one side point (0, 3, 6, 9) of the 12-point ellipse.</para>
    /// </summary>
    ///
    /// <returns>The new 12-point-polygon.</returns>
    private static PointF[] getScaledEllipsePathPoints_Sides(PointF[] rsCorners, int sourceIndex, Point newCoor, double minAcceptableAngleDetection, double currentAngleInPI){

        // rsCorners needs at least 13 entries and is changed in place and returned. Side points
        // sit at 0, 3, 6, 9, with bezier control points between them.
        PointF pole;
        int resultIndex, correspondingSide, neighborPoleSide, orthogonoalSide;
        double newDistance;
        double radius;
        float magicBezier;
        double newAngle;
        float moveDeltaX, moveDeltaY;

        correspondingSide = sourceIndex;
        newDistance = Math.sqrt((newCoor.y-rsCorners[correspondingSide].y)*(newCoor.y-rsCorners[correspondingSide].y)
                + (newCoor.x-rsCorners[correspondingSide].x)*(newCoor.x-rsCorners[correspondingSide].x));

        // The dragged side point may move only along this direction. Sides 0 and 6 use
        // currentAngleInPI and sides 9 and 3 use minAcceptableAngleDetection, each pair pointing
        // opposite ways. Any other index uses 0.
        switch (sourceIndex){
            case 0:
                newAngle = currentAngleInPI;
                break;
            case 3:
                newAngle = minAcceptableAngleDetection + Math.PI;
                break;
            case 6:
                newAngle = currentAngleInPI + Math.PI;
                break;
            case 9:
                newAngle = minAcceptableAngleDetection;
                break;
            default:
                newAngle = 0;
                break;
        }

        // Projection of the move onto the moving direction.
        newDistance = newDistance * Math.cos(Math.atan2((newCoor.y - rsCorners[correspondingSide].y), (newCoor.x - rsCorners[correspondingSide].x)) - newAngle);
        // newDistance is the signed projection of the drag onto that direction; e.g. direction 0
        // and a drag of (3,4) give 5*0.6=3, so the delta is (3,0).
        moveDeltaX = (float)(newDistance * Math.cos(newAngle));
        moveDeltaY = (float)(newDistance * Math.sin(newAngle));

        //Move the five points across.
        for (int i : new int[]{ 9, 11, 12, 13, 15 } ){
            // Offsets 9, 11, 12, 13, 15 select s-3, s-1, s, s+1, s+3 without a negative index.
            int currentIndex = (correspondingSide + i) % 12;
            if (i == 11 || i == 12 || i == 13){
                //Guiding Side
                rsCorners[currentIndex].x += moveDeltaX;
                rsCorners[currentIndex].y += moveDeltaY;
            }
            else{
                //Corner Points
                rsCorners[currentIndex].x += moveDeltaX/2;
                rsCorners[currentIndex].y += moveDeltaY/2;
            }
        }

        // Draw PI/2 magic bezier corners
        // -----------------------------------------
        neighborPoleSide = (correspondingSide + 6) % 12;

        // pole is side point s-3, already shifted by the loop; the control points around it are
        // rebuilt from scratch.
        pole = rsCorners[(correspondingSide + 9) % 12];

        // Half the distance from the moved side point to the opposite one, i.e. the semi-axis
        // along the drag.
        radius = Math.sqrt((rsCorners[correspondingSide].y - rsCorners[neighborPoleSide].y)*(rsCorners[correspondingSide].y - rsCorners[neighborPoleSide].y)
                + (rsCorners[correspondingSide].x - rsCorners[neighborPoleSide].x)*(rsCorners[correspondingSide].x - rsCorners[neighborPoleSide].x)) / 2.0;

        resultIndex = (correspondingSide + 10) % 12;
        newAngle = Math.atan2((rsCorners[correspondingSide].y - rsCorners[neighborPoleSide].y), (rsCorners[correspondingSide].x - rsCorners[neighborPoleSide].x));
        // Offset of the control points from the pole; e.g. radius 100 gives 55 px.
        magicBezier = (float)(EPConst.MagicBezier * radius);

        rsCorners[resultIndex].x = (float)(pole.x + magicBezier * Math.cos(newAngle));
        rsCorners[resultIndex].y = (float)(pole.y + magicBezier * Math.sin(newAngle));

        resultIndex = (correspondingSide + 8) % 12;

        newAngle += Math.PI; //p1 on the opposite side of p2
        rsCorners[resultIndex].x = (float)(pole.x + magicBezier * Math.cos(newAngle));
        rsCorners[resultIndex].y = (float)(pole.y + magicBezier * Math.sin(newAngle));

        //Adjust control points for demonstrating 1/2 PI magic
        resultIndex = (correspondingSide + 4) % 12;
        // Reassigning correspondingSide shifts the index base: below, (+8) means s-2 and (+6)
        // means s-4, both just rebuilt.
        orthogonoalSide = (correspondingSide + 3) % 12;
        correspondingSide = (correspondingSide + 2) % 12;

        // Vector from pole s-3 to the opposite side point s+3; the control points at s+2 and s+4
        // copy those at s-2 and s-4 shifted by it.
        moveDeltaX = rsCorners[orthogonoalSide].x - pole.x;
        moveDeltaY = rsCorners[orthogonoalSide].y - pole.y;

        //Shift the pole's control points by the pole-to-orthogonal-side offset
        rsCorners[correspondingSide].x = rsCorners[(correspondingSide+8)%12].x + moveDeltaX;
        rsCorners[correspondingSide].y = rsCorners[(correspondingSide+8)%12].y + moveDeltaY;
        rsCorners[resultIndex].x = rsCorners[(correspondingSide+6)%12].x + moveDeltaX;
        rsCorners[resultIndex].y = rsCorners[(correspondingSide+6)%12].y + moveDeltaY;

        //Last point, 0 == 12
        rsCorners[12] = rsCorners[0];

        // Index 12 now holds the same object as index 0, so a later in-place edit of either moves
        // both, as in a corner's second pass.
        return rsCorners;
    }


    /// <summary>
    /// <para>Scaled by a given side or corner of the path's bounding rect.</para>
    /// <param name="sourceAbsPoly">Current path (points with absolute positions).</param>
    /// <param name="sourceIndex">0-3 for corners, and then 4-7 for middle points.</param>
    /// <param name="newCoor">Destination or target position.</param>
    /// </summary>
    /// <returns>The new 4-point-polygon of type PointF[].</returns>
    public static PointF[] getScaledRectPathPoints(Path sourceAbsPoly, int sourceIndex, PointF sourcePos, Point newCoor, boolean canvasInvert, double minAcceptableAngleDetection, double currentAngleInPI){

        // Only the side branch uses sourcePos, as the drag origin.
        if (sourceIndex > 3){
            //Four Sides
            return ScaleHelper.getRectScaledPoints_Sides(sourceAbsPoly, sourceIndex, sourcePos, newCoor, minAcceptableAngleDetection, currentAngleInPI);
        }
        else{
            //Four Corners
            return ScaleHelper.getRectScaledPoints_Corners(sourceAbsPoly, sourceIndex, newCoor, canvasInvert, minAcceptableAngleDetection, currentAngleInPI);
        }

    }


    /// <summary>
    /// <para>Scaled by given side: moves the side's two corner points along the side's direction.</para>
    /// <para>For RECTS ONLY.</para></summary>
    ///
    /// <returns>The new 4-point-polygon of type PointF[].</returns>
    private static PointF[] getRectScaledPoints_Sides(Path sourceAbsPoly, int sourceIndex, PointF offsetPoint, Point newCoor, double minAcceptableAngleDetection, double currentAngleInPIsmall){

        // rects run top-left, bottom-left, bottom-right, top-right, so index 4 moves corners 0-1,
        // 5 moves 1-2, 6 moves 2-3 and 7 moves 3-0.
        int middleSide = sourceIndex - 4;
        int middleSidePair = (middleSide + 1) % 4; //Paired corner points of the moving side.

        double rotateAngle = 0.0; //The rotating angle of the moving side.

        RectF pathAbsRect;
        PointF[] rects;

        pathAbsRect = new RectF();
        sourceAbsPoly.computeBounds(pathAbsRect, true);

        rects = new PointF[] {
                new PointF(pathAbsRect.left, pathAbsRect.top),
                new PointF(pathAbsRect.left, pathAbsRect.bottom),
                new PointF(pathAbsRect.right, pathAbsRect.bottom),
                new PointF(pathAbsRect.right, pathAbsRect.top)
        };

        // Opposite sides move in opposite directions: 4 and 6 use minAcceptableAngleDetection, 5
        // and 7 use currentAngleInPIsmall. Any other index uses 0.
        switch (sourceIndex){
            case 4:
                rotateAngle = minAcceptableAngleDetection;
                break;
            case 5:
                rotateAngle = currentAngleInPIsmall;
                break;
            case 6:
                rotateAngle = minAcceptableAngleDetection + Math.PI;
                break;
            case 7:
                rotateAngle = currentAngleInPIsmall + Math.PI;
                break;
            default:
                rotateAngle = 0;
                break;
        }

        float orthogonoalLineOffsetY = newCoor.y - offsetPoint.y;
        float orthogonoalLineOffsetX = newCoor.x - offsetPoint.x;
        double movedTargetOffsetAngle = Math.atan2(orthogonoalLineOffsetY, orthogonoalLineOffsetX);
        double movedTargetOffsetAbsLength = Math.sqrt(orthogonoalLineOffsetY*orthogonoalLineOffsetY + orthogonoalLineOffsetX*orthogonoalLineOffsetX);

        // Signed projection of the drag from offsetPoint onto the side's direction; both corners
        // of the side move by it.
        double newDistance = movedTargetOffsetAbsLength * Math.cos(movedTargetOffsetAngle - rotateAngle);

        rects[middleSide].x = (float)(rects[middleSide].x + newDistance * Math.cos(rotateAngle));
        rects[middleSide].y = (float)(rects[middleSide].y + newDistance * Math.sin(rotateAngle));
        rects[middleSidePair].x = (float)(rects[middleSidePair].x + newDistance * Math.cos(rotateAngle));
        rects[middleSidePair].y = (float)(rects[middleSidePair].y + newDistance * Math.sin(rotateAngle));

        return rects;
    }



    /// <summary>
    /// Gets the Rect's scaled points.
    /// <para>Uses the opposite corner as a reference base point during transformation.</para>
    /// <para>For RECTS ONLY.</para></summary>
    ///
    /// <returns>The new 4-point-polygon of type PointF[].</returns>
    private static PointF[] getRectScaledPoints_Corners(Path sourceAbsPoly, int sourceIndex, Point newCoor, boolean canvasInvert, double minAcceptableAngleDetection, double currentAngleInPIsmall){

        // The opposite corner stays fixed and the dragged corner goes exactly to newCoor.
        int thisCorner = sourceIndex;
        int lastCorner = (sourceIndex + 3) % 4;
        int nextCorner = (sourceIndex + 1) % 4;
        int oppoCorner = (sourceIndex + 2) % 4;

        double lastPathRotateAngle = 0.0; //The rotating angle of the side towards the previous corner.
        double nextPathRotateAngle = 0.0; //The rotating angle of the side towards the next corner.

        RectF pathAbsRect;
        PointF[] rects;

        pathAbsRect = new RectF();
        sourceAbsPoly.computeBounds(pathAbsRect, true);

        rects = new PointF[] {
                new PointF(pathAbsRect.left, pathAbsRect.top),
                new PointF(pathAbsRect.left, pathAbsRect.bottom),
                new PointF(pathAbsRect.right, pathAbsRect.bottom),
                new PointF(pathAbsRect.right, pathAbsRect.top)
        };

        // lastPathRotateAngle points from the opposite corner toward the previous corner,
        // nextPathRotateAngle toward the next one.
        switch (sourceIndex){
            case 0: //Top Left Corner
                lastPathRotateAngle = currentAngleInPIsmall + Math.PI;
                nextPathRotateAngle = minAcceptableAngleDetection;
                break;
            case 1: //Bottom Left Corner
                lastPathRotateAngle = minAcceptableAngleDetection;
                nextPathRotateAngle = currentAngleInPIsmall;
                break;
            case 2: //Bottom Right Corner
                lastPathRotateAngle = currentAngleInPIsmall;
                nextPathRotateAngle = minAcceptableAngleDetection + Math.PI;
                break;
            case 3: //Top Right Corner
                lastPathRotateAngle = minAcceptableAngleDetection + Math.PI;
                nextPathRotateAngle = currentAngleInPIsmall + Math.PI;
                break;
            default:
                lastPathRotateAngle = 0.0;
                nextPathRotateAngle = 0.0;
                break;
        }

        float orthogonoalLineOffsetX = newCoor.x - rects[oppoCorner].x;
        float orthogonoalLineOffsetY = newCoor.y - rects[oppoCorner].y;

        double movedTargetOffsetAngle = Math.atan2(orthogonoalLineOffsetY, orthogonoalLineOffsetX);
        double movedTargetOffsetAbsLength = Math.sqrt((double)(orthogonoalLineOffsetY*orthogonoalLineOffsetY + orthogonoalLineOffsetX*orthogonoalLineOffsetX));

        // The drag from the opposite corner is projected on each side direction; e.g. opposite
        // corner (0,0), newCoor (40,30) and directions PI/2 and 0 give neighbours (0,30) and
        // (40,0).
        double lastPathLineOffsetY = Math.cos(movedTargetOffsetAngle - lastPathRotateAngle) * movedTargetOffsetAbsLength;
        double nextPathLineOffsetY = Math.cos(movedTargetOffsetAngle - nextPathRotateAngle) * movedTargetOffsetAbsLength;

        rects[lastCorner].x = (float)(rects[oppoCorner].x + lastPathLineOffsetY * Math.cos(lastPathRotateAngle));
        rects[lastCorner].y = (float)(rects[oppoCorner].y + lastPathLineOffsetY * Math.sin(lastPathRotateAngle));
        rects[thisCorner].x = newCoor.x;
        rects[thisCorner].y = newCoor.y;
        rects[nextCorner].x = (float)(rects[oppoCorner].x + nextPathLineOffsetY * Math.cos(nextPathRotateAngle));
        rects[nextCorner].y = (float)(rects[oppoCorner].y + nextPathLineOffsetY * Math.sin(nextPathRotateAngle));

        return rects;
    }

}
