/*
 * Fetches the detail list for the attached view. getDetail starts the request and shows a loading
 * indicator. The callback then forwards the wrapped list or the error text to the view and hides
 * the indicator again.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.pressenter.DetailPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

public class DetailPresenterImpl extends MainPresenter<DetailPresenter.IView> implements DetailPresenter.Presenter {
    public DetailPresenterImpl(DetailPresenter.IView view){

        attachView(view);
    }

    @Override
    public void getDetail() {
        // When there is no connection nothing happens: no loading indicator is shown and the view
        // gets neither a success nor a failure callback.
        if (mvpView.isConnected()){
            mvpView.showLoading();
            // The request uses fixed arguments, so every call asks for the same data.
            // addSubscription receives the callback that reports the result.
            addSubscription(mainService.getDetail(20, "0", 1), getDetailCallback());
        }
    }

    @NonNull
    private ApiCallback<XBaseModel<XListModel<DetailModel>>> getDetailCallback() {
        return new ApiCallback<XBaseModel<XListModel<DetailModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<DetailModel>> model) {
                // The whole response is logged before the view receives it.
                LoggerUtil.getLogger().i(model.toString());
                mvpView.getDetailSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getDetailFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }
}
