/*
 * Declares the token requests and callbacks that the other presenter contracts inherit.
 * BasePresenter starts a token or downloadToken request, and IOSSView receives either result as
 * XBaseModel<StsTokenModel> or a String error.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.base.view.BaseView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;

public interface OSSPresenter{

    public interface IOSSView extends BaseView {

        void tokenSuccess(XBaseModel<StsTokenModel> model);

        void tokenFail(String err);

        void downloadTokenSuccess(XBaseModel<StsTokenModel> model);

        void downloadTokenFail(String err);

    }
    public interface BasePresenter{

        /**
         * The upload token takes actionType and fileType arguments, while downloadToken takes none.
         */
        void token(int actionType,int fileType);

        void downloadToken();

    }

}
