/*
 * Declares a presenter contract as two nested interfaces. Presenter's methods start requests for
 * courses, course wares, goods, shops, follows, collections and related records, and IView's
 * callbacks receive the outcomes. Every Presenter method returns void, so nothing comes back from
 * the call itself; the declared route back is an IView callback. Callbacks are paired by a Success
 * or Fail suffix: the Success form takes an XBaseModel, either typed with the model or XListModel
 * it carries or left raw, and the Fail form takes a String. Both interfaces extend their
 * OSSPresenter counterparts, which add the token requests and callbacks.
 */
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

public interface CoursePresenter extends OSSPresenter{

    /**
     * An implementer must also supply the four token callbacks inherited from
     * OSSPresenter.IOSSView. A class implementing several contracts can cover callbacks with
     * identical signatures, such as checkChannelSuccess, with one method.
     */
    public interface IView extends OSSPresenter.IOSSView {

        /**
         * The generic argument, not the name, tells what is delivered.
         */
        void marketMediaSearchSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void marketMediaSearchFail(String err);

        /**
         * mediaDetailMarketSuccess, mediaDetailSuccess and mediaDetailCourseSuccess all take
         * XBaseModel<CourseWareModel>, so the callback invoked, not the payload type, tells which
         * of the three requests finished.
         */
        void mediaDetailMarketSuccess(XBaseModel<CourseWareModel> model);

        void mediaDetailMarketFail(String err);

        void mediaDetailSuccess(XBaseModel<CourseWareModel> model);

        void mediaDetailFail(String err);

        void mediaDetailCourseSuccess(XBaseModel<CourseWareModel> model);

        void mediaDetailCourseFail(String err);

        void configPlatPercentageSuccess(XBaseModel<PlatformModel> userModel);

        void configPlatPercentageFail(String err);

        void checkChannelSuccess(XBaseModel<CheckChannelModel> model);

        void checkChannelFail(String err);

        void getPushUrlSuccess(XBaseModel<GoodsModel> model);

        void getPushUrlFail(String err);

        /**
         * Here and in the other callbacks declared with a raw XBaseModel, no payload type is
         * promised. Reading data from the model needs a cast and gets no compile-time check.
         */
        void goodsUpdateSuccess(XBaseModel model);

        void goodsUpdateFail(String err);

        void goodscommentDeleteSuccess(XBaseModel model);

        void goodscommentDeleteFail(String err);

        /**
         * The parameter is named userModel, but its declared type delivers an XListModel of
         * GoodsModel, the same type as usergoodsCreatedSuccess and goodsListSuccess.
         */
        void usergoodsPurchasedSuccess(XBaseModel<XListModel<GoodsModel>> userModel);

        void usergoodsPurchasedFail(String err);

        void usergoodsDeleteAuditRecordSuccess(XBaseModel model);

        void usergoodsDeleteAuditRecordFail(String err);

        void usergoodsDeleteOrderSuccess(XBaseModel userModel);

        void usergoodsDeleteOrderFail(String err);

        void usergoodsCreatedSuccess(XBaseModel<XListModel<GoodsModel>> model);

        void usergoodsCreatedFail(String err);

        void usergoodsDeleteSuccess(XBaseModel model);

        void usergoodsDeleteFail(String err);

        void usergoodsDownShelfSuccess(XBaseModel model);

        void usergoodsDownShelfFail(String err);

        void usergoodsHostAuditSuccess(XBaseModel model);

        void usergoodsHostAuditFail(String err);

        void courseAuditMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model);

        void courseAuditMembersFail(String err);

        void bannerSuccess(XBaseModel<XListModel<BannerModel>> model);

        void bannerFail(String err);

        void createCourseSuccess(XBaseModel<CourseModel> model);

        void createCourseFail(String err);

        void categorySuccess(XBaseModel<XListModel<CourseCategoryModel>> model);

        void categoryFail(String err);

        void courseListSuccess(XBaseModel<XListModel<CourseModel>> model);

        void courseListFail(String err);

        /**
         * The matching request is named hotCoursesRecommend, not hotCourses; newCoursesSuccess
         * likewise answers newCoursesRecommend.
         */
        void hotCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void hotCoursesFail(String err);

        void newCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void newCoursesFail(String err);

        void introductionSuccess(XBaseModel<CourseModel> model);

        void introductionFail(String err);

