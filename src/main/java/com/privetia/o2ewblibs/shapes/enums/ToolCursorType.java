/*
 * Eleven cursor kinds: Default, one each for the line, rectangle, ellipse, hand and custom tools,
 * and five ShapeSelect_ variants.
 */
package com.privetia.o2ewblibs.shapes.enums;

/**
 * 工具鼠标的类型
 */
public enum ToolCursorType {
    Default,
    LineTool,
    RectTool,
    EllipseTool,
    HandTool,
    ShapeSelect_Default,
    ShapeSelect_Move,
    ShapeSelect_Rotate,
    ShapeSelect_Scale,
    ShapeSelect_DragLineVertex,
    CustomTool,
}
