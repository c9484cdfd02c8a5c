package com.privetia.conference.mvp.base.view;

/**
 * What every presenter calls on its view: the network check and the loading indicator.
 */
public interface BaseView {

    boolean isConnected();

    void showLoading();

    void hideLoading();
}
