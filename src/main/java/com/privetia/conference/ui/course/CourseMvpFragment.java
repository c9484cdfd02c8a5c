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
 * Base for course screens: it gives every CoursePresenter.IView callback an empty body. A subclass
 * overrides only the responses its own requests produce, and every other response is dropped.
 */
public abstract class CourseMvpFragment extends MvpFragment<CoursePresenterImpl> implements CoursePresenter.IView{

    @Override
    protected CoursePresenterImpl createPresenter() {
        return new CoursePresenterImpl(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only forwards to MvpFragment. Subclasses that override onViewCreated should still call
        // super so MvpFragment's handling runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isConnected() {
        // Satisfies IView's isConnected with the result inherited from MvpFragment.
        return super.isConnected();
    }

    @Override
    public void courseListSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void courseListFail(String awardResult) {

    }

    @Override
    public void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void coursesRecommendFail(String awardResult) {

    }

    @Override
    public void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void hotCoursesFail(String awardResult) {

    }

    @Override
    public void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void newCoursesFail(String awardResult) {

    }

    @Override
    public void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void coursesCategoryFail(String awardResult) {

    }

    @Override
    public void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> response) {

    }

    @Override
    public void categoryFail(String awardResult) {

    }

    @Override
    public void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void collectionCourselistFail(String awardResult) {

    }

    @Override
    public void collectionAddSuccess(XBaseModel<CollectionModel> response) {

    }

    @Override
    public void collectionAddFail(String awardResult) {

    }

    @Override
    public void collectionCancelSuccess(XBaseModel response) {

    }

    @Override
    public void collectionCancelFail(String awardResult) {

    }

    @Override
    public void shopListSuccess(XBaseModel<XListModel<ShopModel>> response) {

    }

    @Override
    public void shopListFail(String awardResult) {

    }

    @Override
    public void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void goodsListFail(String awardResult) {

    }

    @Override
    public void goodsDetailSuccess(XBaseModel<GoodsModel> response) {

    }

    @Override
    public void goodsDetailFail(String awardResult) {

    }

    @Override
    public void goodsUpdateSuccess(XBaseModel response) {

    }

    @Override
    public void goodsUpdateFail(String awardResult) {

    }

    @Override
    public void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailCourseFail(String awardResult) {

    }

    @Override
    public void verifyTranpassSuccess(XBaseModel response) {

    }

    @Override
    public void verifyTranpassFail(String awardResult) {

    }

    @Override
    public void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void userCoursesFail(String awardResult) {

    }

    @Override
    public void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void shopCoursesFail(String awardResult) {

    }

    @Override
    public void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void marketMediaSearchFail(String awardResult) {

    }

    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void tokenFail(String awardResult) {

    }

    @Override
    public void bannerSuccess(XBaseModel<XListModel<BannerModel>> response) {

    }

    @Override
    public void bannerFail(String awardResult) {

    }

    @Override
    public void createCourseSuccess(XBaseModel response) {

    }

    @Override
    public void createCourseFail(String awardResult) {

    }

    @Override
    public void courseSettingsSuccess(XBaseModel response) {

    }

    @Override
    public void courseSettingsFail(String awardResult) {

    }

    @Override
    public void updateCourseSuccess(XBaseModel response) {

    }

    @Override
    public void updateCourseFail(String awardResult) {

    }

    @Override
    public void courseMountSuccess(XBaseModel response) {

    }

    @Override
    public void courseMountFail(String awardResult) {

    }

    @Override
    public void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void createdListFail(String awardResult) {

    }

    @Override
    public void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void createdCoursesFail(String awardResult) {

    }

    @Override
    public void activityListSuccess(XBaseModel<ActivityModel> response) {

    }

    @Override
    public void activityListFail(String awardResult) {

    }

