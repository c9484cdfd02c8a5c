/*
 * Five property groups a shape can carry, beginning with NotDrawable at ordinal 0.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * shape属性类型
 */
public enum ShapePropertyType {
    NotDrawable, StrokableProperty, FillableProperty, IndicatorArrowProperty, RoundedRectProperty
}
