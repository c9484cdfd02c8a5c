package com.privetia.o2ewblibs.bean;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The "value" of a drawn shape: its points, {"points":[{"x":..,"y":..},..]}.
 */
public class ShapePointBean {
    private ArrayList<PointF> points;

    public ArrayList<PointF> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<PointF> points) {
        this.points = points;
    }
}
