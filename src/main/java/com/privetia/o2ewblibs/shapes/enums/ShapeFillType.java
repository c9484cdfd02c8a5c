/*
 * Three fill kinds for a shape: a solid color or one of two gradients.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * shape的填充类型
 */
public enum ShapeFillType {
    SolidColor, LinearGradient, PathGradient
}
