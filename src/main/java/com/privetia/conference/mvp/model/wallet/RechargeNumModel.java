/*
 * Supplies the preset recharge amounts, each kept as a string with an isSelect flag. getNewList
 * builds a fresh list on every call, so marking one entry selected never touches another caller's
 * list. toString returns the Gson JSON and logs it.
 */
package com.privetia.conference.mvp.model.wallet;

import com.google.gson.Gson;
import com.privetia.conference.mvp.base.model.BaseModel;
import com.privetia.conference.utils.LoggerUtil;

import java.util.LinkedList;
import java.util.List;

public class RechargeNumModel extends BaseModel {
    private String num;
    private int isSelect;

    /**
     * Leaves num null and isSelect 0, the Java defaults, until setters fill them.
     */
    public RechargeNumModel() {
    }

    public RechargeNumModel(String num) {
        this.num = num;
        this.isSelect = 0;
    }

    public RechargeNumModel(String num, int isSelect) {
        this.num = num;
        this.isSelect = isSelect;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public static List<RechargeNumModel> getNewList() {
        List<RechargeNumModel> list = new LinkedList<>();
        // Six amounts from 10 to 500 in ascending order, all unselected because the one-argument
        // constructor sets isSelect to 0.
        list.add(new RechargeNumModel("10"));
        list.add(new RechargeNumModel("30"));
        list.add(new RechargeNumModel("50"));
        list.add(new RechargeNumModel("100"));
        list.add(new RechargeNumModel("200"));
        list.add(new RechargeNumModel("500"));
        return list;
    }


    @Override
    public String toString() {
        String json = new Gson().toJson(this);
        LoggerUtil.getLogger().i(this.getClass().getName() + "::" + json);
        return json;
    }
}
