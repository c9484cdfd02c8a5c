/*
 * Declares a one-request contract: Presenter.feedback sends a String, and IView answers through
 * feedbackSuccess with a raw XBaseModel or feedbackFail with a String; neither interface extends
 * OSSPresenter.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.base.view.BaseView;
import com.privetia.conference.mvp.model.XBaseModel;

public interface MainSettingPresenter{

    public interface IView extends BaseView {

        void feedbackSuccess(XBaseModel response);

        void feedbackFail(String err);

    }

    public interface Presenter {

        void feedback(String content);

    }

}
