/*
 * Twelve tool kinds, running from None through the drawing and selection tools to Bitmap and Font.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 工具类型
 */
public enum ToolType {
    None,
    Hand, Line, BrokenLine, IndicatorArrow,
    Rectangle, RoundedRect, Ellipse, ShapeSelect,
    Custom,
    Bitmap,
    Font
}
