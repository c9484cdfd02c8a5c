package com.privetia.o2ewblibs.shapes.enums;

/**
 * 操作类型
 */
public enum OperationType {
    /**
     * Ordinals are sent as numbers in messages. Add new values only at the end.
     */
    ChangeSize,             //修改未bmp或者pdf文件的大小
    ChangeShapeProperty,    // 设置shape属性
    PositionMovement,       //bmp或者pdf移动位置
    DrawShape,              //增加一个图形
    DeleteShapes,           //删除图形
    DeleteAllShapes,        //删除所有图形
    PageAdd,                //增加一页
    PageDelete,             //删除一页
    PagePrevious,           //上一页
    PageNext,               //下一页
    Synchronization,        //同步
}