    @Override
    public void slideListSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> response) {

    }

    @Override
    public void slideListFail(String awardResult) {

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> response) {

    }

    @Override
    public void downloadTokenFail(String awardResult) {

    }

    @Override
    public void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void mediaListFail(String awardResult) {

    }

    @Override
    public void mediaDetailSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailFail(String awardResult) {

    }

    @Override
    public void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> response) {

    }

    @Override
    public void mediaDetailMarketFail(String awardResult) {

    }

    @Override
    public void uploadWareSuccess(XBaseModel response) {

    }

    @Override
    public void uploadWareFail(String awardResult) {

    }

    @Override
    public void uploadNoteSuccess(XBaseModel response) {

    }

    @Override
    public void uploadNoteFail(String awardResult) {

    }

    @Override
    public void uploadMediaSuccess(XBaseModel response) {

    }

    @Override
    public void uploadMediaFail(String awardResult) {

    }

    @Override
    public void mediaUpdateSuccess(XBaseModel response) {

    }

    @Override
    public void mediaUpdateFail(String awardResult) {

    }

    @Override
    public void mediaViewSuccess(XBaseModel response) {

    }

    @Override
    public void mediaViewFail(String awardResult) {

    }

    @Override
    public void mediaPublishSuccess(XBaseModel response) {

    }

    @Override
    public void mediaPublishFail(String awardResult) {

    }

    @Override
    public void removeMediaSuccess(XBaseModel response) {

    }

    @Override
    public void removeMediaFail(String awardResult) {

    }

    @Override
    public void profileSuccess(XBaseModel<UserModel> response) {

    }

    @Override
    public void profileFail(String awardResult) {

    }

    @Override
    public void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void usergoodsPurchasedFail(String awardResult) {

    }

    @Override
    public void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void usergoodsCreatedFail(String awardResult) {

    }

    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> response) {

    }

    @Override
    public void portraitFail(String awardResult) {

    }

    @Override
    public void usergoodsDeleteSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteFail(String awardResult) {

    }

    @Override
    public void usergoodsDownShelfSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDownShelfFail(String awardResult) {

    }

    @Override
    public void usergoodsHostAuditSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsHostAuditFail(String awardResult) {

    }

    @Override
    public void usergoodsDeleteAuditRecordSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteAuditRecordFail(String awardResult) {

    }

    @Override
    public void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void purchasedListFail(String awardResult) {

    }

    @Override
    public void commentSuccess(XBaseModel response) {

    }

    @Override
    public void commentFail(String awardResult) {

    }

    @Override
    public void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void userPublicCoursesFail(String awardResult) {

    }

    @Override
    public void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void userMediasFail(String awardResult) {

    }

    @Override
    public void courseViewSuccess(XBaseModel response) {

    }

    @Override
    public void courseViewFail(String awardResult) {

    }

    @Override
    public void goodsPaySuccess(XBaseModel response) {

    }

    @Override
    public void goodsPayFail(String awardResult) {

    }

    @Override
    public void shareRecordSuccess(XBaseModel response) {

    }

    @Override
    public void shareRecordFail(String awardResult) {

    }

    @Override
    public void goodsCommentSuccess(XBaseModel response) {

    }

    @Override
    public void goodsCommentFail(String awardResult) {

    }

    @Override
    public void usergoodsDeleteOrderSuccess(XBaseModel response) {

    }

    @Override
    public void usergoodsDeleteOrderFail(String awardResult) {

    }

    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> response) {

    }

    @Override
    public void miscSearchFail(String awardResult) {

    }

    @Override
    public void introductionSuccess(XBaseModel<CourseModel> response) {

    }

    @Override
    public void introductionFail(String awardResult) {

    }

    @Override
    public void courseNoticeSuccess(XBaseModel response) {

    }

    @Override
    public void courseNoticeFail(String awardResult) {

    }

    @Override
    public void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void courseNotesFail(String awardResult) {

    }

    @Override
    public void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void courseWaresFail(String awardResult) {

    }

    @Override
    public void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void courseAuditMembersFail(String awardResult) {

    }

    @Override
    public void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void courseMembersFail(String awardResult) {

    }

    @Override
    public void memberConfirmSuccess(XBaseModel response) {

    }

    @Override
    public void memberConfirmFail(String awardResult) {

    }

    @Override
    public void memberRejectSuccess(XBaseModel response) {

    }

    @Override
    public void memberRejectFail(String awardResult) {

    }

    @Override
    public void memberJoinSuccess(XBaseModel response) {

    }

    @Override
    public void memberJoinFail(String awardResult) {

    }

    @Override
    public void courseTerminateSuccess(XBaseModel response) {

    }

    @Override
    public void courseTerminateFail(String awardResult) {

    }

    @Override
    public void courseRepublishSuccess(XBaseModel response) {

    }

    @Override
    public void courseRepublishFail(String awardResult) {

    }

    @Override
    public void courseDistachSuccess(XBaseModel response) {

    }

    @Override
    public void courseDistachFail(String awardResult) {

    }

    @Override
    public void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> response) {

    }

    @Override
    public void commentsFail(String awardResult) {

    }

    @Override
    public void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void userSearchFail(String awardResult) {

    }

    @Override
    public void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> response) {

    }

    @Override
    public void collectionGoodsListFail(String awardResult) {

    }

    @Override
    public void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> response) {

    }

    @Override
    public void collectionMedialistFail(String awardResult) {

    }

    @Override
    public void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void collectionCourseListFail(String awardResult) {

    }

    @Override
    public void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> response) {

    }

    @Override
    public void followFansRankFail(String awardResult) {

    }

    @Override
    public void followCancelSuccess(XBaseModel response) {

    }

    @Override
    public void followCancelFail(String awardResult) {

    }

    @Override
    public void followAddSuccess(XBaseModel response) {

    }

    @Override
    public void followAddFail(String awardResult) {

    }

    @Override
    public void courseSearchSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void courseSearchFail(String awardResult) {

    }

    @Override
    public void publishAuthAddFail(String awardResult) {

    }

    @Override
    public void publishAuthAddSuccess(XBaseModel response) {

    }

    @Override
    public void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> response) {

    }

    @Override
    public void publishAuthUsersFail(String awardResult) {

    }

    @Override
    public void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> response) {

    }

    @Override
    public void publishAuthCoursesFail(String awardResult) {

    }

    @Override
    public void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> response) {

    }

    @Override
    public void publishAuthShopsFail(String awardResult) {

    }

    @Override
    public void publishAuthCancelSuccess(XBaseModel response) {

    }

    @Override
    public void publishAuthCancelFail(String awardResult) {

    }

    @Override
    public void serviceAccountSuccess(XBaseModel<IMAccountModel> response) {

    }

    @Override
    public void serviceAccountFail(String awardResult) {

    }

    @Override
    public void goodscommentDeleteSuccess(XBaseModel response) {

    }

    @Override
    public void goodscommentDeleteFail(String awardResult) {

    }

    @Override
    public void ratingSubmitSuccess(XBaseModel response) {

    }

    @Override
    public void ratingSubmitFail(String awardResult) {

    }

    @Override
    public void usershopUmountSuccess(XBaseModel response) {

    }

    @Override
    public void usershopUmountFail(String awardResult) {

    }

    @Override
    public void checkChannelSuccess(XBaseModel<CheckChannelModel> response) {

    }

    @Override
    public void checkChannelFail(String awardResult) {

    }

    @Override
    public void configPlatPercentageSuccess(XBaseModel<PlatformModel> response) {

    }

    @Override
    public void configPlatPercentageFail(String awardResult) {

    }

    @Override
    public void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> response) {

    }

    @Override
    public void goodsCommentsFail(String awardResult) {

    }

    @Override
    public void getPushUrlSuccess(XBaseModel<GoodsModel> response) {

    }

    @Override
    public void getPushUrlFail(String awardResult) {

    }
}
