/*
 * A tappable menu area on a shape: a rectangle, a kind, a visibility flag and the drawable
 * resource shown for it. The resource is the text_edit drawable unless an id is given.
 */
package com.privetia.o2ewblibs.shapes.structs;

import android.graphics.RectF;

import com.privetia.o2ewblibs.R;
import com.privetia.o2ewblibs.shapes.enums.HotSpotType;

public class MenuHotSpot {

    private RectF rectF;
    private HotSpotType type;
    private boolean visible;
    private int resId= R.drawable.text_edit;

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public HotSpotType getType() {
        return type;
    }
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    /**
     * Leaves resId at its field default; the rectangle starts empty and the hotspot starts
     * visible.
     */
    public MenuHotSpot(HotSpotType type) {
        this.rectF = new RectF();
        this.type = type;
        this.visible = true;
    }

    public MenuHotSpot(HotSpotType type,int resId) {
        this.rectF = new RectF();
        this.type = type;
        this.visible = true;
        this.resId=resId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
