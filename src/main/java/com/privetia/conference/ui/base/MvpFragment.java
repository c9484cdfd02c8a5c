/*
 * Fragment version of the presenter base. The presenter is created once the view is bound and
 * detached in onDestroyView, so it follows the view's lifetime, and a new one is created the next
 * time onViewCreated runs.
 */
package com.privetia.conference.ui.base;

import android.os.Bundle;
import android.view.View;

import com.privetia.conference.mvp.base.presenter.BasePresenter;
import com.privetia.conference.utils.NetworkUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so binding and mActivity are ready. mvpPresenter stays
        // null until this point.
        mvpPresenter=createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    public boolean isConnected() {
        // Unlike MvpActivity.isConnected, no first-start flag is consulted; only connectivity
        // decides.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show("网络连接失败，请检查您的网络情况");
            return false;
        }
        return true;
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

}
