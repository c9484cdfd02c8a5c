/*
 * Rebuilds a shape on a DrawableBase from a received drawing message. The points field holds JSON
 * that Gson parses into a ShapePointBean. Each point is rescaled from the sender's screen size to
 * the local CommonUtil screen size before use. drawPath turns many points into a smoothed Path,
 * while drawLineOrRectOrEllipse uses exactly two points as start and end; both then shift the
 * shape by the scaled offset when it is nonzero.
 */
package com.privetia.o2ewblibs.bean;

import android.graphics.Path;
import android.graphics.PointF;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privetia.o2ewblibs.shapes.main.DrawableBase;
import com.privetia.o2ewblibs.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShapeDrawBean extends ShapeBaseBean {

    private long shapeId;
    private int toolType;
    private int penBold;
    private String penColor;
    /**
     * Offset in the sender's screen coordinates, rescaled like the points before the shape is
     * moved.
     */
    private float offsetx;
    private float offsety;
    /**
     * JSON text of a ShapePointBean, parsed again on each draw call.
     */
    private String points;

    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long shapeId) {
        this.shapeId = shapeId;
    }

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public int getPenBold() {
        return penBold;
    }

    public void setPenBold(int penBold) {
        this.penBold = penBold;
    }

    public String getPenColor() {
        return penColor;
    }

    public void setPenColor(String penColor) {
        this.penColor = penColor;
    }

    public float getOffsetx() {
        return offsetx;
    }

    public void setOffsetx(float offsetx) {
        this.offsetx = offsetx;
    }

    public float getOffsety() {
        return offsety;
    }

    public void setOffsety(float offsety) {
        this.offsety = offsety;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void drawPath(DrawableBase shape){
        Type listType=new TypeToken<ShapePointBean>(){}.getType();
        ShapePointBean pointBean=new Gson().fromJson(getPoints(), listType);
        if(pointBean==null){
            return;
        }
        ArrayList<PointF> points=pointBean.getPoints();
        if(points==null||points.isEmpty()){
            return;
        }
        Path path=null;
        float P1X=0,P1Y=0;
        float w=getScreenWidth();
        float h=getScreenHeight();

        // Points are rescaled in place, so the list handed to setPoints holds local coordinates.
        // Example: x 200 on a sender width of 1000, with a local width of 500, becomes 100.
        for (PointF point:points){

            point.x =point.x* CommonUtil.ScreenWidth/w;
            point.y=point.y*CommonUtil.ScreenHeight/h;
            if(path==null){
                path=new Path();
                path.moveTo(point.x,point.y);
                P1X=point.x;
                P1Y=point.y;
                shape.setStartPoint(point);
            }else {
                // Each earlier point acts as the control point, and the curve ends at the midpoint
                // toward the new point, which smooths the stroke through the samples.
                path.quadTo(P1X,P1Y,(point.x+P1X)/2,(point.y+P1Y)/2);
                P1X=point.x;
                P1Y=point.y;
            }
        }
        shape.setAutoEndPoint(points.get(points.size()-1));
        // The curves stop at midpoints, so this final line reaches the last sampled point; path is
        // non-null here because the list was checked to be non-empty.
        path.lineTo(P1X,P1Y);
        shape.setPath(path);
        shape.setPoints(points);
        // The offset is applied after the path and points are set, so move shifts the finished
        // shape. It is scaled like the points. Zero offsets skip it.
        if(getOffsetx()!=0||getOffsety()!=0){
            shape.move(getOffsetx()*CommonUtil.ScreenWidth/w,getOffsety()*CommonUtil.ScreenHeight/h,false,false);
        }
    }

    public void drawLineOrRectOrEllipse(DrawableBase shape){
        Type listType=new TypeToken<ShapePointBean>(){}.getType();
        ShapePointBean pointBean=new Gson().fromJson(getPoints(), listType);
        if(pointBean==null){
            return;
        }
        List<PointF> points=pointBean.getPoints();
        float w=getScreenWidth();
        float h=getScreenHeight();
        // Any point count other than two draws nothing, and this method never sets a Path on the
        // shape.
        if(points!=null&&points.size()==2){
            PointF start=points.get(0);
            PointF end=points.get(1);
            start.x =start.x* CommonUtil.ScreenWidth/w;
            start.y=start.y*CommonUtil.ScreenHeight/h;
            end.x =end.x* CommonUtil.ScreenWidth/w;
            end.y=end.y*CommonUtil.ScreenHeight/h;
            shape.setStartPoint(start);
            shape.setAutoEndPoint(end);
            if(getOffsetx()!=0||getOffsety()!=0){
                shape.move(getOffsetx()*CommonUtil.ScreenWidth/w,getOffsety()*CommonUtil.ScreenHeight/h,false,false);
            }
        }
    }
}
