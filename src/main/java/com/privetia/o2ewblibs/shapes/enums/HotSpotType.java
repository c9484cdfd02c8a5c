package com.privetia.o2ewblibs.shapes.enums;

/**
 * 热点类型
 */
public enum HotSpotType {
    /**
     * The trailing comma after Menu is allowed and adds no constant.
     */
    LineVertex,         // 线段顶点
    RotatingRect,       // 旋转矩形
    AnchorToScale,      // Anchor支持缩放
    Menu,
}
