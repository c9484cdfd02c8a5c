/*
 * Holds the current pen and fill settings in one mutable place and hands out separate stroke-only
 * or fillable property objects built from them. Its defaults match the constructors of those
 * property classes. It also keeps two extra values, the indicator line size and RadiusAll, which
 * it clones but puts into neither product. Each getter builds a new object, so later changes to
 * the collector do not reach properties already handed out.
 */
package com.privetia.o2ewblibs.shapes.property;

import com.privetia.o2ewblibs.shapes.enums.IndicatorSize;
import com.privetia.o2ewblibs.shapes.enums.LineCapType;
import com.privetia.o2ewblibs.shapes.enums.LineDashType;
import com.privetia.o2ewblibs.shapes.enums.ShapeFillType;
import com.privetia.o2ewblibs.shapes.enums.ShapePaintType;
import com.radaee.util.WhiteBoardVariable;

/**
 * 用于存储各种属性，并生成各种属性类。
 */
public class PropertyCollector {
    public boolean Antialias;
    /**
     * Kept only here; neither getter copies it into a property.
     */
    public IndicatorSize IndicatorLineSize;
    public int PenWidth;
    public String StrokeColor;
    public LineDashType LineDash;
    public LineCapType StartLineCap;
    public LineCapType EndLineCap;
    public ShapePaintType PaintType;
    public ShapeFillType FillType;
    public int FillColor;
    /**
     * Defaults to 8; like IndicatorLineSize it is carried by Clone but not by either getter.
     */
    public int RadiusAll;

    public PropertyCollector() {
        this.Antialias = true;
        this.IndicatorLineSize = IndicatorSize.Large;
        this.PenWidth = WhiteBoardVariable.PenSize.MINI;
        this.StrokeColor = WhiteBoardVariable.Color.BLACK;
        this.LineDash = LineDashType.Solid;
        this.StartLineCap = LineCapType.Square;
        this.EndLineCap = LineCapType.Square;
        this.PaintType = ShapePaintType.Stroke;
        this.FillType = ShapeFillType.SolidColor;
        this.FillColor = 0xFFFFFFFF;
        this.RadiusAll = 8;
    }

    /**
     * Copies the antialias flag and the five stroke fields; paint type, fill settings, indicator
     * size and radius are left out.
     */
    public StrokableProperty getStrokableProperty() {
        StrokableProperty property = new StrokableProperty();
        property.Antialias = Antialias;
        property.PenWidth = PenWidth;
        property.StrokeColor = StrokeColor;
        property.LineDash = LineDash;
        property.StartLineCap = StartLineCap;
        property.EndLineCap = EndLineCap;
        return property;
    }

    /**
     * Copies the stroke fields plus paint type, fill type and fill colour, nine values in all.
     */
    public FillableProperty getFillableProperty() {
        FillableProperty property = new FillableProperty();
        property.Antialias = Antialias;
        property.PenWidth = PenWidth;
        property.StrokeColor = StrokeColor;
        property.LineDash = LineDash;
        property.StartLineCap = StartLineCap;
        property.EndLineCap = EndLineCap;
        property.PaintType = PaintType;
        property.FillType = FillType;
        property.FillColor = FillColor;
        return property;
    }


    /**
     * Copies all eleven fields into a fresh collector, so the settings can be snapshotted and then
     * changed independently.
     */
    public PropertyCollector Clone(){
        PropertyCollector property = new PropertyCollector();
        property.Antialias = this.Antialias;
        property.IndicatorLineSize = this.IndicatorLineSize;
        property.PenWidth = this.PenWidth;
        property.StrokeColor = this.StrokeColor;
        property.LineDash = this.LineDash;
        property.StartLineCap = this.StartLineCap;
        property.EndLineCap = this.EndLineCap;
        property.PaintType = this.PaintType;
        property.FillType = this.FillType;
        property.FillColor = this.FillColor;
        property.RadiusAll = this.RadiusAll;
        return property;
    }
}
