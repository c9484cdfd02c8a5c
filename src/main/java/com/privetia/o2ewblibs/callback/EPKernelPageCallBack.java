/*
 * Page events: show page info, and a page change with its direction and number.
 */
package com.privetia.o2ewblibs.callback;

public interface EPKernelPageCallBack {
    void showPageInfo();

    void OnPageChanged(String IsUp,int Page);

}
