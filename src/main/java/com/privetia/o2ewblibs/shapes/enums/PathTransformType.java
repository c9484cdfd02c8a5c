package com.privetia.o2ewblibs.shapes.enums;

/**
 * 路径变换类型
 */
public enum PathTransformType {
    /**
     * The trailing comma after Rotate is allowed and adds no constant.
     */
    Move,         // 移动
    Scale,        // 缩放
    Rotate,       // 旋转
}
