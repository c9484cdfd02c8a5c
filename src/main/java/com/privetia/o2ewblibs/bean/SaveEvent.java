/*
 * Carries one public flag, isSave, which is false unless set.
 */
package com.privetia.o2ewblibs.bean;

public class SaveEvent {
    public boolean isSave;
}
