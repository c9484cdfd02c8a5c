/*
 * Base activity for the presenter pattern. It builds the presenter through the subclass's
 * createPresenter, detaches it when the activity is destroyed, wraps the inherited progress dialog
 * calls and offers a network check. That check also depends on a stored first-start flag.
 */
package com.privetia.conference.ui.base;

import android.os.Bundle;

import com.privetia.conference.mvp.base.presenter.BasePresenter;
import com.privetia.conference.utils.NetworkUtils;
import com.privetia.conference.utils.SPUtils;
import com.privetia.o2ewblibs.utils.ToastUtil;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the presenter already exists during the base onCreate and
        // in any subclass code after it. The subclass's own fields and views are not set up yet at
        // this point.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);

    }
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a createPresenter that returned null.
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    public boolean isConnected() {
        // Returns false with no toast while the stored flag is true. It returns true only when the
        // flag is false and the network is connected.
        if (!checkFristStart()) {
            if (!NetworkUtils.isConnected()) {
                ToastUtil.show("网络连接失败，请检查您的网络情况");
                return false;
            }
            return true;
        }
        return false;
    }

    public void showLoading() {
        showProgressDialog();
    }


    public void showCustomMsgLoading(String msg) {
        showProgressDialogNotCanceled(msg);
    }

    public void hideLoading() {
        dismissProgressDialog();

    }



    private boolean checkFristStart() {
         // The default true applies when the key has never been stored. The cast assumes the
         // stored value is a boolean.
         return (boolean) SPUtils.get(this,"IS_FRIST_START",true);
    }
}
