/*
 * Pairs a colour with a selected flag for the colour picker; PaintColorAdapter treats isSelect 1
 * as the selected entry.
 */
package com.privetia.o2ewblibs.bean;

import java.util.ArrayList;
import java.util.List;

public class PaintColorBean {
    private int isSelect;
    private Object color;

    public PaintColorBean(int isSelect,Object color){
        this.isSelect=isSelect;
        this. color= color;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public Object getColor() {
        return color;
    }

    public void setColor(Object color) {
        this.color = color;
    }

    /**
     * Builds a new list of six hex colour strings with only the first marked selected, so each
     * call returns independent beans.
     */
    public static List<PaintColorBean> initDate(){
        List<PaintColorBean> list=new ArrayList<>();
        list.add(new PaintColorBean(1,"#222222"));
        list.add(new PaintColorBean(0,"#A6A6A6"));
        list.add(new PaintColorBean(0, "#E9402B"));
        list.add(new PaintColorBean(0, "#4C80C0"));
        list.add(new PaintColorBean(0, "#79B022"));
        list.add(new PaintColorBean(0, "#F7963A"));
        return list;
    }
}
