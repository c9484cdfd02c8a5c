/*
 * Six dash patterns for stroked lines, with Solid first at ordinal 0.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 虚线效果类型
 */
public enum LineDashType {
    Solid, DashedDot, DashedDotDot, Dot, Dash1, Dash2
}
