/*
 * Describes an anchor of an existing shape moved to a new position, for syncing. createShapeChange
 * captures the shape's id, tool type and stroke settings, the anchor index held in the shared
 * CommonUtil.HotAnchorIndex, and the first given point. createJSONObject serialises these with the
 * user, syn, page and screen-size fields inherited from ShapeBaseBean, which the caller sets
 * between the two calls.
 */
package com.privetia.o2ewblibs.bean;

import android.graphics.PointF;

import com.privetia.o2ewblibs.shapes.main.DrawableBase;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.utils.CommonUtil;
import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class ShapeChangeBean extends ShapeBaseBean {
    private long shapeId;
    private int toolType;//工具类型
    private int penBold;//笔粗
    private String penColor;//笔的颜色
    private int hotAnchorIndex;//锚点索引
    private float posPx;//x坐标
    private float posPy;//y坐标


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

    public int getHotAnchorIndex() {
        return hotAnchorIndex;
    }

    public void setHotAnchorIndex(int hotAnchorIndex) {
        this.hotAnchorIndex = hotAnchorIndex;
    }

    public float getPosPx() {
        return posPx;
    }

    public void setPosPx(float posPx) {
        this.posPx = posPx;
    }

    public float getPosPy() {
        return posPy;
    }

    public void setPosPy(float posPy) {
        this.posPy = posPy;
    }


    /**
     * 创建shape变形对象
     *
     * @param points
     * @param shape
     */
    public static ShapeChangeBean createShapeChange(List<PointF> points, DrawableBase shape) {
        // The shape's property must be a StrokableProperty or the cast throws.
        StrokableProperty Property = (StrokableProperty) shape.getShapeProperty();
        ShapeChangeBean shapeChangeBean = new ShapeChangeBean();
        shapeChangeBean.setShapeId(shape.getShapeId());
        shapeChangeBean.setToolType(shape.getType().ordinal());
        // The anchor index is read from shared static state, so it must be set for this shape
        // before the call.
        shapeChangeBean.setHotAnchorIndex(CommonUtil.HotAnchorIndex);
        shapeChangeBean.setPenColor(Property.StrokeColor);
        shapeChangeBean.setPenBold(Property.PenWidth);
        // Only the first point is used, so the list must hold at least one point; any later points
        // are ignored.
        shapeChangeBean.setPosPx(points.get(0).x);
        shapeChangeBean.setPosPy(points.get(0).y);

        return shapeChangeBean;
    }


    /**
     * 创建json对象
     */
    public static String createJSONObject(ShapeChangeBean shapeChangeBean) {
        HTJSONObject jsonObject = new HTJSONObject();
        try {
            // Keeps one decimal with a US decimal point, so 3.14 becomes 3.1 and 2.0 becomes 2.
            DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            jsonObject.put("userId", shapeChangeBean.getUserId() + "");
            jsonObject.put("synId",shapeChangeBean.getSynId());
            jsonObject.put("page", shapeChangeBean.getPage() + "");
            jsonObject.put("shapeId",shapeChangeBean.getShapeId());
            // A null penColor is sent as the text null.
            jsonObject.put("penColor", shapeChangeBean.getPenColor() + "");
            // toolType is the ToolType ordinal set in createShapeChange, sent as a string.
            jsonObject.put("toolType", shapeChangeBean.getToolType() + "");
            jsonObject.put("penBold",shapeChangeBean.getPenBold() + "");
            jsonObject.put("screenWidth", shapeChangeBean.getScreenWidth());
            jsonObject.put("screenHeight", shapeChangeBean.getScreenHeight());
            // hotAnchorIndex, shapeId and the screen size go in as numbers; the ids, page and
            // stroke fields go in as strings.
            jsonObject.put("hotAnchorIndex", shapeChangeBean.getHotAnchorIndex());
            jsonObject.put("posPx", decimalFormat.format(shapeChangeBean.getPosPx()));
            jsonObject.put("posPy", decimalFormat.format(shapeChangeBean.getPosPy()));

        } catch (JSONException e) {
            // A failed put is only logged, and the partial string is still returned.
            e.printStackTrace();
            LogUtil.e("chenqh", e.toString());
        }
        String msg = jsonObject.toString();
        LogUtil.e("chenqh", msg);
        return msg;
    }


}
