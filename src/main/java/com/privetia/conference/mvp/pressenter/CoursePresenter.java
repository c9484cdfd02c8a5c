package com.privetia.conference.mvp.pressenter;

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
import com.privetia.conference.mvp.model.platform.PlatformModel;
import com.privetia.conference.mvp.model.shop.ShopModel;

/**
 * Contract for the course, media and goods screens. Each request on Presenter has a Success and a
 * Fail callback on IView named after it. Success receives the XBaseModel envelope and Fail
 * receives only a message string. Extending OSSPresenter adds the token requests and their
 * callbacks to both sides.
 */
public interface CoursePresenter extends OSSPresenter{

    /**
     * Any view implementing this must also implement the token callbacks of OSSPresenter.IOSSView
     * and everything in BaseView. Callbacks declared with a raw XBaseModel carry no typed payload,
     * so only what XBaseModel itself exposes is available.
     */
    public interface IView extends OSSPresenter.IOSSView {

        /**
         * The parameter is named userModel throughout whatever the payload is. The generic
         * argument, not the name, tells what is delivered.
         */
        void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void marketMediaSearchFail(String err);

        void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> userModel);

        void mediaDetailMarketFail(String err);

        void mediaDetailSuccess(XBaseModel<CourseWareModel> userModel);

        void mediaDetailFail(String err);

