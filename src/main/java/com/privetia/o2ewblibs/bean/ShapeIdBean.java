/*
 * Holds the id list sent as the value of the shape delete and move messages.
 */
package com.privetia.o2ewblibs.bean;

import java.util.List;

public class ShapeIdBean extends BaseBean{

    private List<Long> shapeIds;

    public List<Long> getShapeIds() {
        return shapeIds;
    }

    public void setShapeIds(List<Long> shapeIds) {
        this.shapeIds = shapeIds;
    }
}
