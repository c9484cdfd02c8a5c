/*
 * Supplies the note editor's text colour choices as selectable entries, each pairing an int flag
 * with an ARGB colour.
 */
package com.privetia.conference.mvp.model.note;

import android.graphics.Color;

import com.privetia.conference.mvp.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FontColorModel extends BaseModel {

    /**
     * Int flag rather than boolean; initDate sets it to 0 for every entry.
     */
    private int isSelect;
    private int color;

    public FontColorModel(int isSelect, int color) {
        this.isSelect = isSelect;
        this.color = color;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }


    /**
     * Builds a new list on each call, so entries selected or changed by one caller never leak into
     * the next. It has six fully opaque colours (alpha 255), none selected.
     */
    public static List<FontColorModel> initDate() {
        List<FontColorModel> list = new ArrayList<>();
        list.add(new FontColorModel(0, Color.argb(255, 21, 21, 21)));
        list.add(new FontColorModel(0, Color.argb(255, 166, 166, 166)));
        list.add(new FontColorModel(0, Color.argb(255, 208, 77, 47)));
        list.add(new FontColorModel(0, Color.argb(255, 82, 138, 199)));
        list.add(new FontColorModel(0, Color.argb(255, 135, 165, 65)));
        list.add(new FontColorModel(0, Color.argb(255, 243, 150, 80)));
        return list;
    }
}
