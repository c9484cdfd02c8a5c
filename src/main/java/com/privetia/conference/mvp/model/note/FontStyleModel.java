/*
 * Lists the note editor's text style buttons, each pairing a style type constant with a normal and
 * a selected drawable id plus an int selection flag.
 */
package com.privetia.conference.mvp.model.note;

import com.privetia.conference.R;
import com.privetia.conference.mvp.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FontStyleModel extends BaseModel {

    /**
     * The constants chain from bold: bold 1, italic 2, underLine 3, centerLine 4, highlight 5.
     * Inserting a new one mid-chain shifts every later value, which changes any type number
     * already stored or compared elsewhere.
     */
    public static final int bold = 1;
    public static final int italic = bold + 1;
    public static final int underLine = italic + 1;
    public static final int centerLine = underLine + 1;
    public static final int highlight = centerLine + 1;

    /**
     * Holds one of the constants above; initDate uses each of the five exactly once.
     */
    private int type;
    private int isSelect;
    /**
     * resource and selectResource are drawable resource ids from R, so they are only valid within
     * this app's resource table.
     */
    private int resource;
    private int selectResource;


    public FontStyleModel(int type, int isSelect, int resource, int selectResource) {
        this.type = type;
        this.isSelect = isSelect;
        this.resource = resource;
        this.selectResource = selectResource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getSelectResource() {
        return selectResource;
    }

    public void setSelectResource(int selectResource) {
        this.selectResource = selectResource;
    }

    /**
     * Each entry pairs a normal drawable with its blue selected drawable. A fresh list is built
     * per call, none selected.
     */
    public static List<FontStyleModel> initDate() {
        List<FontStyleModel> list = new ArrayList<>();
        list.add(new FontStyleModel(bold, 0, R.drawable.ic_note_bold, R.drawable.ic_note_bold_blue));
        list.add(new FontStyleModel(italic, 0, R.drawable.ic_note_italic, R.drawable.ic_note_italic_blue));
        list.add(new FontStyleModel(underLine, 0, R.drawable.ic_note_underline, R.drawable.ic_note_underline_blue));
        list.add(new FontStyleModel(centerLine, 0, R.drawable.ic_note_centerline, R.drawable.ic_note_centerline_blue));
        list.add(new FontStyleModel(highlight, 0, R.drawable.ic_note_highlight, R.drawable.ic_note_highlight_blue));
        return list;

    }
}
