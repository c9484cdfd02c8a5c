/*
 * Thirteen single property values, grouped by line into stroke settings, line style, fill settings
 * and shape-specific settings.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 属性值类型
 */
public enum ShapePropertyValueType {
    Antialias, StrokeWidth, StrokeColor,
    LineDash, StartLineCap, EndLineCap, PenAlignment, LineJoin,
    PaintType, FillType, FillColor,
    IndicatorSize, RoundedRadius
}
