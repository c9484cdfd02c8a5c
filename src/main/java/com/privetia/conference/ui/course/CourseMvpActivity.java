/*
 * Abstract activity base that creates a CoursePresenterImpl with itself as the view, and gives
 * each presenter callback it overrides an empty body. Each presenter request reports back through
 * a Success method, which receives the response wrapped in XBaseModel (often an XListModel page),
 * or a Fail method, which receives a message string. A subclass overrides only the pairs for the
 * requests it makes; any result it leaves alone is dropped without effect.
 */
package com.privetia.conference.ui.course;

import android.os.Bundle;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.activity.ActivityModel;
import com.privetia.conference.mvp.model.administrators.IMAccountModel;
import com.privetia.conference.mvp.model.collection.CollectionModel;
import com.privetia.conference.mvp.model.course.BannerModel;
import com.privetia.conference.mvp.model.course.CourseCategoryModel;
import com.privetia.conference.mvp.model.course.CourseMemberModel;
import com.privetia.conference.mvp.model.course.CourseModel;
import com.privetia.conference.mvp.model.course.CourseWareModel;
import com.privetia.conference.mvp.model.course.GoodsReplyChildModel;
import com.privetia.conference.mvp.model.course.WareOrNoteReplyModel;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.goods.GoodsModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.media.CheckChannelModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.model.platform.PlatformModel;
import com.privetia.conference.mvp.model.shop.ShopModel;
import com.privetia.conference.mvp.pressenter.CoursePresenter;
import com.privetia.conference.mvp.pressenter.impl.CoursePresenterImpl;
import com.privetia.conference.ui.base.MvpActivity;

/**
 * Being abstract, it is only ever used through subclasses, which inherit the presenter wiring and
 * the no-op callbacks.
 */
public abstract class CourseMvpActivity extends MvpActivity<CoursePresenterImpl> implements CoursePresenter.IView {

    @Override
    protected CoursePresenterImpl createPresenter() {
        // Passes this activity, which implements CoursePresenter.IView, so the presenter's results
        // reach the callback methods below.
        return new CoursePresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to MvpActivity; a subclass calling super.onCreate reaches the base setup
        // through here.
        super.onCreate(savedInstanceState);
    }

    /**
     * The raw XBaseModel declares no payload type, so an override can rely only on its code and
     * message.
     */
    @Override
    public void uploadMediaSuccess(XBaseModel model) {

    }

    /**
     * Fail callbacks get just a message string, never a model; this one does nothing unless
     * overridden.
     */
    @Override
    public void uploadMediaFail(String msg) {

    }

    /**
     * Follow results are ignored at this level, for both add and cancel.
     */
    @Override
    public void followAddSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void followAddFail(String msg) {

    }

    @Override
    public void followCancelSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void followCancelFail(String msg) {

    }

