/*
 * Builds and serialises a message that moves shapes by id. createShapeMove derives the offset from
 * a drag's start and end points and wraps the ids in a ShapeIdBean. createJSONObject writes the
 * header fields, the offsets as short decimal strings and a nested shapeIds array.
 */
package com.privetia.o2ewblibs.bean;

import android.graphics.PointF;

import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeMoveBean<T> extends ShapeBaseBean {
    private T value;
    private float offsetx;
    private float offsety;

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

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Needs at least two points, and only the first two are read. Example: start (10, 20) and end
     * (35, 5) give offsets 25 and -15.
     */
    public static ShapeMoveBean<ShapeIdBean> createShapeMove(List<PointF> start_end, List<Long> shapeIds){
        ShapeMoveBean<ShapeIdBean> SMBean=new ShapeMoveBean<>();
        SMBean.setOffsetx(start_end.get(1).x-start_end.get(0).x);
        SMBean.setOffsety(start_end.get(1).y-start_end.get(0).y);
        ShapeIdBean shapeIdBean=new ShapeIdBean();
        shapeIdBean.setShapeIds(shapeIds);
        SMBean.setValue(shapeIdBean);
        return SMBean;
    }

    public static String createJSONObject(ShapeMoveBean<ShapeIdBean> SMBean){
        HTJSONObject jsonObject=new HTJSONObject();
        try {
            HTJSONObject jsonObject_idbean=new HTJSONObject();
            JSONArray array=new JSONArray();
            // The array is attached before it is filled; the reference is kept, so the ids put
            // below are included.
            jsonObject_idbean.put("shapeIds",array);
            for(Long id:SMBean.getValue().getShapeIds()){
                array.put(id);
            }

            // Gives at most two decimals with a dot separator whatever the device locale, and
            // drops trailing zeros: 25.0 becomes 25, and 3.14159 becomes 3.14.
            DecimalFormat df=new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            jsonObject.put("userId",SMBean.getUserId()+"");
            jsonObject.put("synId",SMBean.getSynId());
            jsonObject.put("page",SMBean.getPage()+"");
            jsonObject.put("screenWidth",SMBean.getScreenWidth());
            jsonObject.put("screenHeight",SMBean.getScreenHeight());
            // Offsets go out as strings, not as JSON numbers.
            jsonObject.put("offsetx",df.format(SMBean.getOffsetx()));
            jsonObject.put("offsety",df.format(SMBean.getOffsety()));
            jsonObject.put("value",jsonObject_idbean);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("chenqh",e.toString());
        }
        String json=jsonObject.toString();
        LogUtil.e("chenqh",json);
        return json;
    }

}
