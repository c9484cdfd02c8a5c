/*
 * Builds and serialises a message that names a set of shapes by id. createShapeDelete wraps the id
 * list in a ShapeIdBean as the generic value. createJSONObject then writes the inherited header
 * fields plus a nested value object that holds a shapeIds array.
 */
package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeDeleteBean<T> extends ShapeBaseBean {

    private T value;


    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }


    public static ShapeDeleteBean<ShapeIdBean> createShapeDelete(List<Long> shapeIds){
        ShapeDeleteBean<ShapeIdBean> SDBean=new ShapeDeleteBean<>();
        ShapeIdBean shapeIdBean=new ShapeIdBean();
        shapeIdBean.setShapeIds(shapeIds);
        SDBean.setValue(shapeIdBean);
        return SDBean;
    }

    public static String createJSONObject(ShapeDeleteBean<ShapeIdBean> SDBean){
        HTJSONObject jsonObject=new HTJSONObject();
        try {
            HTJSONObject jsonObject_idbean=new HTJSONObject();
            JSONArray array=new JSONArray();
            // The array is attached before it is filled; org.json keeps the reference, so the ids
            // added below still appear in the output.
            jsonObject_idbean.put("shapeIds",array);
            // The value and its id list must be set; an empty list yields an empty shapeIds array.
            for(Long id:SDBean.getValue().getShapeIds()){
                array.put(id);
            }
            jsonObject.put("userId",SDBean.getUserId()+"");
            jsonObject.put("synId",SDBean.getSynId());
            jsonObject.put("page",SDBean.getPage()+"");
            jsonObject.put("screenWidth",SDBean.getScreenWidth());
            jsonObject.put("screenHeight",SDBean.getScreenHeight());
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
