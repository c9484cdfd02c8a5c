/*
 * Serialises a shape message with no payload into a JSON string and logs it; the message holds
 * only the inherited user id, sync id, page and sender screen size.
 */
package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.utils.HTJSONObject;
import com.privetia.o2ewblibs.utils.LogUtil;

import org.json.JSONException;

public class ShapeDeleteAllBean extends ShapeBaseBean {
    public static ShapeDeleteAllBean createShapeDeleteAll(){
        return new ShapeDeleteAllBean();
    }


    public static String createJSONObject(ShapeDeleteAllBean SDBean){
        HTJSONObject jsonObject=new HTJSONObject();
        try {
            // userId and page are turned into strings by concatenation, while the screen size
            // keeps its numeric type.
            jsonObject.put("userId",SDBean.getUserId()+"");
            jsonObject.put("synId",SDBean.getSynId());
            jsonObject.put("page",SDBean.getPage()+"");
            jsonObject.put("screenWidth",SDBean.getScreenWidth());
            jsonObject.put("screenHeight",SDBean.getScreenHeight());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("chenqh",e.toString());
        }
        String json=jsonObject.toString();
        LogUtil.e("chenqh",json);
        return json;
    }
}
