/*
 * Drawing settings for shapes that can be filled: adds a paint mode, a fill kind and an int fill
 * colour to the stroke settings, and Clone gives an independent copy.
 */
package com.privetia.o2ewblibs.shapes.property;

import com.privetia.o2ewblibs.shapes.enums.ShapeFillType;
import com.privetia.o2ewblibs.shapes.enums.ShapePaintType;
import com.privetia.o2ewblibs.shapes.enums.ShapePropertyType;

public class FillableProperty extends StrokableProperty{
    public ShapePaintType PaintType;
    public ShapeFillType FillType;
    public int FillColor;

    @Override
    public ShapePropertyType getPropertyType() {
        return ShapePropertyType.FillableProperty;
    }

    public FillableProperty() {
        this.PaintType = ShapePaintType.Stroke;
        this.FillType = ShapeFillType.SolidColor;
        this.FillColor = 0xFFFFFFFF;
    }

    @Override
    public FillableProperty Clone(){
        FillableProperty property = new FillableProperty();
        property.Antialias = this.Antialias;
        property.PenWidth = this.PenWidth;
        property.StrokeColor = this.StrokeColor;
        property.LineDash = this.LineDash;
        property.StartLineCap = this.StartLineCap;
        property.EndLineCap = this.EndLineCap;
        property.PaintType = this.PaintType;
        property.FillType = this.FillType;
        property.FillColor = this.FillColor;
        return property;
    }

}
