/*
 * Base for wallet activities. It creates a WalletPresenterImpl tied to this activity and gives
 * every WalletPresenter.IView callback an empty body. A subclass overrides only the results it
 * needs; any result it does not override is dropped without effect.
 */
package com.privetia.conference.ui.wallet;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;
import com.privetia.conference.mvp.pressenter.WalletPresenter;
import com.privetia.conference.mvp.pressenter.impl.WalletPresenterImpl;
import com.privetia.conference.ui.base.MvpActivity;

public abstract class WalletActivity extends MvpActivity<WalletPresenterImpl> implements WalletPresenter.IView {
    @Override
    public void getBillInfoSuccess(XBaseModel<DetailModel> response) {

    }

    @Override
    public void getBillInfoFail(String message) {

    }

    @Override
    public void getDetailSuccess(XBaseModel<XListModel<DetailModel>> response) {

    }

    @Override
    public void getDetailFail(String message) {

    }

    @Override
    public void getBalanceSuccess(XBaseModel<CreditModel> balance) {

    }

    @Override
    public void getBalanceFail(String message) {

    }

    @Override
    public void orderSuccess(XBaseModel<OrderModel> response) {

    }

    @Override
    public void orderFail(String message) {

    }

    /**
     * The two withdraw overloads are told apart only by argument type: a response model or a
     * message string.
     */
    @Override
    public void withdraw(XBaseModel response) {

    }

    @Override
    public void withdraw(String message) {

    }

    /**
     * Passing this lets the presenter report its results back through the IView callbacks in this
     * class.
     */
    @Override
    protected WalletPresenterImpl createPresenter() {
        return new WalletPresenterImpl(this);
    }

    @Override
    public void getTranPassSuccess(XBaseModel response) {

    }

    @Override
    public void getTranPassFail(String message) {

    }

    @Override
    public void mobileCodeSuccess(XBaseModel response) {

    }

    @Override
    public void mobileCodeFail(String message) {

    }
}
