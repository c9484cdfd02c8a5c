/*
 * Gives course-area fragments a ready-made view for the course presenter. createPresenter builds a
 * CoursePresenterImpl bound to this fragment, and each callback declared here has an empty body. A
 * subclass overrides only the success and failure callbacks for the requests it makes, and any
 * result it does not override is dropped without notice. Callbacks come in pairs: the success form
 * receives the XBaseModel-wrapped reply and the fail form receives only a message string. The
 * class keeps no state of its own.
 */
package com.privetia.conference.ui.course;

import android.os.Bundle;
import android.view.View;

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
import com.privetia.conference.ui.base.MvpFragment;

/**
 * Abstract, so it is used only through subclasses, which inherit both the presenter wiring and the
 * no-op callbacks.
 */
public abstract class CourseMvpFragment extends MvpFragment<CoursePresenterImpl> implements CoursePresenter.IView{

    /**
     * Builds the presenter with this fragment as its view, which is why the class implements
     * CoursePresenter.IView.
     */
    @Override
    protected CoursePresenterImpl createPresenter() {
        return new CoursePresenterImpl(this);
    }

    /**
     * Only delegates to MvpFragment, so behaviour is unchanged from the base class; subclasses
     * that override it still reach the base through this call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Also just delegates; it is a public entry point subclasses can override.
     */
    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    /**
     * The reply wraps an XListModel of CourseModel, the payload shape used by most course list
     * callbacks in this class.
     */
    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    /**
     * The failure carries only a message string, with no code or response object, so an override
     * can do no more than show or log it.
     */
    @Override
    public void courseListFail(String msg) {

    }

    /**
     * Recommended-course list; ignored unless a subclass overrides it.
     */
    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void coursesRecommendFail(String msg) {

    }

    /**
     * Hot-course list with the same CourseModel list payload.
     */
    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void hotCoursesFail(String msg) {

    }

    /**
     * Newest-course list; also left empty here.
     */
    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void newCoursesFail(String msg) {

    }

    /**
     * Courses inside a category arrive as CourseModel lists, while the categories themselves come
     * through categorySuccess.
     */
    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void coursesCategoryFail(String msg) {

    }

