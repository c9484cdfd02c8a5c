/*
 * Stroke settings for outlined shapes: pen width, a colour string, a dash style and the caps at
 * each line end, with Clone producing an independent copy. FillableProperty extends it with fill
 * settings.
 */
package com.privetia.o2ewblibs.shapes.property;

import com.privetia.o2ewblibs.shapes.enums.LineCapType;
import com.privetia.o2ewblibs.shapes.enums.LineDashType;
import com.privetia.o2ewblibs.shapes.enums.ShapePropertyType;
import com.radaee.util.WhiteBoardVariable;

public class StrokableProperty extends BaseProperty {
    public int PenWidth;
    public String StrokeColor;// 画笔16进制颜色
    public LineDashType LineDash;
    public LineCapType StartLineCap;
    public LineCapType EndLineCap;

    @Override
    public ShapePropertyType getPropertyType() {
        return ShapePropertyType.StrokableProperty;
    }

    /**
     * These defaults are the same values PropertyCollector starts with, so a fresh property and a
     * fresh collector agree.
     */
    public StrokableProperty() {
        this.PenWidth = WhiteBoardVariable.PenSize.MINI;
        this.StrokeColor = WhiteBoardVariable.Color.BLACK;
        this.LineDash = LineDashType.Solid;
        this.StartLineCap = LineCapType.Square;
        this.EndLineCap = LineCapType.Square;
    }

    /**
     * Copies the antialias flag and the five stroke fields into a new instance; FillableProperty
     * overrides this to include its fill fields as well.
     */
    public StrokableProperty Clone(){
        StrokableProperty property = new StrokableProperty();
        property.Antialias = this.Antialias;
        property.PenWidth = this.PenWidth;
        property.StrokeColor = this.StrokeColor;
        property.LineDash = this.LineDash;
        property.StartLineCap = this.StartLineCap;
        property.EndLineCap = this.EndLineCap;
        return property;
    }

}
