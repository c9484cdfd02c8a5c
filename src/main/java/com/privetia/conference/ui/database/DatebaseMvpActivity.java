/*
 * Gives media-resource screens a base activity that builds a DatebasePresenterImpl tied to itself
 * and answers every DatebasePresenter.IView callback with an empty body. Subclasses override only
 * the callbacks they need. Each request the presenter makes reports back through one matching
 * pair, such as mediaListSuccess and mediaListFail. Failure callbacks get only a message string,
 * while success callbacks get the wrapped XBaseModel response.
 */
package com.privetia.conference.ui.database;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.DatebasePresenter;
import com.privetia.conference.mvp.pressenter.impl.DatebasePresenterImpl;
import com.privetia.conference.ui.base.MvpActivity;

/**
 * 媒体资源模块基础View类
 */
public abstract class DatebaseMvpActivity extends MvpActivity<DatebasePresenterImpl> implements DatebasePresenter.IView {
    /**
     * Supplies the presenter for MvpActivity; passing this makes the activity the view the
     * presenter reports every result to.
     */
    @Override
    protected DatebasePresenterImpl createPresenter() {
        return new DatebasePresenterImpl(this);
    }

    /**
     * Default no-op: a subclass that does not override a callback silently drops that result,
     * failures included, so nothing reaches the user.
     */
    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void mediaListFail(String errorMessage) {

    }

    @Override
    public void mediaHashSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaHashFail(String errorMessage) {

    }

    @Override
    public void mediaCreateSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaCreateFail(String errorMessage) {

    }

    @Override
    public void mediaDeleteSuccess(XBaseModel response) {

    }

    @Override
    public void mediaDeleteFail(String errorMessage) {

    }

    @Override
    public void mediaUpdateSuccess(XBaseModel response) {

    }

    @Override
    public void mediaUpdateFail(String errorMessage) {

    }

    @Override
    public void checkChannelSuccess(XBaseModel<CheckChannelModel> response) {

    }

    @Override
    public void checkChannelFail(String errorMessage) {

    }


    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> response) {

    }

    @Override
    public void publishAuthShopsFail(String errorMessage) {

    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void publishAuthCoursesFail(String errorMessage) {

    }

    /**
     * The two token pairs both carry an StsTokenModel; they are kept apart so a screen can tell
     * whether the upload token or the download token answered.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void tokenFail(String errorMessage) {

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void downloadTokenFail(String errorMessage) {

    }
}