        void courseMembersSuccess(XBaseModel<XListModel<CourseMemberModel>> model);

        void courseMembersFail(String err);

        /**
         * courseNotice sends notice text, but its success callback gets only a raw XBaseModel,
         * with no typed record of the notice.
         */
        void courseNoticeSuccess(XBaseModel model);

        void courseNoticeFail(String err);

        void memberJoinSuccess(XBaseModel model);

        void memberJoinFail(String err);

        void memberConfirmSuccess(XBaseModel model);

        void memberConfirmFail(String err);

        void memberRejectSuccess(XBaseModel model);

        void memberRejectFail(String err);

        void coursesRecommendSuccess(XBaseModel<XListModel<CourseModel>> model);

        void coursesRecommendFail(String err);

        void createdListSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void createdListFail(String err);

        /**
         * Named userModel like usergoodsPurchasedSuccess, but here the payload is a list of
         * CourseWareModel, the type also used by createdListSuccess and mediaListSuccess.
         */
        void purchasedListSuccess(XBaseModel<XListModel<CourseWareModel>> userModel);

        void purchasedListFail(String err);

        void createdCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void createdCoursesFail(String err);

        void userPublicCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void userPublicCoursesFail(String err);

        void userCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void userCoursesFail(String err);

        void shopCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void shopCoursesFail(String err);

        void coursesCategorySuccess(XBaseModel<XListModel<CourseModel>> model);

        void coursesCategoryFail(String err);

        /**
         * The requests that lead here are spelled coursesWares and coursesNotes, with an extra s.
         * courseNotesSuccess below takes the same CourseWareModel list type.
         */
        void courseWaresSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void courseWaresFail(String err);

        void courseNotesSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void courseNotesFail(String err);

        void uploadWareSuccess(XBaseModel model);

        void uploadWareFail(String err);

        void courseSearchSuccess(XBaseModel<XListModel<CourseModel>> model);

        void courseSearchFail(String err);

        void userSearchSuccess(XBaseModel<XListModel<CourseMemberModel>> model);

        void userSearchFail(String err);

        void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void miscSearchFail(String err);

        void goodsDetailSuccess(XBaseModel<GoodsModel> model);

        void goodsDetailFail(String err);

        void goodsListSuccess(XBaseModel<XListModel<GoodsModel>> model);

        void goodsListFail(String err);

        void goodsPaySuccess(XBaseModel userModel);

        void goodsPayFail(String err);

        void goodsCommentSuccess(XBaseModel model);

        void goodsCommentFail(String err);

        /**
         * Delivers a single GoodsReplyChildModel rather than an XListModel, even though the
         * goodsComments request takes a page number. commentsSuccess, by contrast, gets a list of
         * WareOrNoteReplyModel.
         */
        void goodsCommentsSuccess(XBaseModel<GoodsReplyChildModel> model);

        void goodsCommentsFail(String err);

        void mediaListSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void mediaListFail(String err);

        void mediaPublishSuccess(XBaseModel model);

        void mediaPublishFail(String err);

        void uploadNoteSuccess(XBaseModel model);

        void uploadNoteFail(String err);

        void uploadMediaSuccess(XBaseModel model);

        void uploadMediaFail(String err);

        void removeMediaSuccess(XBaseModel model);

        void removeMediaFail(String err);

        void mediaUpdateSuccess(XBaseModel model);

        void mediaUpdateFail(String err);

        void mediaViewSuccess(XBaseModel model);

        void mediaViewFail(String err);

        void courseViewSuccess(XBaseModel model);

        void courseViewFail(String err);

        void courseSettingsSuccess(XBaseModel model);

        void courseSettingsFail(String err);

        void courseMountSuccess(XBaseModel model);

        void courseMountFail(String err);

        void courseRepublishSuccess(XBaseModel model);

        void courseRepublishFail(String err);

        void courseTerminateSuccess(XBaseModel model);

        void courseTerminateFail(String err);

        void updateCourseSuccess(XBaseModel model);

        void updateCourseFail(String err);

        void serviceAccountSuccess(XBaseModel<IMAccountModel> model);

        void serviceAccountFail(String err);

        void publishAuthCoursesSuccess(XBaseModel<XListModel<CourseModel>> model);

        void publishAuthCoursesFail(String err);

        void commentSuccess(XBaseModel model);

        void commentFail(String err);

