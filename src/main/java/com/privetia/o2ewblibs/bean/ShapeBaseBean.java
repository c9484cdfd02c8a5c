package com.privetia.o2ewblibs.bean;

import com.privetia.o2ewblibs.utils.CommonUtil;

/**
 * Fields every shape command carries: who sent it, on which board and page, and the sender's
 * screen size. A new bean takes them from CommonUtil, so outgoing commands describe this device.
 */
public class ShapeBaseBean extends BaseBean {
    private String userId = CommonUtil.UserId;
    private String synId = CommonUtil.SynId;
    private int page = CommonUtil.Page;
    private float screenWidth = CommonUtil.ScreenWidth;
    private float screenHeight = CommonUtil.ScreenHeight;

    public String getUserId() {
        return userId;
    }

    public String getSynId() {
        return synId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public float getScreenWidth() {
        return screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }
}
