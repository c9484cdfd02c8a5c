/*
 * Forwards shop, collection, follow, profile, slide and storage-token requests from a view to a
 * remote service and hands each result back to that same view. Each public method first asks the
 * view whether it is connected. Only then does it pass the service call and a newly built
 * ApiCallback to addSubscription; when offline it returns without touching the view. Every
 * callback logs the response or error message and forwards it to a paired success or fail method
 * on the view. Seven requests show a loading indicator before subscribing, and only their
 * callbacks hide it again in onFinish.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.Banner.BannerModel;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.ShopPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

/**
 * Presenter for ShopPresenter.IView; mainService, addSubscription, attachView and mvpView come
 * from MainPresenter and are used by every request and callback below.
 */
public class ShopPresenterImpl extends MainPresenter<ShopPresenter.IView> implements ShopPresenter.Presenter
{
    /**
     * Attaches the view during construction, so the first request can already call
     * mvpView.isConnected() and every callback has a view to report to.
     */
    public ShopPresenterImpl(ShopPresenter.IView mvpView) {
        attachView(mvpView);
    }

    /**
     * actionType and fileType go to the service unchanged; the StsTokenModel result reaches
     * tokenSuccess, and an error message reaches tokenFail.
     */
    @Override
    public void token(int actionType, int fileType) {
        if(mvpView.isConnected()){
            addSubscription(mainService.token(actionType, fileType), getStsTokenCallback());
        }
    }

    /**
     * Takes no arguments and returns the same StsTokenModel wrapper as token, but reports through
     * downloadTokenSuccess and downloadTokenFail, so the view receives the two token results on
     * separate methods.
     */
    @Override
    public void downloadToken() {
        if(mvpView.isConnected()){
            addSubscription(mainService.downloadToken(), getDownloadTokenCallback());
        }
    }

    /**
     * name, intro and bannerFilename are forwarded as given. The reply is a raw XBaseModel, so the
     * view receives no payload type beyond the base wrapper.
     */
    @Override
    public void usershopCreate(String name, String intro,
                               String bannerFilename) {
        if(mvpView.isConnected()){
            addSubscription(mainService.usershopCreate(name, intro, bannerFilename), getUsershopCreateCallback());
        }
    }

    /**
     * Every argument is forwarded as given, and a fixed 20 is sent as the page size alongside
     * page.
     */
    @Override
    public void publishAuthShops(int hasSelfCreate, int hasSelfAuditing,
                                 String preMediaKey, String preGroupKey, int page) {
        if(mvpView.isConnected()){
            addSubscription(mainService.publishAuthShops(hasSelfCreate, hasSelfAuditing, preMediaKey, preGroupKey, 20, page), getPublishAuthShopsCallback());
        }
    }

    /**
     * Looks up one shop by shopKey and delivers a single ShopModel wrapper, unlike the list
     * requests that return XListModel pages.
     */
    @Override
    public void shopDetail(String shopKey) {
        if(mvpView.isConnected()){
            addSubscription(mainService.shopDetail(shopKey), getShopDetailCallback());
        }
    }

    /**
     * Takes the same three fields as usershopCreate, but its result goes to usershopUpdateSuccess
     * or usershopUpdateFail, so create and update outcomes never arrive on the same view method.
     */
    @Override
    public void usershopUpdate(String name, String intro, String bannerFilename) {
        if(mvpView.isConnected()){
            addSubscription(mainService.usershopUpdate(name, intro, bannerFilename), getUsershopUpdateCallback());
        }
    }

    /**
     * Sends no parameters and shows no loading indicator, so its callback has nothing to hide when
     * the call ends.
     */
    @Override
    public void usershopPublish() {
        if(mvpView.isConnected()){
            addSubscription(mainService.usershopPublish(), getUsershopPublishCallback());
        }
    }

    /**
     * Like usershopPublish, it takes no arguments and shows no loading indicator; results go to
     * usershopTerminateSuccess or usershopTerminateFail.
     */
    @Override
    public void usershopTerminate() {
        if(mvpView.isConnected()){
            addSubscription(mainService.usershopTerminate(), getUsershopTerminateCallback());
        }
    }

    @Override
    public void courseMount(String groupKey, String shopKey) {
        if(mvpView.isConnected()){
            // Loading is shown only after the connectivity check passes, so an offline call never
            // leaves an indicator on screen; getCourseMountCallback hides it in onFinish.
            mvpView.showLoading();
            addSubscription(mainService.courseMount(groupKey, shopKey), getCourseMountCallback());
        }
    }