    /**
     * Carries CourseCategoryModel items, not courses.
     */
    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> response) {

    }

    @Override
    public void categoryFail(String msg) {

    }

    /**
     * This is a separate method from collectionCourseListSuccess further down, which differs only
     * in letter case; overriding one leaves the other a no-op.
     */
    @Override
    public void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void collectionCourselistFail(String msg) {

    }

    /**
     * Adding to the collection returns a single CollectionModel, not a list.
     */
    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> response) {

    }

    @Override
    public void collectionAddFail(String msg) {

    }

    /**
     * Raw XBaseModel with no typed body, as in most action-style callbacks here, where only the
     * outcome is reported.
     */
    @Override
    public void collectionCancelSuccess(XBaseModel response) {

    }

    @Override
    public void collectionCancelFail(String msg) {

    }

    /**
     * Shop list made of ShopModel items.
     */
    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> response) {

    }

    @Override
    public void shopListFail(String msg) {

    }

    /**
     * Goods list of GoodsModel items, while goodsDetailSuccess below carries a single GoodsModel.
     */
    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void goodsListFail(String msg) {

    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> response) {

    }

    @Override
    public void goodsDetailFail(String msg) {

    }

    /**
     * Untyped reply to a goods update.
     */
    @Override
    public void goodsUpdateSuccess(XBaseModel response) {

    }

    @Override
    public void goodsUpdateFail(String msg) {

    }

    /**
     * Carries a single CourseWareModel; mediaDetailSuccess and mediaDetailMarketSuccess share this
     * payload type but are separate callbacks.
     */
    @Override
    public void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailCourseFail(String msg) {

    }

    /**
     * Untyped result of the verifyTranpass call.
     */
    @Override
    public void verifyTranpassSuccess(XBaseModel response) {

    }

    @Override
    public void verifyTranpassFail(String msg) {

    }

    /**
     * Course list for a user; shopCoursesSuccess uses the same type for a shop.
     */
    @Override
    public void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void userCoursesFail(String msg) {

    }

    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void shopCoursesFail(String msg) {

    }

    /**
     * Search results are CourseWareModel items, not CourseModel.
     */
    @Override
    public void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void marketMediaSearchFail(String msg) {

    }

    /**
     * Delivers an StsTokenModel, and downloadTokenSuccess uses the same type through its own
     * callback.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void tokenFail(String msg) {

    }

    /**
     * Takes a list of the course package's BannerModel, whereas slideListSuccess takes a single
     * BannerModel from the Banner package; the two are different types.
     */
    @Override
    public void bannerSuccess(XBaseModel<XListModel<BannerModel>> response) {

    }

    @Override
    public void bannerFail(String msg) {

    }

    /**
     * The create, settings, update and mount replies are all untyped XBaseModel.
     */
    @Override
    public void createCourseSuccess(XBaseModel response) {

    }

    @Override
    public void createCourseFail(String msg) {

    }

    @Override
    public void courseSettingsSuccess(XBaseModel response) {

    }

    @Override
    public void courseSettingsFail(String msg) {

    }

    @Override
    public void updateCourseSuccess(XBaseModel response) {

    }

    @Override
    public void updateCourseFail(String msg) {

    }

    @Override
    public void courseMountSuccess(XBaseModel response) {

    }

    @Override
    public void courseMountFail(String msg) {

    }

    /**
     * Created media arrive as CourseWareModel, while createdCoursesSuccess below carries
     * CourseModel.
     */
    @Override
    public void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void createdListFail(String msg) {

    }

    @Override
    public void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void createdCoursesFail(String msg) {

    }

    /**
     * Although the name says list, the body is one ActivityModel, not an XListModel.
     */
    @Override
    public void activityListSuccess(XBaseModel<ActivityModel> response) {

    }

    @Override
    public void activityListFail(String msg) {

    }

    /**
     * The fully qualified type avoids a clash with the imported course BannerModel.
     */
    @Override
    public void slideListSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> response) {

    }

    @Override
    public void slideListFail(String msg) {

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void downloadTokenFail(String msg) {

    }

    /**
     * Media list of CourseWareModel items.
     */
    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void mediaListFail(String msg) {

    }

    @Override
    public void mediaDetailSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailFail(String msg) {

    }

    @Override
    public void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailMarketFail(String msg) {

    }

    /**
     * The upload callbacks for wares, notes and media return only an untyped status.
     */
    @Override
    public void uploadWareSuccess(XBaseModel response) {

    }

    @Override
    public void uploadWareFail(String msg) {

    }

    @Override
    public void uploadNoteSuccess(XBaseModel response) {

    }

    @Override
    public void uploadNoteFail(String msg) {

    }

    @Override
    public void uploadMediaSuccess(XBaseModel response) {

    }

    @Override
    public void uploadMediaFail(String msg) {

    }

    @Override
    public void mediaUpdateSuccess(XBaseModel response) {

    }

    @Override
    public void mediaUpdateFail(String msg) {

    }

    /**
     * The view, publish and remove media replies are untyped as well.
     */
    @Override
    public void mediaViewSuccess(XBaseModel response) {

    }

    @Override
    public void mediaViewFail(String msg) {

    }

    @Override
    public void mediaPublishSuccess(XBaseModel response) {

    }

    @Override
    public void mediaPublishFail(String msg) {

    }

    @Override
    public void removeMediaSuccess(XBaseModel response) {

    }

    @Override
    public void removeMediaFail(String msg) {

    }

    /**
     * Profile reply carries a UserModel.
     */
    @Override
    public void profileSuccess(XBaseModel<UserModel> response) {

    }

    @Override
    public void profileFail(String msg) {

    }

    /**
     * Purchased goods and created goods both arrive as GoodsModel lists through separate
     * callbacks.
     */
    @Override
    public void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void usergoodsPurchasedFail(String msg) {

    }

    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void usergoodsCreatedFail(String msg) {

    }

    /**
     * Portrait reply carries a FriendsModel rather than a UserModel.
     */
    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> response) {

    }

    @Override
    public void portraitFail(String msg) {

    }

    /**
     * The delete, down-shelf, host-audit and audit-record deletion replies are all untyped.
     */
    @Override
    public void usergoodsDeleteSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteFail(String msg) {

    }

    @Override
    public void usergoodsDownShelfSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDownShelfFail(String msg) {

    }

    @Override
    public void usergoodsHostAuditSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsHostAuditFail(String msg) {

    }

    @Override
    public void usergoodsDeleteAuditRecordSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteAuditRecordFail(String msg) {

    }

    /**
     * Purchased media arrive as CourseWareModel items.
     */
    @Override
    public void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void purchasedListFail(String msg) {

    }

    @Override
    public void commentSuccess(XBaseModel response) {

    }

    @Override
    public void commentFail(String msg) {

    }

    /**
     * Public courses of a user, as a CourseModel list.
     */
    @Override
    public void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void userPublicCoursesFail(String msg) {

    }

    /**
     * Media of a user, as a CourseWareModel list.
     */
    @Override
    public void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void userMediasFail(String msg) {

    }

    @Override
    public void courseViewSuccess(XBaseModel response) {

    }

    @Override
    public void courseViewFail(String msg) {

    }

    /**
     * Untyped payment result.
     */
    @Override
    public void goodsPaySuccess(XBaseModel response) {

    }

    @Override
    public void goodsPayFail(String msg) {

    }

    @Override
    public void shareRecordSuccess(XBaseModel response) {

    }

    @Override
    public void shareRecordFail(String msg) {

    }

    @Override
    public void goodsCommentSuccess(XBaseModel response) {

    }

    @Override
    public void goodsCommentFail(String msg) {

    }

    @Override
    public void usergoodsDeleteOrderSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteOrderFail(String msg) {

    }

    /**
     * Results of this search are FriendsModel items.
     */
    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> response) {

    }

    @Override
    public void miscSearchFail(String msg) {

    }

    /**
     * Introduction reply is a single CourseModel.
     */
    @Override
    public void introductionSuccess(XBaseModel<CourseModel> response) {

    }

    @Override
    public void introductionFail(String msg) {

    }

    @Override
    public void courseNoticeSuccess(XBaseModel response) {

    }

    @Override
    public void courseNoticeFail(String msg) {

    }

    /**
     * Course notes and course wares both use CourseWareModel lists.
     */
    @Override
    public void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void courseNotesFail(String msg) {

    }

    @Override
    public void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void courseWaresFail(String msg) {

    }

    /**
     * Member lists use CourseMemberModel; audit members and members are separate callbacks.
     */
    @Override
    public void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void courseAuditMembersFail(String msg) {

    }

    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void courseMembersFail(String msg) {

    }

    /**
     * The confirm, reject and join member replies are untyped.
     */
    @Override
    public void memberConfirmSuccess(XBaseModel response) {

    }

    @Override
    public void memberConfirmFail(String msg) {

    }

    @Override
    public void memberRejectSuccess(XBaseModel response) {

    }

    @Override
    public void memberRejectFail(String msg) {

    }

    @Override
    public void memberJoinSuccess(XBaseModel response) {

    }

    @Override
    public void memberJoinFail(String msg) {

    }

    /**
     * The terminate, republish and detach replies are untyped.
     */
    @Override
    public void courseTerminateSuccess(XBaseModel response) {

    }

    @Override
    public void courseTerminateFail(String msg) {

    }

    @Override
    public void courseRepublishSuccess(XBaseModel response) {

    }

    @Override
    public void courseRepublishFail(String msg) {

    }

    @Override
    public void courseDistachSuccess(XBaseModel response) {

    }

    @Override
    public void courseDistachFail(String msg) {

    }

    /**
     * Comments arrive as WareOrNoteReplyModel lists, while goods comments go through
     * goodsCommentsSuccess.
     */
    @Override
    public void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> response) {

    }

    @Override
    public void commentsFail(String msg) {

    }

    /**
     * User search returns CourseMemberModel items.
     */
    @Override
    public void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void userSearchFail(String msg) {

    }

    /**
     * Collected goods as a GoodsModel list.
     */
    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void collectionGoodsListFail(String msg) {

    }

    @Override
    public void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void collectionMedialistFail(String msg) {

    }

    /**
     * Second collection course-list callback, separate from collectionCourselistSuccess.
     */
    @Override
    public void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void collectionCourseListFail(String msg) {

    }

    /**
     * Fan ranking as a FriendsModel list.
     */
    @Override
    public void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> response) {

    }

    @Override
    public void followFansRankFail(String msg) {

    }

    @Override
    public void followCancelSuccess(XBaseModel response) {

    }

    @Override
    public void followCancelFail(String msg) {

    }

    @Override
    public void followAddSuccess(XBaseModel response) {

    }

    @Override
    public void followAddFail(String msg) {

    }

    @Override
    public void courseSearchSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void courseSearchFail(String msg) {

    }

    /**
     * Fail is declared before success for this pair, which makes no difference to the interface.
     */
    @Override
    public void publishAuthAddFail(String msg) {

    }

    @Override
    public void publishAuthAddSuccess(XBaseModel response) {

    }

    /**
     * Authorised users arrive as CourseMemberModel; the courses and shops variants below use
     * CourseModel and ShopModel.
     */
    @Override
    public void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void publishAuthUsersFail(String msg) {

    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void publishAuthCoursesFail(String msg) {

    }

    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> response) {

    }

    @Override
    public void publishAuthShopsFail(String msg) {

    }

    @Override
    public void publishAuthCancelSuccess(XBaseModel response) {

    }

    @Override
    public void publishAuthCancelFail(String msg) {

    }

    /**
     * Returns an IMAccountModel.
     */
    @Override
    public void serviceAccountSuccess(XBaseModel<IMAccountModel> response) {

    }

    @Override
    public void serviceAccountFail(String msg) {

    }

    @Override
    public void goodscommentDeleteSuccess(XBaseModel response) {

    }

    @Override
    public void goodscommentDeleteFail(String msg) {

    }

    @Override
    public void ratingSubmitSuccess(XBaseModel response) {

    }

    @Override
    public void ratingSubmitFail(String msg) {

    }

    @Override
    public void usershopUmountSuccess(XBaseModel response) {

    }

    @Override
    public void usershopUmountFail(String msg) {

    }

    /**
     * Channel check carries a CheckChannelModel.
     */
    @Override
    public void checkChannelSuccess(XBaseModel<CheckChannelModel> response) {

    }

    @Override
    public void checkChannelFail(String msg) {

    }

    /**
     * Platform percentage config arrives as a PlatformModel.
     */
    @Override
    public void configPlatPercentageSuccess(XBaseModel<PlatformModel> response) {

    }

    @Override
    public void configPlatPercentageFail(String msg) {

    }

    /**
     * A single GoodsReplyChildModel, not a list.
     */
    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> response) {

    }

    @Override
    public void goodsCommentsFail(String msg) {

    }

    /**
     * The push URL reply is typed as GoodsModel.
     */
    @Override
    public void getPushUrlSuccess(XBaseModel<GoodsModel> response) {

    }

    @Override
    public void getPushUrlFail(String msg) {

    }
}
