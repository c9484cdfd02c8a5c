/*
 * Base for university screens that are activities. It creates a UnivPresenterImpl bound to itself
 * and gives each UnivPresenter.IView callback listed here an empty body, so a subclass overrides
 * only the results of the requests it actually makes.
 */
package com.privetia.conference.ui.university;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.UnivPresenter;
import com.privetia.conference.mvp.pressenter.impl.UnivPresenterImpl;
import com.privetia.conference.ui.base.MvpActivity;

/**
 * MvpActivity
 * 整合mvp
 */
public abstract class UnivMvpActivity extends MvpActivity<UnivPresenterImpl> implements UnivPresenter.IView {

    /**
     * Passing this makes the activity the view that the new presenter reports its results to.
     */
    @Override protected UnivPresenterImpl createPresenter() {
        return new UnivPresenterImpl(this);
    }
    /**
     * Like each success/fail pair below, this does nothing here. A response that a subclass does
     * not override is therefore dropped without any visible effect.
     */
    @Override
    public void universityListSuccess(XBaseModel<XListModel<UniversityModel>> model) {

    }

    @Override
    public void universityListFail(String error) {

    }

    @Override
    public void universityGoodsStatSuccess(XBaseModel<XListModel<UniversityModel>> model) {

    }

    @Override
    public void universityGoodsStatFail(String error)  {

    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void shopListFail(String error) {

    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void courseListFail(String error) {

    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {

    }

    @Override
    public void goodsListFail(String error) {

    }

    /**
     * The token callbacks carry an StsTokenModel inside XBaseModel rather than a list. Like the
     * list callbacks, they are empty until a subclass overrides them.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> model) {

    }

    @Override
    public void tokenFail(String error) {

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> model) {

    }

    @Override
    public void downloadTokenFail(String error) {

    }
}
