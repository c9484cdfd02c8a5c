/*
 * Base for wallet fragments, matching the activity base in the same package. It creates a
 * WalletPresenterImpl tied to this fragment and gives every WalletPresenter.IView callback an
 * empty body. A subclass overrides only the results it handles; the rest are ignored.
 */
package com.privetia.conference.ui.wallet;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;
import com.privetia.conference.mvp.pressenter.WalletPresenter;
import com.privetia.conference.mvp.pressenter.impl.WalletPresenterImpl;
import com.privetia.conference.ui.base.MvpFragment;

public abstract  class WalletFragment extends MvpFragment<WalletPresenterImpl> implements WalletPresenter.IView {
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
     * The two withdraw overloads differ only in argument type, a response model or a message
     * string, so which one runs depends on what the presenter passes.
     */
    @Override
    public void withdraw(XBaseModel response) {

    }

    @Override
    public void withdraw(String message) {

    }

    /**
     * Passing this fragment lets the presenter deliver results to the IView methods above.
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
