/*
 * Event carrying one read-only flag, which is false until set.
 */
package com.privetia.o2ewblibs.bean;

public class UIReadOnlyEvent {
    boolean readOnly;

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
