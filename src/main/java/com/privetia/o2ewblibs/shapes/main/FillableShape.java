/*
 * Draws the path filled, outlined or both, as chosen by the PaintType of its FillableProperty,
 * reusing the StrokableShape stroke pen for each pass and switching only its style.
 */
package com.privetia.o2ewblibs.shapes.main;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privetia.o2ewblibs.core.EPKernel;
import com.privetia.o2ewblibs.shapes.enums.ShapePaintType;
import com.privetia.o2ewblibs.shapes.property.BaseProperty;
import com.privetia.o2ewblibs.shapes.property.FillableProperty;

public abstract class FillableShape extends StrokableShape {
    private FillableProperty _pro;

    public FillableShape(EPKernel container, FillableProperty shapeProp) {
        super(container, shapeProp);
        _pro = shapeProp;
    }

    @Override
    protected void afterPropertyChanged(BaseProperty prevProp, BaseProperty curProp) {
        super.afterPropertyChanged(prevProp, curProp);
        // The cast expects every property set on a fillable shape to be a FillableProperty; this
        // cached copy is what draw reads.
        _pro = (FillableProperty)curProp;
    }

    @Override
    public void draw(Canvas canvas) {
        // With StrokeAndFill the fill pass runs first, so the outline is painted over it; the pen
        // keeps the style of the last pass afterwards.
        if (_pro.PaintType == ShapePaintType.Fill
                || _pro.PaintType == ShapePaintType.StrokeAndFill) {
            getStrokePen().setStyle(Paint.Style.FILL);
            canvas.drawPath(getPath(), getStrokePen());
        }
        if (_pro.PaintType == ShapePaintType.Stroke
                || _pro.PaintType == ShapePaintType.StrokeAndFill) {
            getStrokePen().setStyle(Paint.Style.STROKE);
            canvas.drawPath(getPath(), getStrokePen());
        }
    }
}