    /**
     * Typed with CollectionModel, so an override can read that model from the payload.
     */
    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> baseModel) {

    }

    @Override
    public void collectionAddFail(String msg) {

    }

    /**
     * Cancel returns an untyped model, unlike collectionAddSuccess.
     */
    @Override
    public void collectionCancelSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void collectionCancelFail(String msg) {

    }

    /**
     * A subclass that posts comments must override this to react to the result.
     */
    @Override
    public void commentSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void commentFail(String msg) {

    }

    @Override
    public void shareRecordSuccess(XBaseModel baseModel) {

    }

    @Override
    public void shareRecordFail(String msg) {

    }

    /**
     * Lower-case "l" spelling; Java names are case-sensitive, so this and
     * collectionCourseListSuccess are separate methods, and each needs its own override.
     */
    @Override
    public void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void collectionCourselistFail(String msg) {

    }

    /**
     * Upper-case "L" counterpart of collectionCourselistSuccess, with the same CourseModel page
     * type.
     */
    @Override
    public void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void collectionCourseListFail(String msg) {

    }

    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {

    }

    @Override
    public void collectionGoodsListFail(String msg) {

    }

    /**
     * Media pages carry CourseWareModel items rather than CourseModel.
     */
    @Override
    public void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void collectionMedialistFail(String msg) {

    }

    /**
     * The payload is a single UserModel, not a page.
     */
    @Override
    public void profileSuccess(XBaseModel<UserModel> userModelXBaseModel) {

    }

    @Override
    public void profileFail(String msg) {

    }

    @Override
    public void courseSettingsSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void courseSettingsFail(String msg) {

    }

    /**
     * Member pages use CourseMemberModel, the same item type as the audit and member lists.
     */
    @Override
    public void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {

    }

    @Override
    public void publishAuthUsersFail(String msg) {

    }

    @Override
    public void publishAuthCancelSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void publishAuthCancelFail(String msg) {

    }

    @Override
    public void publishAuthAddSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void publishAuthAddFail(String msg) {

    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void publishAuthCoursesFail(String msg) {

    }

    /**
     * ShopModel page; shopListSuccess receives the same type.
     */
    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void publishAuthShopsFail(String msg) {

    }

    /**
     * The payload is a single IMAccountModel.
     */
    @Override
    public void serviceAccountSuccess(XBaseModel<IMAccountModel> baseModel) {

    }

    @Override
    public void serviceAccountFail(String msg) {

    }

    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> courseModelXBaseModel) {

    }

    @Override
    public void hotCoursesFail(String msg) {

    }

    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> courseModelXBaseModel) {

    }

    @Override
    public void newCoursesFail(String msg) {

    }

    /**
     * Uses the BannerModel imported from the course model package, delivered as a page; compare
     * slideListSuccess.
     */
    @Override
    public void bannerSuccess(XBaseModel<XListModel<BannerModel>> baseModel) {

    }

    @Override
    public void bannerFail(String msg) {

    }

    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> model) {

    }

    @Override
    public void categoryFail(String msg) {

    }

    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void coursesRecommendFail(String msg) {

    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void courseListFail(String msg) {

    }

    @Override
    public void courseSearchSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void courseSearchFail(String msg) {

    }

    /**
     * Receives one CourseModel rather than a page.
     */
    @Override
    public void createCourseSuccess(XBaseModel<CourseModel> courseModelXBaseModel) {

    }

    @Override
    public void createCourseFail(String msg) {

    }

    /**
     * createdCourses pages CourseModel items, while createdListSuccess below pages
     * CourseWareModel.
     */
    @Override
    public void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void createdCoursesFail(String msg) {

    }

    @Override
    public void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void createdListFail(String msg) {

    }

    @Override
    public void updateCourseSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void updateCourseFail(String msg) {

    }

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> courseModelXBaseModel) {

    }

    @Override
    public void introductionFail(String msg) {

    }

    /**
     * CourseWareModel page, the same shape as courseWaresSuccess.
     */
    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void mediaListFail(String msg) {

    }

    /**
     * Fully qualified because the simple name BannerModel already refers to the course package
     * import; this type comes from the Banner package and is not wrapped in XListModel.
     */
    @Override
    public void slideListSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> model) {

    }

    @Override
    public void slideListFail(String msg) {

    }

    @Override
    public void mediaUpdateSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void mediaUpdateFail(String msg) {

    }

    @Override
    public void mediaViewSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void mediaViewFail(String msg) {

    }

    /**
     * One of three media detail callbacks, with mediaDetailMarket and mediaDetailCourse; each
     * receives one CourseWareModel.
     */
    @Override
    public void mediaDetailSuccess(XBaseModel<CourseWareModel> model) {

    }

    @Override
    public void mediaDetailFail(String msg) {

    }

    @Override
    public void removeMediaSuccess(XBaseModel model) {

    }

    @Override
    public void removeMediaFail(String msg) {

    }

    @Override
    public void mediaPublishSuccess(XBaseModel model) {

    }

    @Override
    public void mediaPublishFail(String msg) {

    }

    @Override
    public void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void marketMediaSearchFail(String msg) {

    }

    /**
     * Terminate and republish results both arrive as raw XBaseModel.
     */
    @Override
    public void courseTerminateSuccess(XBaseModel model) {

    }

    @Override
    public void courseTerminateFail(String msg) {

    }

    @Override
    public void courseRepublishSuccess(XBaseModel model) {

    }

    @Override
    public void courseRepublishFail(String msg) {

    }

    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {

    }

    @Override
    public void courseMembersFail(String msg) {

    }

    /**
     * Ignored in activities; CourseMemberUnconfirmedFragment handles the same callback name
     * through CourseMvpFragment instead.
     */
    @Override
    public void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {

    }

    @Override
    public void courseAuditMembersFail(String msg) {

    }

    @Override
    public void memberJoinSuccess(XBaseModel model) {

    }

    @Override
    public void memberJoinFail(String msg) {

    }

    /**
     * Accept results are dropped here, so an activity that sends them must override this and check
     * the code itself.
     */
    @Override
    public void memberConfirmSuccess(XBaseModel model) {

    }

    @Override
    public void memberConfirmFail(String msg) {

    }

    /**
     * Reject results are dropped here too, with the same rule as memberConfirmSuccess.
     */
    @Override
    public void memberRejectSuccess(XBaseModel model) {

    }

    @Override
    public void memberRejectFail(String msg) {

    }

    @Override
    public void courseNoticeSuccess(XBaseModel model) {

    }

    @Override
    public void courseNoticeFail(String msg) {

    }

    @Override
    public void courseViewSuccess(XBaseModel model) {

    }

    @Override
    public void courseViewFail(String msg) {

    }

    /**
     * The payload is one FriendsModel.
     */
    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> friendsModelXBaseModel) {

    }

    @Override
    public void portraitFail(String msg) {

    }

    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void coursesCategoryFail(String msg) {

    }

    @Override
    public void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void courseWaresFail(String msg) {

    }

    @Override
    public void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> model) {

    }

    @Override
    public void mediaDetailMarketFail(String msg) {

    }

    /**
     * Notes also arrive as CourseWareModel pages.
     */
    @Override
    public void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void courseNotesFail(String msg) {

    }

    @Override
    public void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void userCoursesFail(String msg) {

    }

    /**
     * Same CourseModel page type as userCoursesSuccess, reported through its own callback.
     */
    @Override
    public void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void userPublicCoursesFail(String msg) {

    }

    @Override
    public void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void userMediasFail(String msg) {

    }

    /**
     * The payload is a single PlatformModel.
     */
    @Override
    public void configPlatPercentageSuccess(XBaseModel<PlatformModel> model) {

    }

    @Override
    public void configPlatPercentageFail(String msg) {

    }

    /**
     * StsTokenModel payload, the same type tokenSuccess receives.
     */
    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> model) {

    }

    @Override
    public void downloadTokenFail(String msg) {

    }

    @Override
    public void checkChannelSuccess(XBaseModel<CheckChannelModel> model) {

    }

    @Override
    public void checkChannelFail(String msg) {

    }

    /**
     * The ActivityModel payload is not wrapped in XListModel.
     */
    @Override
    public void activityListSuccess(XBaseModel<ActivityModel> model) {

    }

    @Override
    public void activityListFail(String msg) {

    }

    @Override
    public void usergoodsHostAuditSuccess(XBaseModel model) {

    }

    @Override
    public void usergoodsHostAuditFail(String msg) {

    }

    /**
     * GoodsModel pages, the same item type as the collection, created and purchased goods lists.
     */
    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model) {

    }

    @Override
    public void goodsListFail(String msg) {

    }

    /**
     * This search returns FriendsModel pages.
     */
    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> model) {

    }

    @Override
    public void miscSearchFail(String msg) {

    }

    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> model) {

    }

    @Override
    public void usergoodsCreatedFail(String msg) {

    }

    @Override
    public void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> model) {

    }

    @Override
    public void usergoodsPurchasedFail(String msg) {

    }

    /**
     * Untyped result; only the code and message can be used.
     */
    @Override
    public void usershopUmountSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void usershopUmountFail(String msg) {

    }

    /**
     * ShopModel page, the same as publishAuthShopsSuccess.
     */
    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> model) {

    }

    @Override
    public void shopListFail(String msg) {

    }

    /**
     * Courses listed for a shop arrive as CourseModel pages.
     */
    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> model) {

    }

    @Override
    public void shopCoursesFail(String msg) {

    }

    /**
     * StsTokenModel payload, as in downloadTokenSuccess.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> model) {

    }

    @Override
    public void tokenFail(String msg) {

    }

    /**
     * The two delete callbacks, for the audit record and the order, both return untyped models.
     */
    @Override
    public void usergoodsDeleteAuditRecordSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void usergoodsDeleteAuditRecordFail(String msg) {

    }

    @Override
    public void usergoodsDeleteOrderSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void usergoodsDeleteOrderFail(String msg) {

    }

    /**
     * Single CourseWareModel, as in the other media detail callbacks.
     */
    @Override
    public void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> model) {

    }

    @Override
    public void mediaDetailCourseFail(String msg) {

    }

    /**
     * Only the code and message are available to an override.
     */
    @Override
    public void verifyTranpassSuccess(XBaseModel xBaseModel) {

    }

    @Override
    public void verifyTranpassFail(String msg) {

    }

    /**
     * The ranking comes back as FriendsModel pages.
     */
    @Override
    public void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> model) {

    }

    @Override
    public void followFansRankFail(String msg) {

    }

    /**
     * Purchased items are CourseWareModel pages.
     */
    @Override
    public void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> model) {

    }

    @Override
    public void purchasedListFail(String msg) {

    }

    /**
     * A single GoodsModel rather than a page.
     */
    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> model) {

    }

    @Override
    public void goodsDetailFail(String msg) {

    }

    @Override
    public void goodsPaySuccess(XBaseModel model) {

    }

    @Override
    public void goodsPayFail(String msg) {

    }

    /**
     * The payload is typed as GoodsModel.
     */
    @Override
    public void getPushUrlSuccess(XBaseModel<GoodsModel> model) {

    }

    @Override
    public void getPushUrlFail(String msg) {

    }

    @Override
    public void goodsCommentSuccess(XBaseModel model) {

    }

    @Override
    public void goodsCommentFail(String msg) {

    }

    /**
     * Receives one GoodsReplyChildModel, not an XListModel page.
     */
    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> model) {

    }

    @Override
    public void goodsCommentsFail(String msg) {

    }

    @Override
    public void goodscommentDeleteSuccess(XBaseModel model) {

    }

    @Override
    public void goodscommentDeleteFail(String msg) {

    }

    @Override
    public void usergoodsDeleteSuccess(XBaseModel model) {

    }

    @Override
    public void usergoodsDeleteFail(String msg) {

    }

    /**
     * WareOrNoteReplyModel page; compare goodsCommentsSuccess, which is not paged.
     */
    @Override
    public void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> model) {

    }

    @Override
    public void commentsFail(String msg) {

    }

    @Override
    public void goodsUpdateSuccess(XBaseModel model) {

    }

    @Override
    public void goodsUpdateFail(String msg) {

    }

    /**
     * The search results are CourseMemberModel pages.
     */
    @Override
    public void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> model) {

    }

    @Override
    public void userSearchFail(String msg) {

    }

    @Override
    public void ratingSubmitSuccess(XBaseModel model) {

    }

    @Override
    public void ratingSubmitFail(String msg) {

    }

    @Override
    public void usergoodsDownShelfSuccess(XBaseModel model) {

    }

    @Override
    public void usergoodsDownShelfFail(String msg) {

    }

    /**
     * Note and ware uploads each report through their own callback pair.
     */
    @Override
    public void uploadNoteSuccess(XBaseModel model) {

    }

    @Override
    public void uploadNoteFail(String msg) {

    }

    @Override
    public void uploadWareSuccess(XBaseModel model) {

    }

    @Override
    public void uploadWareFail(String msg) {

    }

    @Override
    public void courseDistachSuccess(XBaseModel model) {

    }

    @Override
    public void courseDistachFail(String msg) {

    }

    /**
     * Like every callback after onCreate in this class, it has an empty body.
     */
    @Override
    public void courseMountSuccess(XBaseModel model) {

    }

    @Override
    public void courseMountFail(String msg) {

    }
}
