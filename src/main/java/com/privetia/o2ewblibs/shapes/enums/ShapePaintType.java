/*
 * Four paint modes: Stroke, Fill, StrokeAndFill and a constant named after the enum.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 画笔类型
 */
public enum ShapePaintType {
    Stroke, Fill, ShapePaintType, StrokeAndFill
}
