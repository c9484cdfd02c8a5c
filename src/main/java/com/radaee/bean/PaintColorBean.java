/*
 * Holds one swatch for the pen color pickers, a color plus a selected flag. The two factories
 * build the same fixed six-entry list and differ only in which entry starts selected; each call
 * returns a new list, so callers can change the flags freely.
 */
package com.radaee.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔颜色
 **/
public class PaintColorBean {
    /**
     * 1 marks the selected swatch and 0 the others; each factory sets exactly one entry to 1.
     */
    private int isSelect;
    /**
     * Typed as Object but filled with hex strings, which the menus cast to String.
     */
    private Object color;


    public PaintColorBean(int isSelect, Object color) {
        this.isSelect = isSelect;
        this.color = color;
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
     * Preselects index 0.
     */
    public static List<PaintColorBean> initDate() {
        List<PaintColorBean> fcList = new ArrayList<>();
        fcList.add(new PaintColorBean(1, "#222222"));
        fcList.add(new PaintColorBean(0, "#A6A6A6"));
        fcList.add(new PaintColorBean(0, "#E9402B"));
        fcList.add(new PaintColorBean(0, "#4C80C0"));
        fcList.add(new PaintColorBean(0, "#79B022"));
        fcList.add(new PaintColorBean(0, "#F7963A"));
        return fcList;
    }

    /**
     * Preselects index 2, which the menus clear when they rebuild the list after a click.
     */
    public static List<PaintColorBean> initDateDefRed() {
        List<PaintColorBean> fcList = new ArrayList<>();
        fcList.add(new PaintColorBean(0, "#222222"));
        fcList.add(new PaintColorBean(0, "#A6A6A6"));
        fcList.add(new PaintColorBean(1, "#E9402B"));
        fcList.add(new PaintColorBean(0, "#4C80C0"));
        fcList.add(new PaintColorBean(0, "#79B022"));
        fcList.add(new PaintColorBean(0, "#F7963A"));
        return fcList;
    }
}
