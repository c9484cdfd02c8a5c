/*
 * A presenter that sends the user's feedback text to mainService and reports the outcome to its
 * view through feedbackSuccess or feedbackFail. feedback first checks the view's connectivity,
 * then passes the request with a fresh callback to addSubscription inherited from MainPresenter.
 * The constructor attaches the view that this callback reports to.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.pressenter.MainSettingPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

public class MainSettingPresenterImpl extends MainPresenter<MainSettingPresenter.IView>
        implements MainSettingPresenter.Presenter {

    public MainSettingPresenterImpl(MainSettingPresenter.IView view) {
        attachView(view);
    }

    @Override
    public void feedback(String content) {

        // When offline, nothing is sent and the view receives neither feedbackSuccess nor
        // feedbackFail.
        if (mvpView.isConnected()) {
            addSubscription(mainService.feedback(content), getFeedbackCallback());
        }

    }

    @NonNull
    private ApiCallback<XBaseModel> getFeedbackCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.feedbackSuccess(response);
            }
            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.feedbackFail(msg);
            }

            // Empty because feedback shows no loading indicator, so there is nothing to hide.
            @Override
            public void onFinish() {

            }
        };
    }
}
