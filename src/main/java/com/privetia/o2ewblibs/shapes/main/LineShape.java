/*
 * Models a straight line between the start point and the EndPoint field. The line is stored as a
 * single quadratic curve whose control point equals its start, so it draws as a straight segment.
 * Each end-point change goes through setEndPoint, setNoRefreshEndPoint or setNewPosForHotAnchor.
 * These reset and rebuild the path after beforePathTransforming, and all but the no-refresh
 * variant finish with afterPathTransformed. VertexAnchors is rebuilt from the two points whenever
 * it is read, and the two drag handles and the dashed selection frame are computed from it.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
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

/**
 * 直线类.
 */
public class LineShape extends StrokableShape {
    /**
     * Handle 0 follows the start point and handle 1 the end point, as placed by
     * recalculateDraggableHotSpots.
     */
    private DraggableHotSpot[] _hotspots = {
            new DraggableHotSpot(HotSpotType.LineVertex),
            new DraggableHotSpot(HotSpotType.LineVertex)
    };

    public LineShape(EPKernel kernel, StrokableProperty property) {
        super(kernel, property);
    }

    /**
     * @return type
     */
    public ToolType getType() {
        return ToolType.Line;
    }


    /**
     * 设置终点
     *
     * @param endPoint 终点
     */
    public void setEndPoint(PointF endPoint) {
        // The parent is updated first, then the local field is set to the same point, since
        // getEndPoint and every path rebuild read EndPoint.
        super.setEndPoint(endPoint);
        this.EndPoint = endPoint;

        super.beforePathTransforming();

        // 重置Path

        super.getPath().reset();
        super.getPath().moveTo(super.getStartPoint().x, super.getStartPoint().y);
        // Because the control point equals the start point, the curve degenerates to a straight
        // segment.
        super.getPath().quadTo(
                super.getStartPoint().x,
                super.getStartPoint().y,
                endPoint.x, endPoint.y);

        // Going to the parent directly skips this class's afterPathTransformed override, so
        // VertexAnchors is not refreshed here; getVertexAnchors rebuilds it on each read.
        super.afterPathTransformed(PathTransformType.Scale, true);
    }

    /**
     * 不刷新重新设置终点
     *
     * @param endPoint
     */
    public void setNoRefreshEndPoint(PointF endPoint) {
        super.setEndPoint(endPoint);
        this.EndPoint = endPoint;

        // The path is rebuilt exactly as in setEndPoint, but no afterPathTransformed call follows.
        super.beforePathTransforming();

        // 重置Path
        super.getPath().reset();
        super.getPath().moveTo(super.getStartPoint().x, super.getStartPoint().y);
        super.getPath().quadTo(
                super.getStartPoint().x,
                super.getStartPoint().y,
                endPoint.x, endPoint.y);
    }

    /**
     * @return 图形终点
     */
    @Override
    public PointF getEndPoint() {
        return EndPoint;
    }

    /**
     * 修改节点坐标
     *
     * @param anchorIndex
     * @param p
     */
    public void setNewPosForHotAnchor(int anchorIndex, PointF p){
        // Index 0 moves the start point and every other index moves the end point, which already
        // triggers one rebuild inside setEndPoint.
        if(anchorIndex == 0){
            setStartPoint(p);
        }else{
            setEndPoint(p);
        }

        // 重置Path
        super.beforePathTransforming();
        super.getPath().reset();
        // Rebuilding from the current start point and EndPoint leaves both branches with identical
        // geometry.
        super.getPath().moveTo(this.getStartPoint().x, this.getStartPoint().y);
        super.getPath().quadTo(
                this.getStartPoint().x,
                this.getStartPoint().y,
                this.EndPoint.x, this.EndPoint.y);

        // This call reaches the override, which refreshes VertexAnchors unless the shape is still
        // being created.
        afterPathTransformed(PathTransformType.Scale, true);
    }

    @Override
    public Rect getRectToReflesh() {
        return super.getRectToReflesh();
    }

    /**
     * Hot menu moves have no effect on a line.
     */
    @Override
    public void setNewPosForHotMenu(int index, PointF p) {

    }


