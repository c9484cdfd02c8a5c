/*
 * Declares wallet requests (balance, bill details, monthly detail pages, withdrawal, SMS code,
 * transaction password and order) together with the view callbacks that report their outcomes.
 * Presenter here extends no base interface, while IView extends BaseView. The payload types for
 * balance, details and orders come from the wallet model package.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.base.view.BaseView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.CreditModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;
import com.privetia.conference.mvp.model.wallet.OrderModel;

public interface WalletPresenter {
    interface Presenter {
        void balance();

        void billInfo(String id);

        void getDetail(int type, String month, int pageIndex);

        /**
         * money is a String, so no numeric parsing or range check happens at this interface.
         */
        void withdraw(String account, String money);

        void mobileCode(String mobile, String type);

        void tranPass(String password, String confirmPassword, String mobile, String smsCode);

        void order(String mobile, String token);
    }

    interface IView extends BaseView {
        void getBalanceSuccess(XBaseModel<CreditModel> model);

        void getBalanceFail(String message);

        void getBillInfoSuccess(XBaseModel<DetailModel> model);

        void getBillInfoFail(String message);

        void getDetailSuccess(XBaseModel<XListModel<DetailModel>> model);

        void getDetailFail(String message);

        /**
         * withdraw is overloaded for both outcomes, and the argument's static type picks the
         * overload. A call of withdraw(null) does not compile, because both overloads match.
         */
        void withdraw(XBaseModel model);

        void withdraw(String message);

        void mobileCodeSuccess(XBaseModel model);

        void mobileCodeFail(String e);

        void getTranPassSuccess(XBaseModel model);

        void getTranPassFail(String e);

        void orderSuccess(XBaseModel<OrderModel> model);

        void orderFail(String e);
    }
}
