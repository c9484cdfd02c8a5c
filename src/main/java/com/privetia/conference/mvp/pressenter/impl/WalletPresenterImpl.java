/*
 * Runs the wallet's server calls: order, paged bill details, a single bill, balance, tranPass,
 * mobileCode and withdraw. Each call is sent only when the view reports a connection. Every
 * request goes to addSubscription with its own new callback, which logs the reply and passes the
 * model or the error message to the view. Five requests call showLoading before sending: order,
 * billInfo, tranPass, mobileCode and withdraw. Only their callbacks call hideLoading, in onFinish.
 * getDetail and balance run without a loader, and their onFinish is empty.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;
import com.privetia.conference.mvp.pressenter.WalletPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

/**
 * Funtion:钱包逻辑实现
 */
public class WalletPresenterImpl extends MainPresenter<WalletPresenter.IView> implements WalletPresenter.Presenter {

    /**
     * Attaches the view at construction. mvpView is read by every request and callback, including
     * the showLoading and hideLoading pairs.
     */
    public WalletPresenterImpl(WalletPresenter.IView view) {
        attachView(view);
    }

    /**
     * showLoading comes after the connection check, so a loader opens only for a request that is
     * actually sent. When the view is offline, nothing is shown, nothing is sent and no callback
     * fires. price and merchantId are passed as strings and are not parsed.
     */
    @Override
    public void order(String price, String merchantId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.order(price, merchantId), getOrderCallback());
        }
    }

    /**
     * No loader is shown for this request. pageNum is forwarded as given, and this service call
     * takes no page size argument.
     */
    @Override
    public void getDetail(int billType, String month, int pageNum) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.getDetail(billType, month, pageNum), getDetailCallback());
        }
    }

    /**
     * The service method here is spelled billinfo. The reply is a single DetailModel, the same
     * model type that the getDetail list holds.
     */
    @Override
    public void billInfo(String billId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.billinfo(billId), getBillInfoCallback());
        }
    }

    /**
     * Runs without a loader; its callback leaves onFinish empty to match.
     */
    @Override
    public void balance() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.balance(), getBalanceCallback());
        }
    }

    /**
     * All four strings are forwarded unchecked. The reply is a raw XBaseModel with no payload
     * type.
     */
    @Override
    public void tranPass(String mobile, String newPassword, String checkCode, String paypassword) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.tranPass(mobile, newPassword, checkCode, paypassword), getTranPassCallback());
        }
    }

    @Override
    public void mobileCode(String mobile, String codeTpe) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.mobileCode(mobile, codeTpe), getMobileCodeCallback());
        }
    }

    /**
     * money goes to the service as a string, unparsed. The loader shown here is closed by the
     * withdraw callback's onFinish.
     */
    @Override
    public void withdraw(String money, String paypassword) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.withdraw(money, paypassword), getWithdrawCallback());
        }
    }

    /**
     * The loader opened by order is closed only in onFinish, not in onSuccess or onFailure. This
     * gives one close point for both outcomes.
     */
    @NonNull
    private ApiCallback<XBaseModel<OrderModel>> getOrderCallback() {
        return new ApiCallback<XBaseModel<OrderModel>>() {
            @Override
            public void onSuccess(XBaseModel<OrderModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.orderSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.orderFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<XListModel<DetailModel>>> getDetailCallback() {
        return new ApiCallback<XBaseModel<XListModel<DetailModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<DetailModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.getDetailSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getDetailFail(msg);
            }

            // Empty because getDetail never calls showLoading. A hideLoading here could close a
            // loader that another request opened, for example one still shown for a billInfo in
            // flight.
            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Pairs with billInfo's showLoading. Success delivers a single DetailModel to
     * getBillInfoSuccess.
     */
    @NonNull
    private ApiCallback<XBaseModel<DetailModel>> getBillInfoCallback() {
        return new ApiCallback<XBaseModel<DetailModel>>() {
            @Override
            public void onSuccess(XBaseModel<DetailModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.getBillInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getBillInfoFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Used only by balance. Nothing is shown or hidden; the balance arrives as a CreditModel in
     * getBalanceSuccess.
     */
    @NonNull
    private ApiCallback<XBaseModel<CreditModel>> getBalanceCallback() {
        return new ApiCallback<XBaseModel<CreditModel>>() {
            @Override
            public void onSuccess(XBaseModel<CreditModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.getBalanceSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getBalanceFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Typed with the raw XBaseModel, so getTranPassSuccess receives the wrapper with no known
     * payload type.
     */
    @NonNull
    private ApiCallback<XBaseModel> getTranPassCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.getTranPassSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getTranPassFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Pairs with mobileCode's showLoading. The raw XBaseModel reply goes to mobileCodeSuccess.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMobileCodeCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.mobileCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mobileCodeFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Both outcomes go to the view's overloaded withdraw. Java picks the overload from each
     * argument's static type: the XBaseModel model on success, the String msg on failure. Retyping
     * either overload changes which one is called.
     */
    @NonNull
    private ApiCallback<XBaseModel> getWithdrawCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.withdraw(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.withdraw(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }
}
