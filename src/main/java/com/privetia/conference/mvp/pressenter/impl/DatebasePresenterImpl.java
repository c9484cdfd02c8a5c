/*
 * A presenter that sends media, upload and download token, channel check and publish-authorization
 * list requests to mainService, and reports each outcome back to its view. Each public method gets
 * the request from mainService and passes it, with a new ApiCallback from a matching private
 * factory, to addSubscription inherited from MainPresenter. Most methods first ask
 * mvpView.isConnected() and do nothing when it returns false, but mediaDelete and mediaHash skip
 * that check. Each callback forwards success to an xxxSuccess method and failure to an xxxFail
 * method on the same view, and logs the failure message first. Only mediaUpdate and mediaDelete
 * show a loading indicator, and only their callbacks hide it.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.DatebasePresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

public class DatebasePresenterImpl extends MainPresenter<DatebasePresenter.IView>
        implements DatebasePresenter.Presenter {

    /**
     * Attaches the view at construction, and both the request methods and the callbacks below read
     * mvpView.
     */
    public DatebasePresenterImpl(DatebasePresenter.IView view) {
        attachView(view);
    }

    @Override
    public void token(int actionType, int fileType) {
        // When offline, the request is never created and neither tokenSuccess nor tokenFail is
        // called, so the view gets no reply at all.
        if (mvpView.isConnected()) {
            // actionType and fileType are forwarded unchanged, and each call gets its own callback
            // instance from getStsTokenCallback.
            addSubscription(mainService.token(actionType, fileType), getStsTokenCallback());
        }
    }

    @Override
    public void downloadToken() {
        if (mvpView.isConnected()) {
            // Returns the same StsTokenModel type as token but uses its own callback, so the
            // result reaches downloadTokenSuccess or downloadTokenFail instead of the upload-token
            // methods.
            addSubscription(mainService.downloadToken(), getDownloadTokenCallback());
        }
    }

    @Override
    public void mediaCreate(String mediaTitle, int mediaType, String sourceFilename, String properties, String mediaHash) {
        if (mvpView.isConnected()) {
            // All five values are forwarded as given, and on success the view receives the created
            // CourseWareModel wrapped in XBaseModel.
            addSubscription(mainService.mediaCreate(mediaTitle, mediaType, sourceFilename, properties, mediaHash), getMediaCreateCallback());
        }
    }


    @Override
    public void mediaList(String preGroupKey, Integer preChid, String preShopKey, int page) {
        if (mvpView.isConnected()) {
            // The fixed 20 sits just before page, and publishAuthCourses and publishAuthShops pass
            // the same constant in the same position, so changing it here alone makes these lists
            // differ.
            addSubscription(mainService.mediaList(preGroupKey, preChid, preShopKey, 20, page), getMediaListCallback());
        }
    }

    @Override
    public void mediaUpdate(String mediaKey, String mediaTitle) {
        if (mvpView.isConnected()) {
            // The indicator is shown only after the connectivity check passes, so an offline call
            // never leaves it showing, and getMediaUpdateCallback hides it in onFinish.
            mvpView.showLoading();
            addSubscription(mainService.mediaUpdate(mediaKey, mediaTitle), getMediaUpdateCallback());
        }
    }

    @Override
    public void mediaDelete(String mediaId) {
        // There is no isConnected check here, so the indicator is shown and the request is sent
        // even when offline, and getMediaDeleteCallback hides the indicator in onFinish.
        mvpView.showLoading();
        addSubscription(mainService.mediaDelete(mediaId), getMediaDeleteCallback());
    }

    @Override
    public void mediaHash(String mediaHash) {
        // Also sent without a connectivity check and without a loading indicator, and the result
        // comes back as a CourseWareModel through getMediaHashCallback.
        addSubscription(mainService.mediaHash(mediaHash), getMediaHashCallback());
    }

    @Override
    public void checkChannel(String preMediaKey) {
        if (mvpView.isConnected()) {
            // An offline call gets neither checkChannelSuccess nor checkChannelFail.
            addSubscription(mainService.checkChannel(preMediaKey), getCheckChannelCallback());
        }
    }

    @Override
    public void publishAuthCourses(int hasSelfCreate, String preMediaKey, int page) {
        if (mvpView.isConnected()) {
            // hasSelfCreate is an int flag passed through unchanged, and page is sent after the
            // fixed 20.
            addSubscription(mainService.publishAuthCourses(hasSelfCreate, preMediaKey, 20, page), getPublishAuthCoursesCallback());
        }
    }

    @Override
    public void publishAuthShops(int hasSelfCreate, int hasSelfAuditing, String preMediaKey, String preGroupKey, int page) {
        if (mvpView.isConnected()) {
            // Argument order must match mainService.publishAuthShops: two int flags, preMediaKey,
            // preGroupKey, the fixed 20, then page.
            addSubscription(mainService.publishAuthShops(hasSelfCreate, hasSelfAuditing, preMediaKey, preGroupKey, 20, page), getPublishAuthShopsCallback());
        }
    }

    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getStsTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {

            @Override
            public void onSuccess(XBaseModel<StsTokenModel> response) {
                mvpView.tokenSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.tokenFail(msg);
            }

            // Empty because token requests never show a loading indicator, so there is nothing to
            // clear.
            @Override
            public void onFinish() {
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getDownloadTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {

            @Override
            public void onSuccess(XBaseModel<StsTokenModel> response) {
                mvpView.downloadTokenSuccess(response);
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

    @NonNull
    private ApiCallback<XBaseModel<CourseWareModel>> getMediaCreateCallback() {
        return new ApiCallback<XBaseModel<CourseWareModel>>() {

            @Override
            public void onSuccess(XBaseModel<CourseWareModel> response) {
                // Logs the whole response at info level before the view sees it, and the later
                // media callbacks follow the same pattern.
                LoggerUtil.getLogger().i(response.toString());
                mvpView.mediaCreateSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaCreateFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getMediaListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {

            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.mediaListSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaListFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel> getMediaUpdateCallback() {
        return new ApiCallback<XBaseModel>() {

            @Override
            public void onSuccess(XBaseModel response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.mediaUpdateSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaUpdateFail(msg);
            }

            @Override
            public void onFinish() {
                // Pairs with showLoading in mediaUpdate; only this callback and the delete
                // callback clear the indicator.
                mvpView.hideLoading();
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel> getMediaDeleteCallback() {
        return new ApiCallback<XBaseModel>() {

            @Override
            public void onSuccess(XBaseModel response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.mediaDeleteSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaDeleteFail(msg);
            }

            @Override
            public void onFinish() {
                // Pairs with showLoading in mediaDelete, which runs even when offline, so this is
                // the one place that indicator is cleared.
                mvpView.hideLoading();
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<CourseWareModel>> getMediaHashCallback() {
        return new ApiCallback<XBaseModel<CourseWareModel>>() {

            @Override
            public void onSuccess(XBaseModel<CourseWareModel> response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.mediaHashSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaHashFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<CheckChannelModel>> getCheckChannelCallback() {
        return new ApiCallback<XBaseModel<CheckChannelModel>>() {

            @Override
            public void onSuccess(XBaseModel<CheckChannelModel> response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.checkChannelSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.checkChannelFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getPublishAuthCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {

            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.publishAuthCoursesSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthCoursesFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }


    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getPublishAuthShopsCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {

            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> response) {
                LoggerUtil.getLogger().i(response.toString());
                mvpView.publishAuthShopsSuccess(response);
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
}
