/*
 * Shop screens that are activities extend this base to get a ShopPresenterImpl bound to
 * themselves: createPresenter builds the presenter with the activity as its ShopPresenter.IView,
 * and results for shop, collection, banner, token, profile, course, share and follow requests
 * arrive through matching Success and Fail callbacks. Every callback here has an empty body, so a
 * subclass overrides only the pairs for requests it makes, and other results are dropped without
 * error. Success callbacks receive the whole XBaseModel response; Fail callbacks receive only an
 * error string.
 */
package com.privetia.conference.ui.shop;

import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.ShopPresenter;
import com.privetia.conference.mvp.pressenter.impl.ShopPresenterImpl;
import com.privetia.conference.ui.base.MvpActivity;

/**
 * <pre>
 *     desc : MvpActivity基类
 * </pre>
 */
public abstract class ShopMvpActivity extends MvpActivity<ShopPresenterImpl> implements ShopPresenter.IView {

    /**
     * Called by the MvpActivity base to obtain its presenter; passing this gives the presenter the
     * view it calls back, so each activity instance gets its own presenter.
     */
    @Override
    protected ShopPresenterImpl createPresenter() {
        return new ShopPresenterImpl(this);
    }

    /**
     * Subclasses that override this, such as ShopSearchActivity, still call super first; the empty
     * body makes that call harmless.
     */
    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void shopListFail(String error) {

    }

    @Override
    public void shopDetailSuccess(XBaseModel<ShopModel> model) {

    }

    @Override
    public void shopDetailFail(String error) {

    }

    @Override
    public void collectionShopListSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void collectionShopListFail(String error) {

    }

    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void publishAuthShopsFail(String error) {

    }

    @Override
    public void userPublicShopsSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override

    public void userPublicShopsFail(String error) {

    }

    /**
     * The raw XBaseModel carries no typed payload, so an override can only read response fields
     * such as getCode and getMessage.
     */
    @Override
    public void usershopCreateSuccess(XBaseModel model) {

    }

    @Override
    public void usershopCreateFail(String error) {

    }

    @Override
    public void usershopSubmitAuditSuccess(XBaseModel model) {

    }

    @Override
    public void usershopSubmitAuditFail(String error) {

    }

    @Override
    public void usershopPublishSuccess(XBaseModel model) {

    }

    @Override
    public void usershopPublishFail(String error) {

    }

    @Override
    public void usershopTerminateSuccess(XBaseModel model) {

    }

    @Override
    public void usershopTerminateFail(String error) {

    }

    @Override
    public void usershopUpdateSuccess(XBaseModel model) {

    }

    @Override

    public void usershopUpdateFail(String error) {

    }

    /**
     * Adding a collection returns a CollectionModel payload, while the cancel result at
     * collectionCancelSuccess is an untyped XBaseModel.
     */
    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> model) {

    }

    @Override
    public void collectionAddFail(String error) {

    }

    @Override
    public void collectionCancelSuccess(XBaseModel model) {

    }

    @Override
    public void collectionCancelFail(String error) {

    }


    @Override
    public void publishAuthleaveSuccess(XBaseModel model) {

    }

    @Override
    public void publishAuthleaveFail(String error) {

    }

    @Override
    public void slideListSuccess(XBaseModel<BannerModel> model) {

    }

    @Override
    public void slideListFail(String error) {

    }

    /**
     * Upload and download tokens come through separate pairs, both typed as StsTokenModel.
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

    /**
     * Empty by default; a subclass that needs the user profile must override this or the result is
     * lost.
     */
    @Override
    public void profileSuccess(XBaseModel<UserModel> model) {

    }

    @Override
    public void profileFail(String error) {

    }

    @Override
    public void courseMountSuccess(XBaseModel model) {

    }

    @Override
    public void courseMountFail(String error) {

    }

    @Override
    public void shareRecordSuccess(XBaseModel model) {

    }

    @Override
    public void shareRecordFail(String error) {

    }

    @Override
    public void followAddSuccess(XBaseModel model) {

    }

    @Override
    public void followAddFail(String error) {

    }

    @Override
    public void followCancelSuccess(XBaseModel model) {

    }

    @Override
    public void followCancelFail(String error) {

    }
}
