/*
 * Turns the rectangle shape into an ellipse by rebuilding its path as the oval inscribed in the
 * rectangle that RectShape tracks.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Path;
import android.graphics.RectF;

import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.PathTransformType;
import com.privetia.o2ewblibs.shapes.enums.ToolType;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;

// EllipseShape类在 RectShape 的基础上把路径改为椭圆
public class EllipseShape extends RectShape {
    public EllipseShape(EPKernel container, FillableProperty shapeProp) {
        super(container, shapeProp);
    }

    @Override
    public ToolType getType() {
        return ToolType.Ellipse;
    }

    @Override
    protected void resetPath() {
        super.beforePathTransforming();
        super.getPath().reset();
        // The existing path object is reset and refilled rather than replaced, with a clockwise
        // oval inside a copy of getRectF().
        super.getPath().addOval(new RectF(super.getRectF()),Path.Direction.CW);
        afterPathTransformed(PathTransformType.Scale,true);
    }
    @Override
    protected void setNewScaledPath(RectF scaledRectF){
        // scaledRectF is ignored; the oval is rebuilt from getRectF() instead.
        resetPath();
    }

    @Override
    public String getReadableName() {
        return "椭圆";
    }
}