    /**
     * 自动设置终点
     *
     * @param endPoint 终点
     */
    public void setAutoEndPoint(PointF endPoint) {
        // Sets only the local field, leaving the parent's end point and the path unchanged until a
        // rebuilding setter runs.
        this.EndPoint = endPoint;

    }

    /**
     * GetSelectedRect
     *
     * @return 四个点表示
     */
    private PointF[] getVerticesForSelectedRect() {
        // For a vertical line from (0,0) to (0,10) with half width h, the angle is pi/2, giving v0
        // (h,10), v1 (-h,10), v2 (-h,0) and v3 (h,0): a band Pen_Hit_Width wide along the line.
        PointF[] vertices = new PointF[4];
        PointF[] anchors = getVertexAnchors();

        double angle = Math.atan2(anchors[1].y - anchors[0].y,
                anchors[1].x - anchors[0].x
        );

        float width = (float) (EPConst.Pen_Hit_Width / 2);

        // Offsets at angle minus and plus 90 degrees point in opposite perpendicular directions,
        // putting v0 and v1 on either side of the end point.
        float aX1 = (float) (anchors[1].x + width *Math.cos(angle - Math.PI / 2));
        float aY1 = (float) (anchors[1].y + width*Math.sin(angle - Math.PI / 2));

        float aX2 = (float) (anchors[1].x + width*Math.cos(angle + Math.PI / 2));
        float aY2 = (float) (anchors[1].y + width*Math.sin(angle + Math.PI / 2));

        float aXDiff = anchors[1].x - anchors[0].x;
        float aYDiff = anchors[1].y - anchors[0].y;

        vertices[0] = new PointF(aX1, aY1);
        vertices[1] = new PointF(aX2, aY2);
        // Shifting by minus the start-to-end vector moves the end-side corners back to the start
        // side.
        vertices[2] = new PointF(aX2 - aXDiff, aY2 - aYDiff);
        vertices[3] = new PointF(aX1 - aXDiff, aY1 - aYDiff);

        return vertices;
    }

    /**
     * Anchors
     */
    protected PointF[] VertexAnchors;

    /**
     * Anchors
     *
     * @return
     */
    protected PointF[] getVertexAnchors() {
        // Recomputed on each call, so the result always reflects the current start point and
        // EndPoint.
        this.updateVertexAnchors();
        return VertexAnchors;
    }

    protected void setVertexAnchors(PointF[] vertices) {
        VertexAnchors = vertices;
    }

    protected void updateVertexAnchors() {
        PointF[] anchors = new PointF[2];
        // The order matters: index 0 is the start point and index 1 the end point.
        anchors[0] = this.getStartPoint();

        anchors[1] = this.EndPoint;

        this.setVertexAnchors(anchors);
    }

    /**
     * afterPathTransformed
     *
     * @param pathTransformType
     * @param doRefleshInCanvas
     */
    @Override
    protected void afterPathTransformed(
            PathTransformType pathTransformType,
            boolean doRefleshInCanvas) {

        // Skipped while the shape is being created; reads through getVertexAnchors still rebuild
        // the anchors.
        if (!this.isInCreating()) {
            updateVertexAnchors();
        }

        super.afterPathTransformed(pathTransformType, doRefleshInCanvas);
    }

    protected void recalculateDraggableHotSpots() {

        PointF[] vertices = this.getVertexAnchors();
        // Each hot spot becomes a square of side 2w centred on its anchor point.
        int w = EPConst.Line_Vertex_Half_Width;

        this._hotspots[0].setRectF(new RectF(vertices[0].x - w, vertices[0].y - w,
                vertices[0].x + w, vertices[0].y + w));

        this._hotspots[1].setRectF(new RectF(vertices[1].x - w, vertices[1].y
                - w, vertices[1].x + w, vertices[1].y + w));
    }

    @Override
    public DraggableHotSpot[] getDraggableHotSpots() {
        return this._hotspots;
    }

