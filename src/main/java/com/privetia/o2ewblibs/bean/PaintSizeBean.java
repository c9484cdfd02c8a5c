/*
 * Pairs a pen size from WhiteBoardVariable.PenSize with a selected flag; PaintSizeAdapter treats 1
 * as the selected entry.
 */
package com.privetia.o2ewblibs.bean;

import com.radaee.util.WhiteBoardVariable;

import java.util.ArrayList;
import java.util.List;

public class PaintSizeBean {
    private int isSelect;
    private Object size;

    public PaintSizeBean(int isSelect,Object size){
        this.isSelect=isSelect;
        this.size= size;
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
     * Returns a new list of the MINI, MIDDLE and LARRGE sizes in that order, with only MINI
     * selected.
     */
    public static List<PaintSizeBean> initDate(){
        List<PaintSizeBean> list=new ArrayList<>();
        list.add(new PaintSizeBean(1,WhiteBoardVariable.PenSize.MINI));
        list.add(new PaintSizeBean(0,WhiteBoardVariable.PenSize.MIDDLE));
        list.add(new PaintSizeBean(0, WhiteBoardVariable.PenSize.LARRGE));
        return list;
    }
}
