package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

/**
 * Contract for the shop screens, built on OSSPresenter like CoursePresenter. Each request has a
 * Success and Fail pair on IView.
 */
public interface ShopPresenter extends OSSPresenter
{

    public interface IView extends OSSPresenter.IOSSView
    {

        void collectionShopListSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void collectionShopListFail(String err);

        void shopListSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void shopListFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void publishAuthShopsFail(String err);

        void usershopPublishSuccess(XBaseModel userModel);

        void usershopPublishFail(String err);

        void usershopUpdateSuccess(XBaseModel userModel);

        void usershopUpdateFail(String err);

        void usershopTerminateSuccess(XBaseModel userModel);

        void usershopTerminateFail(String err);

        void usershopSubmitAuditSuccess(XBaseModel userModel);

        void usershopSubmitAuditFail(String err);

        void shopDetailSuccess(XBaseModel<ShopModel> userModel);

        void shopDetailFail(String err);

        /**
         * Delivers Banner.BannerModel, which is imported directly because this file does not
         * import course.BannerModel.
         */
        void slideListSuccess(XBaseModel<BannerModel> userModel);

        void slideListFail(String err);

        void followAddSuccess(XBaseModel userModel);

        void followAddFail(String err);

        void followCancelSuccess(XBaseModel userModel);

        void followCancelFail(String err);

        void publishAuthleaveSuccess(XBaseModel userModel);

        void publishAuthleaveFail(String err);

        void shareRecordSuccess(XBaseModel userModel);

        void shareRecordFail(String err);

        void collectionAddSuccess(XBaseModel<CollectionModel> userModel);

        void collectionAddFail(String err);

        void collectionCancelSuccess(XBaseModel userModel);

        void collectionCancelFail(String err);

        void userPublicShopsSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void userPublicShopsFail(String err);
        void usershopCreateSuccess(XBaseModel userModel);

        void usershopCreateFail(String err);
        void courseMountFail(String err);

        void courseMountSuccess(XBaseModel userModel);

        void profileSuccess(XBaseModel<UserModel> userModel);

        void profileFail(String err);

    }

    public interface Presenter extends OSSPresenter.BasePresenter
    {

        /**
         * usershopPublish, usershopTerminate and usershopSubmitAudit take no shop id, unlike
         * usershopUpdate and usershopCreate.
         */
        void usershopPublish();

        void usershopUpdate(String shopId, String shopName, String icon);

        void usershopTerminate();

        void usershopSubmitAudit();

        void usershopCreate(String shopId, String shopName, String icon);

        void publishAuthShops(int authType,int userId,String keyword,String status,int page);

        void userPublicShops(Integer userId,int page);

        /**
         * Only page is primitive; every other filter can be null.
         */
        void shopList( Integer shopIcon,Integer courseId,String status,Integer sortType,Integer keyword,Integer userId,int page);

        void shopDetail(String shopId);

        /**
         * Argument order is goodsId then courseId, the reverse of CoursePresenter.courseMount.
         * Both are String, so swapped arguments still compile.
         */
        void courseMount(String goodsId,String courseId);

        void slideList(Integer banner);

        void followAdd(int targetId);

        void followCancel(int targetId);

        /**
         * id is boxed and may be null.
         */
        void publishAuthleave(Integer id);

        void shareRecord(int status,String goodsId,int courseId);

        void collectionAdd(int type,String remark);

        void collectionCancel(int collectionId);

        void collectionShopList(int page);

        void profile();

    }

}
