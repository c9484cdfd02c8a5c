/*
 * Loads the data for the university screens: goods statistics, goods, courses, shops and
 * universities, plus upload and download STS tokens. Each request method first asks the view
 * whether it is connected. If it is, the method builds one mainService call and hands it to
 * addSubscription with a callback made fresh for that call. Each list request adds a fixed page
 * size. Each callback logs the reply and forwards the model or the failure message to its own pair
 * of success and fail methods on the view. No request shows a loader here, and every onFinish is
 * empty.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.UnivPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

/**
 * Funtion:大学逻辑实现
 */

public class UnivPresenterImpl extends MainPresenter<UnivPresenter.IView> implements UnivPresenter.Presenter {


    /**
     * Attaches the view when the presenter is built. Every request method and callback below reads
     * mvpView, so all of them rely on this attach having happened first.
     */
    public UnivPresenterImpl(UnivPresenter.IView view) {
        attachView(view);
    }

    /**
     * Asks for an STS token for the given actionType and fileType. When isConnected is false
     * nothing is sent, and neither tokenSuccess nor tokenFail is called, so the caller gets no
     * reply at all.
     */
    @Override
    public void token(int actionType, int fileType) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.token(actionType, fileType), getStsTokenCallback());
        }
    }

    /**
     * Unlike token, this takes no arguments and replies through downloadTokenSuccess or
     * downloadTokenFail. Both flows return StsTokenModel, but neither can reach the other's view
     * handlers. When the view is offline, nothing is sent and nothing is called back.
     */
    @Override
    public void downloadToken() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.downloadToken(), getDownloadTokenCallback());
        }
    }

    /**
     * The page size is fixed at 20 here and in every list request of this class; callers can only
     * choose page.
     */
    @Override
    public void universityGoodsStat(int hot, String keyword, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.universityGoodsStat(hot, keyword, 20, page), getUniversityGoodsStatCallback());
        }
    }

    /**
     * In the service call, the page size 20 goes between onlyPublishedHost and page. Keep this
     * argument order in step with mainService.goodsList: several neighbouring parameters are int,
     * so a swap would still compile.
     */
    @Override
    public void goodsList(String keyword, int tradeArea, String groupKey, Integer chid, String shopKey, int clsValue, int featured, int orderCountPays, int orderAvgRating, int orderPrice, int status, int auditRecordShow, Integer univId, Integer toUid, int onlyPublishedHost, int page) {
        if (mvpView.isConnected()) {
            // chid, univId and toUid are boxed Integer and so may be null, while the other numeric
            // filters are int and cannot be; all are forwarded exactly as given.
            addSubscription(mainService.goodsList(keyword, tradeArea, groupKey, chid, shopKey, clsValue, featured, orderCountPays, orderAvgRating, orderPrice, status, auditRecordShow, univId, toUid, onlyPublishedHost, 20, page), getGoodsListCallback());
        }
    }

    /**
     * Every filter before page is a boxed Integer or a String and is passed through unchanged, so
     * a null filter reaches the service as null; the fixed 20 sits between orderCountShares and
     * page.
     */
    @Override
    public void courseList(Integer featured, Integer categoryId, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections, Integer orderCountShares, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.courseList(featured, categoryId, univId, keyword, orderCountView, orderCountCollections, orderCountShares, 20, page), getCourseListCallback());
        }
    }

    /**
     * Same argument layout as courseList without categoryId; the fixed 20 again goes just before
     * page.
     */
    @Override
    public void shopList(Integer featured, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections, Integer orderCountShares, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.shopList(featured, univId, keyword, orderCountView, orderCountCollections, orderCountShares, 20, page), getShopListCallback());
        }
    }

    /**
     * The service gets (keyword, 20, page). The result type matches universityGoodsStat, but the
     * separate callback sends results to universityListSuccess or universityListFail.
     */
    @Override
    public void universityList(String keyword, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.universityList(keyword, 20, page), getUniversityListCallback());
        }
    }

    /**
     * Builds a new callback for each request; it holds no fields, so overlapping token requests
     * cannot mix results. onSuccess calls model.toString() for the info log before passing model
     * on, so it needs a non-null model.
     */
    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getStsTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {

            @Override
            public void onSuccess(XBaseModel<StsTokenModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.tokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // The failure text is logged at error level, then the same string goes to the view
                // unchanged.
                LoggerUtil.getLogger().e(msg);
                mvpView.tokenFail(msg);
            }

            // Nothing to close here, since this presenter never opens a loader for any request.
            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Same shape as the upload token callback. The only difference is which pair of view methods
     * it calls.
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
     * Built only by universityGoodsStat. The view receives the whole XBaseModel wrapper, not just
     * the list, so reading the wrapper's fields is left to universityGoodsStatSuccess.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<UniversityModel>>> getUniversityGoodsStatCallback() {
        return new ApiCallback<XBaseModel<XListModel<UniversityModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<UniversityModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.universityGoodsStatSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.universityGoodsStatFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Built only by goodsList. The presenter keeps no paging state, so combining page 2 with page
     * 1 depends entirely on what goodsListSuccess does.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<GoodsModel>>> getGoodsListCallback() {
        return new ApiCallback<XBaseModel<XListModel<GoodsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<GoodsModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.goodsListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Built only by courseList. It logs and forwards in the same way as the goods callback, with
     * courseListSuccess and courseListFail as the targets.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCourseListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.courseListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Built only by shopList. Its onFinish is empty, like every other callback in this class, so a
     * view that wants a loader must manage it itself.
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
     * Built only by universityList. It takes the same model type as the goods-stat callback; the
     * two differ only in the view methods they call.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<UniversityModel>>> getUniversityListCallback() {
        return new ApiCallback<XBaseModel<XListModel<UniversityModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<UniversityModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.universityListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.universityListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }
}
