/*
 * Abstract base for drawable shapes: it holds an android Path in canvas coordinates, cached
 * bounds, a reusable Matrix, selection, lock and visibility flags, and the kernel that is asked to
 * redraw. Each geometric change (move, scale, rotate, a new scaled rectangle) follows one order:
 * beforePathTransforming records the area to repaint, the path is transformed, then
 * afterPathTransformed may refresh the container and, once creation has ended, recalculates drag
 * hotspots. Subclasses supply end-point handling, hotspots and drawing, and may react to property
 * changes through afterPropertyChanged.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPConst;
import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.PathTransformType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.BaseProperty;
import com.privetia.o2ewblibs.shapes.structs.DraggableHotSpot;
import com.privetia.o2ewblibs.shapes.structs.MenuHotSpot;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class DrawableBase {
    private Rect preRefleshBounds;
    /**
     * Cached path bounds; setPath and setNewScaledPath recompute them, while move, scale and
     * rotate leave them unchanged.
     */
    private RectF mBounds =new RectF();
    /**
     * Last factor passed to scale, starting at 1; FontShape multiplies its text size by it.
     */
    private float displayScale=1;

    private PointF startPoint;
    protected PointF EndPoint;
    protected PointF CenterPoint;
    protected PointF RotateLocation;
    protected PointF LastTransformPoint;
    protected ArrayList<PointF> points=new ArrayList<>();
    protected ArrayList<PointF> pointsTemp=new ArrayList<>();

    private DraggableHotSpot[] DraggableHotSpots;
    private MenuHotSpot[] MenuHotSpots;
    private ToolType Type;
    private String ReadableName;
    private EPKernel container;
    private BaseProperty shapeProperty;
    private boolean isInCreating;
    private boolean isSelected;
    private boolean isLocked;
    private boolean isVisible;
    private Path path=new Path();
    private Matrix matrix =new Matrix();
    private long shapeId;
    public RectF getBounds() {
        return mBounds;
    }

    public void setBounds(RectF rect){this.mBounds=rect;}

    public DrawableBase(EPKernel container, BaseProperty shapeProperty) {
        this.container = container;
        this.shapeProperty = shapeProperty;
        // The id is the creation time in milliseconds until setShapeId overwrites it. Shapes start
        // visible and in creating mode, in which afterPathTransformed skips hotspot recalculation.
        shapeId= Calendar.getInstance().getTimeInMillis();
        isVisible=true;
        isInCreating = true;
    }
    public float getDisplayScale() {
        return displayScale;
    }

    public ArrayList<PointF> getPoints() { return points; }

    public void setPoints(ArrayList<PointF> points) {
        this.points =points;
        // Both fields then refer to the same list, so a change made through either is seen through
        // the other.
        this.pointsTemp=points;
    }

    public void setShapeId(long id) {
        shapeId=id;
    }

    public long getShapeId() {
        return shapeId;
    }

    public Rect getreRefleshBounds() {
        return preRefleshBounds;
    }

    public void setreRefleshBounds(Rect rect) {
        preRefleshBounds=rect;
    }

    public abstract void setNoRefreshEndPoint(PointF eventPoint);

    public void setPath(Path thisPath) {
        path =thisPath;
        path.computeBounds(mBounds,true);
    }
    public Path getPath() {
        return path;
    }

    public abstract void setEndPoint(PointF eventPoint);

    public PointF getStartPoint() {
        return startPoint;
    }

    public abstract PointF getEndPoint();

    protected void setNewScaledPath(RectF rect) {
        // The old repaint area is captured before the path is replaced by a clockwise rectangle
        // matching rect exactly.
        beforePathTransforming();
        path = new Path();
        path.addRect(rect, Path.Direction.CW);
        path.computeBounds(mBounds,true);
        afterPathTransformed(PathTransformType.Scale, true);
    }

    protected void rotate(PointF eventPoint) {
        // Both angles are in degrees about CenterPoint, from the last transform point and from the
        // current touch; CenterPoint and LastTransformPoint must already be set.
        float startAngle = (float) (Math.atan2(LastTransformPoint.y - CenterPoint.y, LastTransformPoint.x - CenterPoint.x) * 180 / Math.PI);
        float endAngle = (float) (Math.atan2(eventPoint.y - CenterPoint.y, eventPoint.x - CenterPoint.x) * 180 / Math.PI);
        //将Atan2之后的（-180 ~ 180）转换成（0~360）
        if (startAngle < 0) {
            startAngle += 360;   //上一次变换点的角度
        }
        if (endAngle < 0) {
            endAngle += 360;    //当前触点的角度
        }
        matrix.reset();
        // The turn is the plain difference, so crossing the 0/360 seam gives an equivalent large
        // value: start 350 and end 10 give -340, the same turn as +20.
        matrix.setRotate(endAngle-startAngle, CenterPoint.x, CenterPoint.y);
        beforePathTransforming();
        path.transform(matrix);
        afterPathTransformed(PathTransformType.Rotate, true);
    }

    public abstract void draw(Canvas canvas);

    protected void beforePathTransforming()
    {
        // Recorded before the path changes, so getreRefleshBounds returns the area the shape
        // covered before the change.
        preRefleshBounds=getRectToReflesh();
    }

    protected void afterPathTransformed(PathTransformType tranformType, boolean isRefleshContainer)
    {
        // Refreshing is optional, so move and scale can skip redraws on intermediate steps and
        // redraw only when their isEndPoint flag is set.
        if (isRefleshContainer) { refleshContainer(); }
        if (isInCreating) { return; }
        recalculateDraggableHotSpots();
    }

    protected void afterPropertyChanged(BaseProperty prevProp, BaseProperty curProp) {
        // 子类可在属性改变后根据新属性调整图形
    }

    private void refleshContainer() {
        container.refleshBitmap();
    }

    protected void recalculateDraggableHotSpots() {
        // Empty hook; subclasses with hotspots override it to place them around the transformed
        // path.
        return;
    }

    public abstract void setAutoEndPoint(PointF point);

    public ToolType getType() {
        return Type;
    }

    public String getReadableName() {
        return ReadableName;
    }

    public DraggableHotSpot[] getDraggableHotSpots() {
        return DraggableHotSpots;
    }

    public MenuHotSpot[] getMenuHotSpots() {
        return MenuHotSpots;
    }

    public abstract void setNewPosForHotAnchor(int hotspotIndex, PointF eventPoint);

    public abstract void setNewPosForHotMenu(int hotMenuIndex, PointF eventPoint);

    public boolean isInCreating() {
        return isInCreating;
    }

    public void setInCreating(boolean isInCreating) {
        this.isInCreating = isInCreating;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void drawSelectedRect(Canvas canvas) {
        drawSelectedRect(canvas,true);
    }

    public Rect getRectToReflesh(){
        // The box grows by 12 on the left and top and by 24 on the right and bottom, after
        // truncation to int: bounds (100, 50, 200, 150) give Rect(88, 38, 224, 174).
        int delta = 12;
        RectF tempRectF=new RectF();
        getPath().computeBounds(tempRectF,false);
        return new Rect((int)tempRectF.left-delta,(int)tempRectF.top-delta,(int)tempRectF.right+2*delta, (int)tempRectF.bottom+2*delta);
    }

    public BaseProperty getShapeProperty() {
        return shapeProperty;
    }

    public void setShapeProperty(BaseProperty shapeProperty) {
        // The previous property is kept so afterPropertyChanged can compare old and new before the
        // container redraws.
        BaseProperty capturedProp= this.shapeProperty;
        this.shapeProperty = shapeProperty;
        afterPropertyChanged(capturedProp, this.shapeProperty);
        refleshContainer();
    }

    public void setStartPoint(PointF eventPoint) {
        this.startPoint = eventPoint;
    }

    public void setStartTransformPoint(PointF eventPoint) {
        this.LastTransformPoint = eventPoint;
    }

    public void drawSelectedRect(Canvas canvas,boolean needDrawMenu) {

    }
    public boolean  anyPointContainedByRect(RectF scaledRectF){
        boolean result=false;
        RectF tempRectF=new RectF();
        path.computeBounds(tempRectF,false);
        // Only the path's bounding box is tested, so a rectangle overlapping the box but missing
        // the outline still counts; RectF.intersect needs an overlap of positive area.
        if (tempRectF.intersect(scaledRectF)){
            result=true;
        }
        return result;
    }
    public boolean containsPoint(PointF eventPoint) {
        boolean result = false;
        RectF rectF = new RectF();
        path.computeBounds(rectF,true);
        // Hit testing also uses the bounding box, so a point inside the box but off the outline
        // still matches.
        if (rectF.contains(eventPoint.x, eventPoint.y)){
            result=true;
        }
        return result;
    }

    public boolean isEndPointAcceptable(PointF eventPoint) {
        // Distances are truncated to whole pixels, so 4.9 counts as 4; reaching
        // Acceptable_Min_Move_Distance on either axis is enough. startPoint must already be set.
        int moveX=(int)Math.abs(eventPoint.x-startPoint.x);
        int moveY=(int)Math.abs(eventPoint.y-startPoint.y);
        if (moveX >=EPConst.Acceptable_Min_Move_Distance || moveY >=EPConst.Acceptable_Min_Move_Distance){
            return true;
        }else {
            return false;
        }
    }

    public void move(float dx, float dy, boolean isEndPoint, boolean isReleatedPoints) {
        matrix.reset();
        matrix.setTranslate(dx, dy);
        beforePathTransforming();
        path.transform(matrix);
        // With isReleatedPoints false, the stored points move with the path so they stay aligned;
        // otherwise only the path moves.
        if (!isReleatedPoints){
            for (PointF point : points) {
                point.offset(dx,dy);
            }
        }
        afterPathTransformed(PathTransformType.Move,isEndPoint);
    }

    public void scale(float scale, float fromWidth, float toWidth, PointF centerPoint, boolean isEndPoint) {
        matrix.reset();
        // fromWidth and toWidth go to setScale as the horizontal and vertical factors about
        // centerPoint; scale only updates displayScale, and the change is reported as a move.
        matrix.setScale(fromWidth, toWidth,centerPoint.x,centerPoint.y);
        displayScale = scale;
        beforePathTransforming();
        path.transform(matrix);
        afterPathTransformed(PathTransformType.Move,isEndPoint);
    }

}
