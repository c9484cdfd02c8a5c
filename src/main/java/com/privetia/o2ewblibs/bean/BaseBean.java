/*
 * Empty base type that EwbBean and PageBean extend, adding no state.
 */
package com.privetia.o2ewblibs.bean;

public class BaseBean {
}
