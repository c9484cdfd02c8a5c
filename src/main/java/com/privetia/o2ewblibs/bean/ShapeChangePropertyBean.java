/*
 * Carries a change of stroke colour or width for an existing shape. createShapeChangeProperty
 * copies the shape's id and stroke settings. The caller then fills the inherited user, syn, page
 * and screen-size fields, and createJSONObject turns the result into a JSON string. Unlike
 * ShapeBean and ShapeChangeBean, it sends no tool type, points or anchor.
 */
package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.shapes.main.DrawableBase;
import com.privetia.o2ewblibs.shapes.property.StrokableProperty;
import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import org.json.JSONException;

public class ShapeChangePropertyBean extends ShapeBaseBean {

    private long shapeId;
    private int penBold;//笔粗
    private String penColor;//笔的颜色

    public long getShapeId() {
        return shapeId;
    }

    public void setShapeId(long shapeId) {
        this.shapeId = shapeId;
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

    /**
     * 创建shape属性变更对象
     *
     * @param shape
     */
    public static ShapeChangePropertyBean createShapeChangeProperty(DrawableBase shape) {
        // The shape's property must be a StrokableProperty or the cast throws; only the id and the
        // stroke settings are read from the shape.
        StrokableProperty Property = (StrokableProperty) shape.getShapeProperty();
        ShapeChangePropertyBean shapeChangePropertyBean = new ShapeChangePropertyBean();
        shapeChangePropertyBean.setShapeId(shape.getShapeId());
        shapeChangePropertyBean.setPenColor(Property.StrokeColor);
        shapeChangePropertyBean.setPenBold(Property.PenWidth);

        return shapeChangePropertyBean;
    }


    /**
     * 创建json对象
     */
    public static String createJSONObject(ShapeChangePropertyBean shapeChangePropertyBean) {
        HTJSONObject jsonObject = new HTJSONObject();
        try {
            // The ids, page and stroke fields go in as strings, and shapeId and the screen size as
            // numbers; a null penColor becomes the text null.
            jsonObject.put("userId", shapeChangePropertyBean.getUserId() + "");
            jsonObject.put("synId", shapeChangePropertyBean.getSynId());
            jsonObject.put("page", shapeChangePropertyBean.getPage() + "");
            jsonObject.put("shapeId", shapeChangePropertyBean.getShapeId());
            jsonObject.put("penColor", shapeChangePropertyBean.getPenColor() + "");
            jsonObject.put("penBold", shapeChangePropertyBean.getPenBold() + "");
            jsonObject.put("screenWidth", shapeChangePropertyBean.getScreenWidth());
            jsonObject.put("screenHeight", shapeChangePropertyBean.getScreenHeight());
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