    /**
     * 画虚线框
     *
     * @param canvas
     * @param drawHotSpot
     */
    @Override
    public void drawSelectedRect(Canvas canvas, boolean drawHotSpot) {
        PointF[] vertices = getVerticesForSelectedRect();

        Paint pathPaint = PaintUtil.createPaint(Color.GRAY, 1f);
        pathPaint.setPathEffect(new DashPathEffect(new float[] {4, 4}, 0f));

        RectF bounds = new RectF();
        // True requests exact path bounds rather than a control-point estimate.
        getPath().computeBounds(bounds, true);

        //特殊处理，直线的竖排和横排的时候，绘制区域很小，不方便交互
        if(bounds.right - bounds.left < 2* EPConst.Line_Vertex_Half_Width){

            // For a vertical line from (50,0) to (50,100) the width is 0, so the frame becomes
            // left 50-w, right 50+w; the height branch is then skipped even if it is also small.
            bounds.left -= EPConst.Line_Vertex_Half_Width;
            bounds.right += EPConst.Line_Vertex_Half_Width;
        }else if(bounds.bottom - bounds.top < 2* EPConst.Line_Vertex_Half_Width){

            bounds.top -=EPConst.Line_Vertex_Half_Width;
            bounds.bottom += EPConst.Line_Vertex_Half_Width;
        }
        canvas.drawRect(bounds, pathPaint);

        //绘制节点
        if (!drawHotSpot)
            return;

        // 四个角点及各边中点
        PointF[] vertices2 = new PointF[] {
                vertices[0],
                vertices[1],
                vertices[2],
                vertices[3],

                new PointF(
                        (vertices[0].x + vertices[1].x) / 2, (vertices[0].y + vertices[1].y) / 2),

                new PointF(
                        (vertices[1].x + vertices[2].x) / 2, (vertices[1].y + vertices[2].y) / 2),

                new PointF(
                        (vertices[2].x + vertices[3].x) / 2, (vertices[2].y + vertices[3].y) / 2),

                new PointF((vertices[3].x + vertices[0].x) / 2,
                        (vertices[3].y + vertices[0].y) / 2),
        };

        // 绘制节点
        float w = EPConst.Line_Vertex_Half_Width;

        // Index 4 is the midpoint of v0 and v1, which is the end point itself; filling white
        // before stroking black keeps the outline on top.
        canvas.drawRect(
                new RectF(vertices2[4].x - w, vertices2[4].y - w,
                        vertices2[4].x + w, vertices2[4].y + w),
                PaintUtil.createPaint(Color.WHITE, 1f, Style.FILL));
        canvas.drawRect(
                new RectF(vertices2[4].x - w, vertices2[4].y - w,
                        vertices2[4].x + w, vertices2[4].y + w),
                PaintUtil.createPaint(Color.BLACK, 1f, Style.STROKE));

        // Index 6 is the midpoint of v2 and v3, which is the start point itself.
        canvas.drawRect(
                new RectF(vertices2[6].x - w, vertices2[6].y - w,
                        vertices2[6].x + w, vertices2[6].y + w),
                PaintUtil.createPaint(Color.WHITE, 1f, Style.FILL));
        canvas.drawRect(
                new RectF(vertices2[6].x - w, vertices2[6].y - w,
                        vertices2[6].x + w, vertices2[6].y + w),
                PaintUtil.createPaint(Color.BLACK, 1f, Style.STROKE));
    }

    /**
     * 选择框
     * Rect
     *
     * @param rectF
     * @return
     */
    public boolean anyPointContainedByRect(RectF rectF) {
        PointF[] anchors = this.getVertexAnchors();
        // The int casts truncate toward zero before the test, so an anchor at (3.7,-2.4) is tested
        // as (3,-2).
        return GeometricHelper.rectContainsPointOnLine(rectF, new PointF((int) anchors[0].x,
                (int) anchors[0].y), new PointF(
                (int) anchors[1].x, (int) anchors[1].y));
    }

    /**
     * 选择框
     *
     * @param point
     * @return
     */
    public boolean containsPoint(PointF point) {
        return super.containsPoint(point);
    }

    /**
     * Fixed display label for this shape type.
     */
    public String getReadableName(){
        return "普通直线";
    }
}
