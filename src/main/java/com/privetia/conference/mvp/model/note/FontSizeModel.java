package com.privetia.conference.mvp.model.note;

import com.privetia.conference.mvp.base.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A font size of the note editor (1 to 7, 3 is the default); isSelect 1 marks the current one.
 */
public class FontSizeModel extends BaseModel {

    private int isSelect;
    private int size;

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getSize() {
        return size;
    }

    public FontSizeModel(int isSelect, int size) {
        this.isSelect = isSelect;
        this.size = size;
    }

    /**
     * A new list on every call, none selected.
     */
    public static List<FontSizeModel> initDate() {
        List<FontSizeModel> list = new ArrayList<>();
        for (int size = 1; size <= 7; size++) {
            list.add(new FontSizeModel(0, size));
        }
        return list;
    }
}
