/*
 * Three arrow indicator sizes, Small to Large, with ordinals 0 to 2.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 箭头指标尺寸
 */
public enum IndicatorSize {
    Small,
    Medium,
    Large
}