    /**
     * type and target are passed unchanged; the reply carries a CollectionModel, which the view
     * receives through collectionAddSuccess.
     */
    @Override
    public void collectionAdd(int type, String target) {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.collectionAdd(type, target), getCollectionAddCallback());
        }
    }

    /**
     * Identifies the entry by an int collectionId rather than by the type and target pair that
     * collectionAdd sends.
     */
    @Override
    public void collectionCancel(int collectionId) {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.collectionCancel(collectionId), getCollectionCancelCallback());
        }
    }

    /**
     * Sends the same fixed 20 as the other paged requests, placed before page; for example
     * collectionShopList(3) becomes mainService.collectionShopList(20, 3).
     */
    @Override
    public void collectionShopList(int page) {
        if(mvpView.isConnected()){
            addSubscription(mainService.collectionShopList(20, page), getCollectionShopListCallback());
        }
    }

    /**
     * Fetches a UserModel with no arguments and no loading indicator; the result goes to
     * profileSuccess or profileFail.
     */
    @Override
    public void profile() {
        if(mvpView.isConnected()){
            addSubscription(mainService.profile(), getProfileCallback());
        }
    }

    /**
     * The fixed 20 is sent after orderCountShares as the page size, and every argument goes to
     * the service unchanged. The boxed Integer filters are forwarded without unboxing, so a null
     * here reaches the service as null rather than throwing in this method.
     */
    @Override
    public void shopList(Integer featured,
                         Integer univId, String keyword, Integer orderCountView,
                         Integer orderCountCollections, Integer orderCountShares, int page) {
        if(mvpView.isConnected()){
            addSubscription(mainService.shopList(featured, univId, keyword, orderCountView, orderCountCollections, orderCountShares, 20, page), getShopListCallback());
        }
    }

    /**
     * type, target and pathway go to the service unchanged, and the reply reaches
     * shareRecordSuccess as a raw XBaseModel.
     */
    @Override
    public void shareRecord(int type, String target, int pathway) {
        if(mvpView.isConnected()){
            addSubscription(mainService.shareRecord(type, target, pathway), getShareRecordCallback());
        }
    }

    /**
     * category is a boxed Integer forwarded as is, followed by a fixed 100. The reply is a single
     * BannerModel wrapper rather than a paged list.
     */
    @Override
    public void slideList(Integer category) {
        if(mvpView.isConnected()){
            addSubscription(mainService.slideList(category, 100), getSlideListCallback());
        }
    }

    /**
     * id is a boxed Integer passed straight through, so a null reaches the service call instead of
     * failing in this method.
     */
    @Override
    public void publishAuthleave(Integer id) {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.publishAuthleave(id), getPublishAuthleaveCallback());
        }
    }

    /**
     * Shows the loading indicator, which getUsershopSubmitAuditCallback clears in onFinish; like
     * publish and terminate it sends no parameters.
     */
    @Override
    public void usershopSubmitAudit() {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.usershopSubmitAudit(), getUsershopSubmitAuditCallback());
        }
    }

    /**
     * followAdd and followCancel both take the target uid and show loading, and each has its own
     * callback that hides it.
     */
    @Override
    public void followAdd(int toUid) {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.followAdd(toUid), getFollowAddCallback());
        }
    }

    @Override
    public void followCancel(int toUid) {
        if(mvpView.isConnected()){
            mvpView.showLoading();
            addSubscription(mainService.followCancel(toUid), getFollowCancelCallback());
        }
    }

    /**
     * toUid is boxed and forwarded unchanged together with the fixed 20 and page; for page 1 the
     * call is mainService.userPublicShops(toUid, 20, 1).
     */
    @Override
    public void userPublicShops(Integer toUid, int page) {
        if(mvpView.isConnected()){
            addSubscription(mainService.userPublicShops(toUid, 20, page), getUserPublicShopsCallback());
        }
    }

    /**
     * Each getter builds a new anonymous callback for every request. The callbacks hold no state
     * of their own, so two requests in flight never share an instance.
     */
    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getStsTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {
            @Override
            public void onSuccess(XBaseModel<StsTokenModel> model) {
                // The model is logged through its toString before the view is notified, so the log
                // entry always comes before the view update.
                LoggerUtil.getLogger().i(model.toString());
                mvpView.tokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.tokenFail(msg);
            }

            // Left empty because token shows no loading indicator, so nothing is undone when the
            // call ends.
            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Same shape and model type as getStsTokenCallback; only the view methods it reports to
     * differ.
     */
    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getDownloadTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {
            @Override
            public void onSuccess(XBaseModel<StsTokenModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.downloadTokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.downloadTokenFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Uses the raw XBaseModel type, so the wrapper reaches usershopCreateSuccess without a typed
     * payload.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopCreateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.usershopCreateSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopCreateFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Delivers a page of ShopModel entries wrapped in XListModel. The collection, shop-list and
     * user-public-shops callbacks use this same model type, but each reports to its own view
     * method.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getPublishAuthShopsCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.publishAuthShopsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthShopsFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Passes a single ShopModel wrapper to shopDetailSuccess; on failure the view receives only
     * the message string.
     */
    @NonNull
    private ApiCallback<XBaseModel<ShopModel>> getShopDetailCallback() {
        return new ApiCallback<XBaseModel<ShopModel>>() {
            @Override
            public void onSuccess(XBaseModel<ShopModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.shopDetailSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.shopDetailFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Mirrors getUsershopCreateCallback but reports to the update pair of view methods.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopUpdateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.usershopUpdateSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopUpdateFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Raw XBaseModel result for publish; onFinish stays empty because usershopPublish never shows
     * loading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopPublishCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.usershopPublishSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopPublishFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Raw XBaseModel result for terminate; failures reach usershopTerminateFail with only the
     * message.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopTerminateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.usershopTerminateSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopTerminateFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Paired with courseMount, the first request here that shows loading; its onFinish is one of
     * the seven that call hideLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseMountCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.courseMountSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseMountFail(msg);
            }

            // Hides the indicator courseMount showed; without this call nothing else in this class
            // would clear it for this request.
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Typed with CollectionModel so collectionAddSuccess receives the created entry's data, unlike
     * the raw wrapper used when cancelling.
     */
    @NonNull
    private ApiCallback<XBaseModel<CollectionModel>> getCollectionAddCallback() {
        return new ApiCallback<XBaseModel<CollectionModel>>() {
            @Override
            public void onSuccess(XBaseModel<CollectionModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.collectionAddSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionAddFail(msg);
            }

            // Clears the indicator shown in collectionAdd.
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Result of cancelling by id; onFinish hides the indicator that collectionCancel showed.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCollectionCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.collectionCancelSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionCancelFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Paged ShopModel result for the collection list; onFinish stays empty because
     * collectionShopList shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getCollectionShopListCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.collectionShopListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionShopListFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Typed with UserModel so profileSuccess receives user data inside the wrapper.
     */
    @NonNull
    private ApiCallback<XBaseModel<UserModel>> getProfileCallback() {
        return new ApiCallback<XBaseModel<UserModel>>() {
            @Override
            public void onSuccess(XBaseModel<UserModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.profileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.profileFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Paged ShopModel result for the filtered list requested by shopList; it reports only to
     * shopListSuccess or shopListFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getShopListCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.shopListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.shopListFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Raw XBaseModel result for a share record, with no loading state to clear.
     */
    @NonNull
    private ApiCallback<XBaseModel> getShareRecordCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.shareRecordSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.shareRecordFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Delivers a BannerModel wrapper to slideListSuccess; onFinish does nothing because slideList
     * shows no indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel<BannerModel>> getSlideListCallback() {
        return new ApiCallback<XBaseModel<BannerModel>>() {
            @Override
            public void onSuccess(XBaseModel<BannerModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.slideListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.slideListFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * onFinish hides the indicator that publishAuthleave showed before subscribing.
     */
    @NonNull
    private ApiCallback<XBaseModel> getPublishAuthleaveCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.publishAuthleaveSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthleaveFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Clears the loading shown by usershopSubmitAudit once the request ends, whichever view method
     * was notified.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopSubmitAuditCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.usershopSubmitAuditSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopSubmitAuditFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * followAddSuccess and followAddFail receive the result, and onFinish removes the indicator
     * set in followAdd.
     */
    @NonNull
    private ApiCallback<XBaseModel> getFollowAddCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.followAddSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.followAddFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Counterpart of getFollowAddCallback for followCancel, with the same hideLoading step in
     * onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getFollowCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.followCancelSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.followCancelFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Paged ShopModel result for one user's public shops, reported to userPublicShopsSuccess or
     * userPublicShopsFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getUserPublicShopsCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.userPublicShopsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.userPublicShopsFail(msg);
            }

            // Empty because userPublicShops shows no loading indicator.
            @Override
            public void onFinish() {
            }
        };
    }
}
