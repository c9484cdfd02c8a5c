/*
 * A touch area for dragging a shape handle. It holds a rectangle, a hotspot kind fixed at
 * construction, an anchor angle and a visibility flag, and starts visible with angle 0.
 */
package com.privetia.o2ewblibs.shapes.structs;

import android.graphics.RectF;

import com.privetia.o2ewblibs.shapes.enums.HotSpotType;

public class DraggableHotSpot{

    private RectF rectF;
    private HotSpotType type;
    private int anchorAngle;
    private boolean visible;

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public HotSpotType getType() {
        return type;
    }

    public int getAnchorAngle() {
        return anchorAngle;
    }

    public void setAnchorAngle(int anchorAngle) {
        this.anchorAngle = anchorAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Starts with an empty RectF that callers fill in through setRectF or by editing the returned
     * rectangle.
     */
    public DraggableHotSpot(HotSpotType type) {
        this.rectF = new RectF();
        this.type = type;
        this.anchorAngle = 0;
        this.visible = true;
    }

    /**
     * Stores the given RectF itself, not a copy, so later edits by the caller move this hotspot
     * too.
     */
    public DraggableHotSpot(RectF rectF, HotSpotType type) {
        this.rectF = rectF;
        this.type = type;
        this.anchorAngle = 0;
        this.visible = true;
    }
}
