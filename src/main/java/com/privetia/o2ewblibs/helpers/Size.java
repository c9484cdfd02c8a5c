package com.privetia.o2ewblibs.helpers;

import android.graphics.Rect;

/**
 * A width and height in pixels.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The rectangle (0, 0, width, height). */
    public Rect getRect() {
        return new Rect(0, 0, width, height);
    }
}
