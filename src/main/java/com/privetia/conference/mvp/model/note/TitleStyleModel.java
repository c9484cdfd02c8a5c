/*
 * Lists the note editor's heading presets, each holding display text, a tSize, a bold flag, a
 * tColor, an eSize and an int selection flag.
 */
package com.privetia.conference.mvp.model.note;

import android.graphics.Color;

import com.privetia.conference.mvp.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class TitleStyleModel extends BaseModel {

    /**
     * Int flag rather than boolean; initDate sets it to 0 for every preset.
     */
    private int isSelect;
    private String text;
    private int tSize;
    private boolean isBold;
    private int tColor;
    private int eSize;


    public TitleStyleModel(int isSelect, String text, int tSize, boolean isBold, int tColor, int eSize) {
        this.isSelect = isSelect;
        this.text = text;
        this.tSize = tSize;
        this.isBold = isBold;
        this.tColor = tColor;
        this.eSize = eSize;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int gettSize() {
        return tSize;
    }

    public void settSize(int tSize) {
        this.tSize = tSize;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public int gettColor() {
        return tColor;
    }

    public void settColor(int tColor) {
        this.tColor = tColor;
    }

    public int geteSize() {
        return eSize;
    }

    public void seteSize(int eSize) {
        this.eSize = eSize;
    }


    /**
     * Builds a new list on each call, so selections made by one caller never carry over. All six
     * presets are black (#000000) and none is selected. eSize runs 1 to 6 in list order. tSize
     * values are 25, 18, 25, 25, 20 and 18, and only the second preset is not bold.
     */
    public static List<TitleStyleModel> initDate() {
        List<TitleStyleModel> list = new ArrayList<>();
        list.add(new TitleStyleModel(0, "大标题", 25, true, Color.parseColor("#000000"), 1));
        list.add(new TitleStyleModel(0, "副标题", 18, false, Color.parseColor("#000000"), 2));
        list.add(new TitleStyleModel(0, "标题1", 25, true, Color.parseColor("#000000"), 3));
        list.add(new TitleStyleModel(0, "标题2", 25, true, Color.parseColor("#000000"), 4));
        list.add(new TitleStyleModel(0, "标题3", 20, true, Color.parseColor("#000000"), 5));
        list.add(new TitleStyleModel(0, "标题4", 18, true, Color.parseColor("#000000"), 6));
        return list;
    }

}
