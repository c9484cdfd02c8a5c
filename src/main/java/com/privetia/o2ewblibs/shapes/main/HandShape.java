/*
 * Builds a freehand stroke while the finger moves: setStartPoint opens the path, and each large
 * enough move appends a quadratic curve ending at the midpoint between the previous and current
 * touch points, smoothing the line. Once creation ends, the two diagonal corners of the path
 * bounds serve as vertex anchors, each with a square drag hotspot. Selection tests and the dashed
 * selection frame are also based on those bounds.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPConst;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.helpers.GeometricHelper;
import com.privetia.o2ewblibs.shapes.enums.HotSpotType;
import com.privetia.o2ewblibs.shapes.enums.PathTransformType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.shapes.structs.DraggableHotSpot;
import com.privetia.o2ewblibs.utils.PaintUtil;

public class HandShape extends StrokableShape {
    /**
     * Minimum movement on either axis before a new touch point extends the path.
     */
    private final float TOUCH_TOLERANCE = 2;
    protected PointF[] VertexAnchors;

    private DraggableHotSpot[] _hotspots = new DraggableHotSpot[]{new DraggableHotSpot(HotSpotType.LineVertex),
            new DraggableHotSpot(HotSpotType.LineVertex),
    };

    public HandShape(EPKernel container, StrokableProperty shapeProp) {
        super(container, shapeProp);
    }

    @Override
    public ToolType getType() {
        return ToolType.Hand;
    }

    @Override
    public void setStartPoint(PointF eventPoint) {
        super.setStartPoint(eventPoint);
        super.getPath().moveTo(getStartPoint().x, getStartPoint().y);
        // EndPoint is the same object as the start point, so a setEndPoint call passing that
        // object adds a segment even with zero movement.
        EndPoint = eventPoint;
    }

    @Override
    public void setEndPoint(PointF eventPoint) {
        super.setEndPoint(eventPoint);

        // Movement is measured from the last accepted point, not the last touch, so small moves
        // add up until one passes TOUCH_TOLERANCE.
        float dx = Math.abs(eventPoint.x - EndPoint.x);
        float dy = Math.abs(eventPoint.y - EndPoint.y);
        //忽略移动距离过小的触点
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE || eventPoint == EndPoint) {
            // For EndPoint (10, 10) and touch (14, 10), dx is 4, so quadTo(10, 10, 12, 10) is
            // appended and (14, 10) becomes the new EndPoint.
            super.beforePathTransforming();
            super.getPath().quadTo(EndPoint.x, EndPoint.y, (eventPoint.x + EndPoint.x) / 2, (eventPoint.y + EndPoint.y) / 2);//以二次贝塞尔曲线平滑连接触点
            super.getPath().computeBounds(getBounds(), true);
            EndPoint = eventPoint;
            super.afterPathTransformed(PathTransformType.Scale, true);
        }
    }

    //与 setEndPoint 相同，但不通知容器刷新
    @Override
    public void setNoRefreshEndPoint(PointF eventPoint) {
        super.setEndPoint(eventPoint);
        float dx = Math.abs(eventPoint.x - EndPoint.x);
        float dy = Math.abs(eventPoint.y - EndPoint.y);
        // Unlike setEndPoint, afterPathTransformed is not called, so no container redraw, anchor
        // update or hotspot update happens.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE || eventPoint == EndPoint) {
            super.beforePathTransforming();
            super.getPath().quadTo(EndPoint.x, EndPoint.y, (eventPoint.x + EndPoint.x) / 2, (eventPoint.y + EndPoint.y) / 2);
            super.getPath().computeBounds(getBounds(), true);
            EndPoint = eventPoint;
        }
    }

    @Override
    public PointF getEndPoint() {
        return EndPoint;
    }

    protected PointF[] getVertexAnchors() {
        // Anchors are recomputed from the current bounds on every call, so they always match the
        // path.
        updateVertexAnchors();
        return VertexAnchors;
    }

    protected void setVertexAnchors(PointF[] anchorsPoints) {
        VertexAnchors = anchorsPoints;
    }

    protected void updateVertexAnchors() {
        RectF bounds = new RectF();
        getPath().computeBounds(bounds, true);
        // Index 0 is the top-left corner of the bounds and index 1 the bottom-right.
        setVertexAnchors(new PointF[]{
                new PointF(bounds.left, bounds.top),
                new PointF(bounds.right, bounds.bottom),
        });
    }

    @Override
    protected void afterPathTransformed(PathTransformType tranformType, boolean isRefleshContainer) {
        // Anchors are refreshed before the base class runs recalculateDraggableHotSpots, which
        // reads them.
        if (!isInCreating()) {
            updateVertexAnchors();
        }
        super.afterPathTransformed(tranformType, isRefleshContainer);
    }

    @Override
    protected void recalculateDraggableHotSpots() {
        PointF[] anchorPoints = getVertexAnchors();
        int halfWidth = EPConst.Line_Vertex_Half_Width;
        // Each hotspot is a square of side 2 * Line_Vertex_Half_Width centred on its anchor.
        _hotspots[0].setRectF(new RectF(
                anchorPoints[0].x - halfWidth, anchorPoints[0].y - halfWidth,
                anchorPoints[0].x + halfWidth, anchorPoints[0].y + halfWidth));
        _hotspots[1].setRectF(new RectF(
                anchorPoints[1].x - halfWidth, anchorPoints[1].y - halfWidth,
                anchorPoints[1].x + halfWidth, anchorPoints[1].y + halfWidth));
    }

    @Override
    public DraggableHotSpot[] getDraggableHotSpots() {
        return _hotspots;
    }

    @Override
    public void setNewPosForHotAnchor(int hotspotIndex, PointF eventPoint) {

    }

    @Override
    public void setNewPosForHotMenu(int hotMenuIndex, PointF eventPoint) {


    }

    @Override
    public void setAutoEndPoint(PointF point) {
        // Only EndPoint changes; the path is not extended.
        EndPoint=point;
    }

    @Override
    public void drawSelectedRect(Canvas canvas, boolean needDrawMenu) {
        Paint paint = PaintUtil.createPaint(Color.GRAY, 1f);
        paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));//虚线边框
        RectF bounds = new RectF();
       getPath().computeBounds(bounds, true);
        //边界过窄或过扁时向两侧扩展，便于显示
        if (bounds.right - bounds.left < EPConst.Line_Vertex_Half_Width*2) {
            bounds.left -= EPConst.Line_Vertex_Half_Width;
            bounds.right += EPConst.Line_Vertex_Half_Width;
        } else if (bounds.bottom - bounds.top < EPConst.Line_Vertex_Half_Width*2) {
            bounds.top -= EPConst.Line_Vertex_Half_Width;
            bounds.bottom += EPConst.Line_Vertex_Half_Width;
        }
        canvas.drawRect(bounds, paint);
    }

    @Override
    public boolean anyPointContainedByRect(RectF rect) {
        PointF[] pointArray = getVertexAnchors();
        // Anchors are truncated to whole pixels, and only the rect and the diagonal between the
        // two bounds corners reach GeometricHelper, so the stroke's actual shape does not affect
        // the result.
        return GeometricHelper.rectContainsPointOnLine(
                rect,
                new PointF((int) pointArray[0].x, (int) pointArray[0].y),
                new PointF((int) pointArray[1].x, (int) pointArray[1].y));
    }

    @Override
    public boolean containsPoint(PointF eventPoint) {
        return super.containsPoint(eventPoint);
    }

    @Override
    public String getReadableName() {
        return "手写";
    }

}
