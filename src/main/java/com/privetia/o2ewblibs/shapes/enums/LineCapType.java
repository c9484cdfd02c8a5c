/*
 * Nine line cap styles for line ends, ranging from plain ends to arrowheads.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 线帽类型
 */
public enum LineCapType {
    Square, Rounded, Rectangle, Circle, LineArrow, NormalArrow, SharpArrow, SharpArrow2, Hip,
}
