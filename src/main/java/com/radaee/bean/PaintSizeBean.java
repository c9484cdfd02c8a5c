/*
 * Holds one pen width choice and its selected flag, with a factory that builds the three fixed
 * widths taken from WhiteBoardVariable.PenSize.
 */
package com.radaee.bean;

import com.radaee.util.WhiteBoardVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔粗细
 **/
public class PaintSizeBean {
    private int isSelect;
    /**
     * The menus read this both by unboxing it to int and by parsing its string form as a float.
     */
    private Object size;


    public PaintSizeBean(int isSelect, Object size) {
        this.isSelect = isSelect;
        this.size = size;
    }


    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public Object getSize() {
        return size;
    }

    public void setSize(Object size) {
        this.size = size;
    }

    /**
     * Returns a new list with index 0 selected; the menus clear that index before they mark the
     * clicked width.
     */
    public static List<PaintSizeBean> initDate() {
        List<PaintSizeBean> fsList = new ArrayList<>();
        fsList.add(new PaintSizeBean(1, WhiteBoardVariable.PenSize.MINI));
        fsList.add(new PaintSizeBean(0, WhiteBoardVariable.PenSize.MIDDLE));
        fsList.add(new PaintSizeBean(0, WhiteBoardVariable.PenSize.LARRGE));
        return fsList;
    }
}
