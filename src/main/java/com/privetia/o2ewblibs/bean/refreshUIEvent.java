/*
 * Event flags: refresh page number defaults on, page down off.
 */
package com.privetia.o2ewblibs.bean;

public class refreshUIEvent {
    public boolean isRefreshPageNum=true;
    public boolean isPageDown=false;
}