        /**
         * Written fully qualified because the simple name BannerModel is already bound by the
         * import from the course package, which bannerSuccess uses. The two are different types,
         * and this one arrives as a single model, not a list.
         */
        void slideListSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> model);

        void slideListFail(String err);

        void profileSuccess(XBaseModel<UserModel> userModel);

        void profileFail(String err);

        void ratingSubmitSuccess(XBaseModel model);

        void ratingSubmitFail(String err);

        void followAddSuccess(XBaseModel model);

        void followAddFail(String err);

        void followCancelSuccess(XBaseModel model);

        void followCancelFail(String err);

        void followFansRankSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void followFansRankFail(String err);

        void collectionGoodsListSuccess(XBaseModel<XListModel<GoodsModel>> model);

        void collectionGoodsListFail(String err);

        /**
         * collectionCourseListSuccess and collectionCourselistSuccess differ only in the case of
         * one letter and share a signature. Java treats them as two methods, so both must be
         * implemented and each override must use the exact spelling.
         */
        void collectionCourseListSuccess(XBaseModel<XListModel<CourseModel>> model);

        void collectionCourseListFail(String err);

        void collectionCourselistSuccess(XBaseModel<XListModel<CourseModel>> model);

        void collectionCourselistFail(String err);

        void collectionMedialistSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void collectionMedialistFail(String err);

        /**
         * Despite the list name, the payload is a single ActivityModel, not an XListModel.
         */
        void activityListSuccess(XBaseModel<ActivityModel> model);

        void activityListFail(String err);

        void commentsSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> model);

        void commentsFail(String err);

        void usershopUmountSuccess(XBaseModel model);

        void usershopUmountFail(String err);

        void collectionAddSuccess(XBaseModel<CollectionModel> model);

        void collectionAddFail(String err);

        void collectionCancelSuccess(XBaseModel model);

        void collectionCancelFail(String err);

        void courseDistachSuccess(XBaseModel model);

        void courseDistachFail(String err);

        void portraitSuccess(XBaseModel<FriendsModel> model);

        void portraitFail(String err);

        void publishAuthAddSuccess(XBaseModel model);

        void publishAuthAddFail(String err);

        void publishAuthCancelSuccess(XBaseModel model);

        void publishAuthCancelFail(String err);

        void publishAuthShopsSuccess(XBaseModel<XListModel<ShopModel>> model);

        void publishAuthShopsFail(String err);

        void publishAuthUsersSuccess(XBaseModel<XListModel<CourseMemberModel>> model);

        void publishAuthUsersFail(String err);

        void shareRecordSuccess(XBaseModel model);

        void shareRecordFail(String err);

        void shopListSuccess(XBaseModel<XListModel<ShopModel>> model);

        void shopListFail(String err);

        void userMediasSuccess(XBaseModel<XListModel<CourseWareModel>> model);

        void userMediasFail(String err);

        void verifyTranpassSuccess(XBaseModel userModel);

        void verifyTranpassFail(String err);

    }

    public interface Presenter extends OSSPresenter.BasePresenter{

        /**
         * chid is a primitive int here and in mediaDetailMarket, mediaList, mediaPublish and
         * uploadMedia, but a boxed Integer in usergoodsCreated and goodsList, so only those two
         * accept null.
         */
        void marketMediaSearch(int chid,String keyword,int page);

        void mediaDetailMarket(String mediaKey,int chid);

        /**
         * mediaDetail and mediaDetailCourse have the same two-String signature, mediaKey then
         * groupKey, so swapped keys compile. mediaDetailMarket instead pairs mediaKey with an int
         * chid.
         */
        void mediaDetail(String mediaKey,String groupKey);

        void mediaDetailCourse(String mediaKey, String groupKey);

        void configPlatPercentage();

        /**
         * Declared with the same signature in DatebasePresenter.Presenter, so a class implementing
         * both satisfies it with one method.
         */
        void checkChannel(String preMediaKey);

        void getPushUrl(String goodsKey);

        /**
         * The eight parameters after goodsKey match the last eight of mediaPublish, in order and
         * type. coverFilename, startTime and endTime are adjacent Strings, so a swap among them
         * compiles.
         */
        void goodsUpdate(String goodsKey,String title,String details,int price,int categoryId,int clsValue, String coverFilename, String startTime, String endTime);

        void goodscommentDelete(int commentId);

        /**
         * page comes before pageSize here, the reverse of category, hotCoursesRecommend,
         * newCoursesRecommend, coursesRecommend and courseSearch. Both are int, so
         * usergoodsPurchased(20, 1) compiles and passes 20 as page and 1 as pageSize.
         */
        void usergoodsPurchased(int page,int pageSize);

        void usergoodsDeleteAuditRecord(String goodsKey);

        void usergoodsDeleteOrder(String mediaId);

        /**
         * Only chid is boxed and may be null. status, auditRecordShow and page are primitive and
         * always carry a number.
         */
        void usergoodsCreated(int tradeArea,String groupKey,Integer chid,String shopKey,int status,int auditRecordShow,int page);

        void usergoodsDelete(String goodsKey);

        void usergoodsDownShelf(String goodsKey);

        void usergoodsHostAudit(String goodsKey,int status);

        void courseAuditMembers(String courseId,int page);

        void banner();

        /**
         * updateCourse takes this same list preceded by courseId. Of the ten parameters only
         * categoryId is not a String, so most swapped arguments still compile.
         */
        void createCourse(String title, String description, String syllabus, int categoryId, String coverFilename, String tagTitle, String startAt, String endAt, String university, String teacherName);

        void category(int pageSize,int page);

        /**
         * Six filters are boxed Integer and may be null, keyword is a String, and only page is
         * primitive. shopList takes this list without categoryId.
         */
        void courseList(Integer featured,Integer categoryId,Integer univId,String keyword,Integer orderCountView,Integer orderCountCollections,Integer orderCountShares,int page);

        void hotCoursesRecommend(int pageSize,int page);

        void newCoursesRecommend(int pageSize,int page);

        void introduction(String courseId);

        void courseMembers(String courseId,int page);

        void courseNotice(String courseId,String content);

        void memberJoin(String courseId);

        /**
         * memberConfirm and memberReject share one signature, a String courseId then an int
         * memberId, and differ only in name.
         */
        void memberConfirm(String courseId,int memberId);

        void memberReject(String courseId,int memberId);

        /**
         * Takes pageSize as well as page, unlike most other list requests, which take only the
         * page number.
         */
        void coursesRecommend(int pageSize,int page);

        void createdList(int page);

        void purchasedList( int page);

        /**
         * status is boxed here and may be null, while usergoodsCreated and usergoodsHostAudit take
         * status as a primitive int.
         */
        void createdCourses(Integer status,int page);

        /**
         * toUid is a nullable Integer here, as in goodsList and ShopPresenter.userPublicShops, but
         * a primitive int in followAdd, followCancel, portrait and publishAuthAdd.
         */
        void userPublicCourses(Integer toUid,int page);

        void userCourses(int page);

        void shopCourses(String shopKey,int page);

        void coursesCategory(int categoryId,int page);

        void coursesWares(String courseId,int page);

        void coursesNotes(String courseId,int page);

        /**
         * uploadNote has exactly this parameter list. Here mediaType is an int, while uploadMedia
         * takes mediaType as a String.
         */
        void uploadWare(String groupKey,String mediaTitle,String mediaDescription,int price,int mediaType,String sourceFilename,String properties,String mediaHash,String thumbnailFilename);

        /**
         * The search text comes last here, after two adjacent ints, whereas userSearch and
         * miscSearch take keyword first.
         */
        void courseSearch(int pageSize, int page,String title);

        void userSearch( String keyword,int targetId,int page);

        void miscSearch(String keyword,Integer range,int page);

        void goodsDetail(String goodsKey);

        /**
         * Takes sixteen arguments, most of them int, and adjacent int parameters can be swapped
         * without a compile error. Only chid, univId and toUid are boxed and may be
         * null.
         */
        void goodsList(String keyword,int tradeArea,String groupKey,Integer chid,String shopKey,int clsValue,int featured,int orderCountPays,int orderAvgRating,int orderPrice,int status,int auditRecordShow,Integer univId,Integer toUid,int onlyPublishedHost,int page);

        void goodsPay(String goodsId);

        void goodsComment(String goodsKey,int pid,String content);

        /**
         * Shares goodsKey and pid with goodsComment, then adds level and page. pid, level and page
         * are adjacent ints, so a swap compiles.
         */
        void goodsComments(String goodsKey,int pid,int level,int page);

        /**
         * The boxed filters featured, orderCountPay, orderAvgRating and orderPrice may be null. The
         * primitive chid and page always need a value.
         */
        void mediaList( int locate ,String groupKey,int chid,String clsValue,Integer featured,Integer orderCountPay,Integer orderAvgRating,Integer orderPrice,int page);

        /**
         * Thirteen parameters, with runs of adjacent ints (price, categoryId, clsValue) and
         * Strings (coverFilename, startTime, endTime) where a swap compiles.
         */
        void mediaPublish(String mediaKey, int tradeArea, String groupKey, int chid, String shopKey, String title, String details, int price, int categoryId, int clsValue, String coverFilename, String startTime, String endTime);

        void uploadNote(String groupKey,String mediaTitle,String mediaDescription,int price,int mediaType,String sourceFilename,String properties,String mediaHash,String thumbnailFilename);

        /**
         * The parameter order differs from mediaPublish: price comes after fileExtension here, so
         * argument lists cannot be copied across between the two.
         */
        void uploadMedia(String groupKey,int chid,String mediaTitle,String mediaDescription,String clsValue,String mediaType,int categoryId,String sourceFilename,String fileExtension,int price,String locate,String mediaHash,String properties,String thumbnailFilename);

        void removeMedia(String courseId,String mediaKey);

        /**
         * Takes mediaDescription, price and thumbnailFilename besides the title, while
         * DatebasePresenter.mediaUpdate takes only mediaKey and mediaTitle; the two are different
         * overloads.
         */
        void mediaUpdate(String mediaKey,String mediaTitle, String mediaDescription, int price, String thumbnailFilename);

        void collectionGoodsList(int page);

        void collectionCourseList(int page);

        void collectionCourselist(int page);

        void collectionMedialist(int page);

        void mediaView(String mediaKey);

        void courseView(String courseId);

        /**
         * Four adjacent int parameters follow courseId, so a call with notifyMember, joinSwtich,
         * hidden and percentage in the wrong order compiles.
         */
        void courseSettings(String courseId,int notifyMember,int joinSwtich,int hidden,int percentage);

        /**
         * Argument order is groupKey then shopKey, the same as ShopPresenter.courseMount, and since
         * both are String a swap still compiles.
         */
        void courseMount(String groupKey,String shopKey);

        void courseRepublish(String courseId);

        void courseTerminate(String courseId);

        void updateCourse(String courseId,String title,String description,String syllabus,int categoryId,String coverFilename,String tagTitle,String startAt,String endAt,String university,String teacherName);

        void serviceAccount();

        void publishAuthCourses(int hasSelfCreate,String preMediaKey,int page);

        /**
         * category is boxed and may be null. ShopPresenter.slideList has the same signature.
         */
        void slideList(Integer category);

        void profile();

        /**
         * ratingSubmit, collectionAdd and shareRecord all start with an int type and a String
         * target. ratingSubmit adds score and shareRecord adds pathway.
         */
        void ratingSubmit(int type,String target,int score);

        void followAdd(int toUid);

        void followCancel(int toUid);

        void followFansRank(String keyword,int countFansMin,int page);

        void activityList();

        /**
         * Takes no page argument, unlike most list requests here.
         */
        void comments(String mediaKey);

        void comment(String mediaKey,String content);

        void usershopUmount(String groupKey);

        void collectionAdd(int type,String target);

        void collectionCancel(int collectionId);

        void courseDistach(String courseId,int memUid);

        void portrait(int toUid);

        /**
         * toUid and tradeArea are adjacent ints, and groupKey and shopKey are adjacent Strings, so
         * either pair can be swapped without a compile error. publishAuthUsers uses the same
         * tradeArea, groupKey, shopKey order before page.
         */
        void publishAuthAdd(int toUid,int tradeArea,String groupKey,String shopKey);

        void publishAuthCancel(int authId);

        /**
         * Same signature in DatebasePresenter.Presenter and ShopPresenter.Presenter.
         */
        void publishAuthShops(int hasSelfCreate,int hasSelfAuditing,String preMediaKey,String preGroupKey,int page);

        void publishAuthUsers(int tradeArea,String groupKey,String shopKey,int page);

        void shareRecord(int type,String target,int pathway);

        /**
         * Identical to ShopPresenter.Presenter.shopList.
         */
        void shopList(Integer featured,Integer univId,String keyword,Integer orderCountView,Integer orderCountCollections,Integer orderCountShares,int page);

        void userMedias(int page,int classification);

        void verifyTranpass(String password);

    }

}
