/*
 * Contract between the detail screen and its presenter: the presenter loads a list of detail
 * records, and the view receives either the wrapped list or an error message.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.base.view.BaseView;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.wallet.DetailModel;

public interface DetailPresenter {
    interface Presenter{
        void getDetail();
    }
    interface IView extends BaseView{

        void getDetailSuccess(XBaseModel<XListModel<DetailModel>> body);

        void getDetailFail(String message);
    }
}
