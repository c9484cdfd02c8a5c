/*
 * Carries no data; only its type tells it apart.
 */
package com.privetia.o2ewblibs.bean;

public class RightBtnEvent {
}