        void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> userModel);

        void mediaDetailCourseFail(String err);

        void configPlatPercentageSuccess(XBaseModel<PlatformModel> userModel);

        void configPlatPercentageFail(String err);

        void checkChannelSuccess(XBaseModel<CheckChannelModel> userModel);

        void checkChannelFail(String err);

        void getPushUrlSuccess(XBaseModel<GoodsModel> userModel);

        void getPushUrlFail(String err);

        void goodsUpdateSuccess(XBaseModel userModel);

        void goodsUpdateFail(String err);

        void goodscommentDeleteSuccess(XBaseModel userModel);

        void goodscommentDeleteFail(String err);

        void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> userModel);

        void usergoodsPurchasedFail(String err);

        void usergoodsDeleteAuditRecordSuccess(XBaseModel userModel);

        void usergoodsDeleteAuditRecordFail(String err);

        void usergoodsDeleteOrderSuccess(XBaseModel userModel);

        void usergoodsDeleteOrderFail(String err);

        void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> userModel);

        void usergoodsCreatedFail(String err);

        void usergoodsDeleteSuccess(XBaseModel userModel);

        void usergoodsDeleteFail(String err);

        void usergoodsDownShelfSuccess(XBaseModel userModel);

        void usergoodsDownShelfFail(String err);

        void usergoodsHostAuditSuccess(XBaseModel userModel);

        void usergoodsHostAuditFail(String err);

        void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> userModel);

        void courseAuditMembersFail(String err);

        void bannerSuccess(XBaseModel<XListModel<BannerModel>> userModel);

        void bannerFail(String err);

        void createCourseSuccess(XBaseModel<CourseModel> userModel);

        void createCourseFail(String err);

        void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> userModel);

        void categoryFail(String err);

        void courseListSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void courseListFail(String err);

        void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void hotCoursesFail(String err);

        void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void newCoursesFail(String err);

        void introductionSuccess(XBaseModel<CourseModel> userModel);

        void introductionFail(String err);

        void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> userModel);

        void courseMembersFail(String err);

        void courseNoticeSuccess(XBaseModel userModel);

        void courseNoticeFail(String err);

        void memberJoinSuccess(XBaseModel userModel);

        void memberJoinFail(String err);

        void memberConfirmSuccess(XBaseModel userModel);

        void memberConfirmFail(String err);

        void memberRejectSuccess(XBaseModel userModel);

        void memberRejectFail(String err);

        void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void coursesRecommendFail(String err);

        void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void createdListFail(String err);

        void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void purchasedListFail(String err);

        void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void createdCoursesFail(String err);

        void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void userPublicCoursesFail(String err);

        void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void userCoursesFail(String err);

        void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void shopCoursesFail(String err);

        void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void coursesCategoryFail(String err);

        void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void courseWaresFail(String err);

        void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void courseNotesFail(String err);

        void uploadWareSuccess(XBaseModel userModel);

        void uploadWareFail(String err);

        void courseSearchSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void courseSearchFail(String err);

        void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> userModel);

        void userSearchFail(String err);

        void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> userModel);

        void miscSearchFail(String err);

        void goodsDetailSuccess(XBaseModel<GoodsModel> userModel);

        void goodsDetailFail(String err);

        void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> userModel);

        void goodsListFail(String err);

        void goodsPaySuccess(XBaseModel userModel);

        void goodsPayFail(String err);

        void goodsCommentSuccess(XBaseModel userModel);

        void goodsCommentFail(String err);

        void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> userModel);

        void goodsCommentsFail(String err);

        void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void mediaListFail(String err);

        void mediaPublishSuccess(XBaseModel userModel);

        void mediaPublishFail(String err);

        void uploadNoteSuccess(XBaseModel userModel);

        void uploadNoteFail(String err);

        void uploadMediaSuccess(XBaseModel userModel);

        void uploadMediaFail(String err);

        void removeMediaSuccess(XBaseModel userModel);

        void removeMediaFail(String err);

        void mediaUpdateSuccess(XBaseModel userModel);

        void mediaUpdateFail(String err);

        void mediaViewSuccess(XBaseModel userModel);

        void mediaViewFail(String err);

        void courseViewSuccess(XBaseModel userModel);

        void courseViewFail(String err);

        void courseSettingsSuccess(XBaseModel userModel);

        void courseSettingsFail(String err);

        void courseMountSuccess(XBaseModel userModel);

        void courseMountFail(String err);

        void courseRepublishSuccess(XBaseModel userModel);

        void courseRepublishFail(String err);

        void courseTerminateSuccess(XBaseModel userModel);

        void courseTerminateFail(String err);

        void updateCourseSuccess(XBaseModel userModel);

        void updateCourseFail(String err);

        void serviceAccountSuccess(XBaseModel<IMAccountModel> userModel);

        void serviceAccountFail(String err);

        void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void publishAuthCoursesFail(String err);

        void commentSuccess(XBaseModel userModel);

        void commentFail(String err);

        /**
         * This type is fully qualified because course.BannerModel is imported above under the same
         * simple name. Writing plain BannerModel would change this signature to the course type,
         * and implementers' overrides would no longer match.
         */
        void slideListSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> userModel);

        void slideListFail(String err);

        void profileSuccess(XBaseModel<UserModel> userModel);

        void profileFail(String err);

        void ratingSubmitSuccess(XBaseModel userModel);

        void ratingSubmitFail(String err);

        void followAddSuccess(XBaseModel userModel);

        void followAddFail(String err);

        void followCancelSuccess(XBaseModel userModel);

        void followCancelFail(String err);

        void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> userModel);

        void followFansRankFail(String err);

        void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> userModel);

        void collectionGoodsListFail(String err);

        /**
         * collectionCourseList and collectionCourselist differ only in the case of one letter.
         * Java treats them as two separate methods, so implementers must provide both.
         */
        void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void collectionCourseListFail(String err);

        void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> userModel);

        void collectionCourselistFail(String err);

        void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void collectionMedialistFail(String err);

        void activityListSuccess(XBaseModel<ActivityModel> userModel);

        void activityListFail(String err);

        void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> userModel);

        void commentsFail(String err);

        void usershopUmountSuccess(XBaseModel userModel);

        void usershopUmountFail(String err);

        void collectionAddSuccess(XBaseModel<CollectionModel> userModel);

        void collectionAddFail(String err);

        void collectionCancelSuccess(XBaseModel userModel);

        void collectionCancelFail(String err);

        void courseDistachSuccess(XBaseModel userModel);

        void courseDistachFail(String err);

        void portraitSuccess(XBaseModel<FriendsModel> userModel);

        void portraitFail(String err);

        void publishAuthAddSuccess(XBaseModel userModel);

        void publishAuthAddFail(String err);

        void publishAuthCancelSuccess(XBaseModel userModel);

        void publishAuthCancelFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void publishAuthShopsFail(String err);

        void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> userModel);

        void publishAuthUsersFail(String err);

        void shareRecordSuccess(XBaseModel userModel);

        void shareRecordFail(String err);

        void shopListSuccess(XBaseModel<XListModel<ShopModel>> userModel);

        void shopListFail(String err);

        void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void userMediasFail(String err);

        void verifyTranpassSuccess(XBaseModel userModel);

        void verifyTranpassFail(String err);

    }

    /**
     * Presenter side of the contract. Parameters typed Integer accept null, while those typed int
     * cannot, so every int argument always needs some value even when no filter is wanted.
     */
    public interface Presenter extends OSSPresenter.BasePresenter{

        void marketMediaSearch(int page,String keyword,int pageSize);

        void mediaDetailMarket(String mediaId,int courseId);

        void mediaDetail(String mediaId,String userId);

        void mediaDetailCourse(String mediaId, String courseId);

        void configPlatPercentage();

        void checkChannel(String mediaId);

        void getPushUrl(String goodsId);

        void goodsUpdate(String goodsId,String name,String cover,int price,int courseId,int status, String themeColor, String genreMusic, String critic);

        void goodscommentDelete(int commentId);

        void usergoodsPurchased(int page,int pageSize);

        void usergoodsDeleteAuditRecord(String goodsId);

        void usergoodsDeleteOrder(String mediaId);

        /**
         * Only type is boxed and may be null. categoryId, status and studentNum are primitive and
         * always carry a number.
         */
        void usergoodsCreated(int page,String goodsId,Integer type,String name,int categoryId,int status,int studentNum);

        void usergoodsDelete(String goodsId);

        void usergoodsDownShelf(String goodsId);

        void usergoodsHostAudit(String goodsId,int type);

        void courseAuditMembers(String courseId,int page);

        void banner();

        void createCourse(String title, String cover, String description, int status, String lecturer, String wechat, String telephone, String remark, String remark1, String remark2);

        void category(int parentId,int type);

        /**
         * Every filter here is boxed so it can be left null; only page is primitive.
         */
        void courseList(Integer categoryId,Integer status,Integer type,String keyword,Integer order,Integer userId,Integer price,int page);

        /**
         * The matching IView callbacks by name are hotCoursesSuccess and hotCoursesFail, without
         * the word Recommend.
         */
        void hotCoursesRecommend(int parentId,int type);

        /**
         * The matching IView callbacks by name are newCoursesSuccess and newCoursesFail.
         */
        void newCoursesRecommend(int parentId,int type);

        void introduction(String courseId);

        void courseMembers(String courseId,int page);

        void courseNotice(String courseId,String notice);

        void memberJoin(String courseId);

        void memberConfirm(String courseId,int memberId);

        void memberReject(String courseId,int memberId);

        /**
         * Uses start and limit instead of the page number the other list requests take.
         */
        void coursesRecommend(int start,int limit);

        void createdList(int page);

        void purchasedList( int page);

        void createdCourses(Integer status,int page);

        void userPublicCourses(Integer userId,int page);

        void userCourses(int page);

        void shopCourses(String shopId,int page);

        void coursesCategory(int categoryId,int page);

        /**
         * Named coursesWares here but courseWaresSuccess and courseWaresFail on IView, so
         * searching by the request name does not find its callbacks.
         */
        void coursesWares(String courseId,int page);

        /**
         * Named coursesNotes here but courseNotesSuccess and courseNotesFail on IView.
         */
        void coursesNotes(String courseId,int page);

        void uploadWare(String courseId,String title,String url,int size,int type,String accessAuth,String courseAuth,String goodsAuth,String remark);

        void courseSearch(int shopId, int page,String keyword);

        void userSearch( String keyword,int targetId,int page);

        void miscSearch(String keyword,Integer targetId,int page);

        void goodsDetail(String goodsId);

        /**
         * Takes sixteen arguments, most of them int, and adjacent int parameters can be swapped
         * without a compile error. Only categoryId, minPrice and maxPrice are boxed and may be
         * null.
         */
        void goodsList(String userId,int page,String keyword,Integer categoryId,String uuid,int status,int remark1,int remark,int sortType,int order,int rating,int type,Integer minPrice,Integer maxPrice,int pageSize,int isMarket);

        void goodsPay(String goodsId);

        void goodsComment(String goodsId,int status,String remark2);

        void goodsComments(String goodsId,int page,int type,int status);

        /**
         * The boxed filters media, status, type and targetId may be null. The primitive courseId
         * and remark always need a value.
         */
        void mediaList( int page ,String keyword,int courseId,String goodsId,Integer media,Integer status,Integer type,Integer targetId,int remark);

        void mediaPublish(String name, int status, String key, int type, String accessAuth, String courseAuth, String goodsAuth, int price, int isMarket, int watermark, String tag1, String tag2, String tag3);

        void uploadNote(String courseId,String title,String url,int size,int type,String accessAuth,String courseAuth,String goodsAuth,String remark);

        /**
         * The parameter order differs from mediaPublish: type comes after tag2 here, so argument
         * lists cannot be copied across between the two.
         */
        void uploadMedia(String name,int status,String key,String accessAuth,String courseAuth,String goodsAuth,int price,String tag1,String tag2,int type,String tag3,String summary,String cover,String remark);

        void removeMedia(String courseId,String mediaId);

        void mediaUpdate(String mediaId,String title, String cover, int status, String icon);

        void collectionGoodsList(int page);

        /**
         * Not the same method as collectionCourselist below; the two differ only by letter case.
         */
        void collectionCourseList(int page);

        void collectionCourselist(int page);

        void collectionMedialist(int page);

        void mediaView(String mediaId);

        void courseView(String courseId);

        void courseSettings(String courseId,int transpond,int share,int report,int sumExam);

        /**
         * Argument order is courseId then goodsId. ShopPresenter.courseMount takes them the other
         * way round, and since both are String a swap still compiles.
         */
        void courseMount(String courseId,String goodsId);

        void courseRepublish(String courseId);

        void courseTerminate(String courseId);

        void updateCourse(String courseId,String title,String cover,String description,int status,String lecturer,String wechat,String telephone,String remark,String remark1,String remark2);

        void serviceAccount();

        void publishAuthCourses(int shopId,String keyword,int page);

        void slideList(Integer type);

        void profile();

        void ratingSubmit(int goodsId,String title,int rating);

        void followAdd(int targetId);

        void followCancel(int targetId);

        void followFansRank(String userId,int page,int type);

        void activityList();

        void comments(String goodsId);

        void comment(String goodsId,String content);

        void usershopUmount(String shopId);

        void collectionAdd(int type,String remark);

        void collectionCancel(int collectionId);

        void courseDistach(String courseId,int memberId);

        void portrait(int userId);

        void publishAuthAdd(int authType,int userId,String targetId,String remark);

        void publishAuthCancel(int id);

        void publishAuthShops(int authType,int userId,String keyword,String status,int page);

        void publishAuthUsers(int authType,String targetId,String keyword,int page);

        void shareRecord(int status,String goodsId,int courseId);

        void shopList(Integer categoryId,Integer status,String keyword,Integer order,Integer userId,Integer type,int page);

        void userMedias(int userId,int page);

        void verifyTranpass(String password);

    }

}
