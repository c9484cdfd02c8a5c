/*
 * Declares a shop contract shaped like the others: Presenter's void requests report back through
 * IView callbacks paired by a Success or Fail suffix, with an XBaseModel on success and a String
 * on failure, and both extend the OSSPresenter interfaces. Many requests repeat
 * CoursePresenter.Presenter signatures exactly, among them publishAuthShops, shopList, slideList,
 * followAdd, followCancel, shareRecord, collectionAdd, collectionCancel, courseMount and profile.
 * A class implementing both contracts covers each of these with a single method.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

public interface ShopPresenter extends OSSPresenter
{

    public interface IView extends OSSPresenter.IOSSView
    {

        void collectionShopListSuccess(XBaseModel<XListModel<ShopModel>> model);

        void collectionShopListFail(String err);

        void shopListSuccess(XBaseModel<XListModel<ShopModel>> model);

        void shopListFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> model);

        void publishAuthShopsFail(String err);

        void usershopPublishSuccess(XBaseModel model);

        void usershopPublishFail(String err);

        void usershopUpdateSuccess(XBaseModel model);

        void usershopUpdateFail(String err);

        void usershopTerminateSuccess(XBaseModel model);

        void usershopTerminateFail(String err);

        void usershopSubmitAuditSuccess(XBaseModel model);

        void usershopSubmitAuditFail(String err);

        void shopDetailSuccess(XBaseModel<ShopModel> model);

        void shopDetailFail(String err);

        /**
         * This BannerModel is the imported Banner package type, the same one
         * CoursePresenter.IView.slideListSuccess names in full, so the two callbacks have
         * identical signatures.
         */
        void slideListSuccess(XBaseModel<BannerModel> model);

        void slideListFail(String err);

        void followAddSuccess(XBaseModel model);

        void followAddFail(String err);

        void followCancelSuccess(XBaseModel model);

        void followCancelFail(String err);

        void publishAuthleaveSuccess(XBaseModel model);

        void publishAuthleaveFail(String err);

        void shareRecordSuccess(XBaseModel model);

        void shareRecordFail(String err);

        void collectionAddSuccess(XBaseModel<CollectionModel> model);

        void collectionAddFail(String err);

        void collectionCancelSuccess(XBaseModel model);

        void collectionCancelFail(String err);

        void userPublicShopsSuccess(XBaseModel<XListModel<ShopModel>> model);

        void userPublicShopsFail(String err);
        void usershopCreateSuccess(XBaseModel model);

        void usershopCreateFail(String err);
        void courseMountFail(String err);

        void courseMountSuccess(XBaseModel model);

        void profileSuccess(XBaseModel<UserModel> userModel);

        void profileFail(String err);

    }

    public interface Presenter extends OSSPresenter.BasePresenter
    {

        /**
         * usershopPublish, usershopTerminate and usershopSubmitAudit take no arguments, unlike
         * usershopUpdate and usershopCreate.
         */
        void usershopPublish();

        /**
         * usershopUpdate and usershopCreate take the same three Strings in the same order, so
         * name, intro and bannerFilename can be swapped without a compile error.
         */
        void usershopUpdate(String name, String intro, String bannerFilename);

        void usershopTerminate();

        void usershopSubmitAudit();

        void usershopCreate(String name, String intro, String bannerFilename);

        void publishAuthShops(int hasSelfCreate,int hasSelfAuditing,String preMediaKey,String preGroupKey,int page);

        /**
         * toUid is a boxed Integer that may be null, matching CoursePresenter.userPublicCourses,
         * while followAdd and followCancel take a primitive int toUid.
         */
        void userPublicShops(Integer toUid,int page);

        void shopList( Integer featured,Integer univId,String keyword,Integer orderCountView,Integer orderCountCollections,Integer orderCountShares,int page);

        void shopDetail(String shopKey);

        /**
         * Argument order is groupKey then shopKey, the same as CoursePresenter.courseMount.
         * Both are String, so swapped arguments still compile.
         */
        void courseMount(String groupKey,String shopKey);

        void slideList(Integer category);

        void followAdd(int toUid);

        void followCancel(int toUid);

        /**
         * id is a boxed Integer, unlike the int authId of CoursePresenter.publishAuthCancel, so
         * passing null compiles here.
         */
        void publishAuthleave(Integer id);

        void shareRecord(int type,String target,int pathway);

        void collectionAdd(int type,String target);

        void collectionCancel(int collectionId);

        /**
         * Its result arrives through collectionShopListSuccess as a list of ShopModel, the same
         * list type as shopListSuccess, publishAuthShopsSuccess and userPublicShopsSuccess.
         */
        void collectionShopList(int page);

        void profile();

    }

}
