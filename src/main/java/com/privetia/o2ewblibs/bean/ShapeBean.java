/*
 * Carries one drawn shape to and from its synced JSON form. createDrawShape copies a shape's id,
 * tool type, stroke settings and points into a bean. createJSONObject serialises that bean with
 * the user, syn, page and screen-size fields inherited from ShapeBaseBean. drawPath and
 * drawLineOrRectOrEllipse apply a received bean back onto a shape. Coordinates travel in the
 * sender's pixels, and the draw methods rescale them to CommonUtil.ScreenWidth and ScreenHeight.
 */
package com.privetia.o2ewblibs.bean;

import android.graphics.Path;
import android.graphics.PointF;

import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.main.BitmapShape;
import com.privetia.o2ewblibs.shapes.main.DrawableBase;
import com.privetia.o2ewblibs.shapes.main.FontShape;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.utils.CommonUtil;
import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeBean<T> extends ShapeBaseBean {
    private long shapeId;
    private int toolType;//工具类型
    private int penBold;//笔粗
    private String penColor;//笔的颜色
    private String filePath;//image文件路径
    private String text;//text
    /**
     * Payload of the shape; every method here uses a ShapePointBean that holds the point list.
     */
    private T value;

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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * The shape's property must be a StrokableProperty or the cast throws. The inherited user,
     * syn, page and screen-size fields are not filled here, so the caller must set them before
     * createJSONObject.
     */
    public static ShapeBean<ShapePointBean> createDrawShape(ArrayList<PointF> points, DrawableBase shape) {
        StrokableProperty Property = (StrokableProperty) shape.getShapeProperty();
        ShapeBean<ShapePointBean> shapeBean = new ShapeBean<>();
        shapeBean.setShapeId(shape.getShapeId());
        // The tool type is stored as the ToolType ordinal, so reordering that enum changes the
        // number sent for every tool.
        shapeBean.setToolType(shape.getType().ordinal());
        shapeBean.setPenColor(Property.StrokeColor);
        shapeBean.setPenBold(Property.PenWidth);
        // Only bitmap shapes carry a file path and only font shapes carry text; for all other
        // shapes both stay null.
        if (shape.getType() == ToolType.Bitmap) {
            shapeBean.setFilePath(((BitmapShape) shape).getFilePath());
        }
        if (shape.getType() == ToolType.Font) {
            shapeBean.setText(((FontShape) shape).getText());
        }
        ShapePointBean bean = new ShapePointBean();
        bean.setPoints(points);
        shapeBean.setValue(bean);
        return shapeBean;
    }



    /**
     * 创建json对象
     */
    public static String createJSONObject(ShapeBean<ShapePointBean> shapeBean) {
        HTJSONObject jsonObject = new HTJSONObject();
        try {
            HTJSONObject valueObject = new HTJSONObject();
            JSONArray jgroup = new JSONArray();
            valueObject.put("points", jgroup);
            // Locale.US fixes the decimal point whatever the device locale, and #.## keeps at most
            // two decimals with no trailing zeros, so 12.3456 becomes 12.35 and 7.0 becomes 7.
            DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            for (PointF p : shapeBean.getValue().getPoints()) {
                HTJSONObject jsonPoint = new HTJSONObject();
                jsonPoint.put("x", decimalFormat.format(p.x));
                jsonPoint.put("y", decimalFormat.format(p.y));
                jgroup.put(jsonPoint);
            }

            // Most numbers are sent as strings by joining them with an empty string, while shapeId
            // and the screen size go in as numbers.
            jsonObject.put("userId", shapeBean.getUserId() + "");
            jsonObject.put("synId", shapeBean.getSynId());
            jsonObject.put("filePath", shapeBean.getFilePath());
            jsonObject.put("text", shapeBean.getText());
            jsonObject.put("page", shapeBean.getPage() + "");
            jsonObject.put("shapeId", shapeBean.getShapeId());
            jsonObject.put("toolType", shapeBean.getToolType() + "");
            jsonObject.put("penColor", shapeBean.getPenColor() + "");
            jsonObject.put("penBold", shapeBean.getPenBold() + "");
            jsonObject.put("screenWidth", shapeBean.getScreenWidth());
            jsonObject.put("screenHeight", shapeBean.getScreenHeight());
            jsonObject.put("value", valueObject);

        } catch (JSONException e) {
            // A failed put is only logged, and the string built up to that point is still
            // returned.
            e.printStackTrace();
            LogUtil.e("chenqh", e.toString());
        }
        String msg = jsonObject.toString();
        LogUtil.e("chenqh", msg);
        return msg;
    }


    /**
     * PointF画path
     * @param shape
     * @param shapeBean
     */
    public static void drawPath(DrawableBase shape,ShapeBean<ShapePointBean> shapeBean) {
        ShapePointBean pointBean = shapeBean.getValue();
        if (pointBean != null) {
            ArrayList<PointF> points = pointBean.getPoints();
        /*绘制开始*/
            float rx = shapeBean.getScreenWidth();
            float ry = shapeBean.getScreenHeight();
            float last_mX = 0;
            float last_mY = 0;
            //贝塞尔曲线路径
            Path mPath=null;
            for (PointF point : points) {
                // Points are rescaled in place, so applying the same bean twice scales them twice.
                point.x = point.x * CommonUtil.ScreenWidth / rx;
                point.y = point.y * CommonUtil.ScreenHeight / ry;
                if (mPath == null) {
                    mPath = new Path();
                    mPath.moveTo(point.x, point.y);
                    //第一个点赋值
                    last_mX = point.x;
                    last_mY = point.y;
                    shape.setStartPoint(point);
                } else {
                    //绘制贝塞尔曲线
                    mPath.quadTo(last_mX, last_mY, (point.x + last_mX) / 2, (point.y + last_mY) / 2);
                    last_mX = point.x;
                    last_mY = point.y;
                }
            }
            shape.setAutoEndPoint(points.get(points.size() -1));
            // The curves stop at the last midpoint, so this straight segment reaches the final
            // point, (20,10) in the example above.
            mPath.lineTo(last_mX, last_mY);
            shape.setPath(mPath);
        /*绘制结束*/
            shape.setPoints(points);
        }
    }


    /**
     * 直线，矩形等画图
     * @param shape
     * @param shapeBean
     */
    public static void drawLineOrRectOrEllipse(DrawableBase shape,ShapeBean<ShapePointBean> shapeBean) {
        ShapePointBean pointBean = shapeBean.getValue();
        if (pointBean != null) {
            List<PointF> points = pointBean.getPoints();
            float rx = shapeBean.getScreenWidth();
            float ry = shapeBean.getScreenHeight();
            // Only a pair of points, start and end, is applied; any other count leaves the shape
            // unchanged.
            if (points != null && points.size() == 2) {
                PointF firstPoint = points.get(0);
                PointF lastPoint = points.get(1);
                //按屏幕尺寸重新计算坐标
                firstPoint.x = firstPoint.x * CommonUtil.ScreenWidth / rx;
                firstPoint.y = firstPoint.y * CommonUtil.ScreenHeight / ry;
                lastPoint.x = lastPoint.x * CommonUtil.ScreenWidth / rx;
                lastPoint.y = lastPoint.y * CommonUtil.ScreenHeight / ry;
                //赋初始值
                shape.setStartPoint(firstPoint);
                shape.setAutoEndPoint(lastPoint);
            }
        }
    }
}
