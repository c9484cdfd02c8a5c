/*
 * Base fragment for main-settings screens: it creates its MainSettingPresenterImpl with itself as
 * the view. It also gives empty feedback callbacks, so a subclass only overrides the ones it uses.
 */
package com.privetia.conference.ui.main;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.pressenter.MainSettingPresenter;
import com.privetia.conference.mvp.pressenter.impl.MainSettingPresenterImpl;
import com.privetia.conference.ui.base.MvpFragment;

public abstract  class MainSettingMvpFragment extends MvpFragment<MainSettingPresenterImpl> implements MainSettingPresenter.IView {
    @Override
    protected MainSettingPresenterImpl createPresenter() {
        return new MainSettingPresenterImpl(this);
    }

    @Override
    public void feedbackSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void feedbackFail(String msg) {

    }
}
