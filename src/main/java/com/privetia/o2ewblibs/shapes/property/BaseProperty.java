/*
 * Abstract root of shape drawing settings; holds the antialias flag, on by default, which both
 * subclasses copy when cloned.
 */
package com.privetia.o2ewblibs.shapes.property;

import com.privetia.o2ewblibs.shapes.enums.ShapePropertyType;

public abstract class BaseProperty {
    private ShapePropertyType PropertyType;
    public boolean Antialias;

    public ShapePropertyType getPropertyType() {
        return PropertyType;
    }

    public BaseProperty() {
        this.Antialias = true;
    }
}
