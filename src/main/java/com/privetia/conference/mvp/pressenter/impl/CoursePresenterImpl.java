/*
 * Connects the course, media, goods, shop, collection, follow and account screens to the remote
 * service. Each public method first checks mvpView.isConnected(), may call showLoading, and then
 * hands a mainService request and a newly built ApiCallback to addSubscription. Each private
 * callback factory returns an anonymous ApiCallback that logs the response or error message
 * through LoggerUtil and passes it to the matching xSuccess or xFail method on the view. Every
 * request that calls showLoading uses a callback whose onFinish calls hideLoading. mvpView and
 * mainService come from MainPresenter and are shared by all methods. Most paged requests fix the
 * page size at 20, but each service signature puts it in a different position.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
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
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

public class CoursePresenterImpl extends MainPresenter<CoursePresenter.IView> implements CoursePresenter.Presenter {

    /**
     * Attaches the view through the base class before any request can run. Every request method
     * here starts by calling mvpView.isConnected(), so a view has to be in place before the first
     * call.
     */
    public CoursePresenterImpl(CoursePresenter.IView mvpView) {
        attachView(mvpView);
    }

    /**
     * Fetches a token for the given actionType and fileType. No loading indicator is shown, and
     * the result goes to tokenSuccess or tokenFail.
     */
    @Override
    public void token(int actionType, int fileType) {
        // When isConnected() returns false, nothing is sent and neither tokenSuccess nor tokenFail
        // is called, so a caller waiting for a token gets no reply at all. Every request method in
        // this class follows this same silent-skip pattern, with no failure path for being
        // offline.
        if (mvpView.isConnected()) {
            addSubscription(mainService.token(actionType, fileType), getStsTokenCallback());
        }
    }

    /**
     * Takes no arguments and shows no indicator. Its callback has the same StsTokenModel payload
     * type as the one token uses, but reports to downloadTokenSuccess and downloadTokenFail, so
     * upload and download token results never reach the same view method.
     */
    @Override
    public void downloadToken() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.downloadToken(), getDownloadTokenCallback());
        }
    }

    /**
     * Loads the banner list with no arguments and no indicator. The reply is typed as a list of
     * the imported course BannerModel, a different class from the Banner.BannerModel that
     * slideList receives, so the two results cannot be handled by the same code.
     */
    @Override
    public void banner() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.banner(), getBannerCallback());
        }
    }

    /**
     * Sends pageSize and page straight to the category endpoint without checking them.
     */
    @Override
    public void category(int pageSize, int page) {
        if (mvpView.isConnected()) {
            // Unlike most list calls here, the caller chooses the page size. For example,
            // category(50, 1) sends 50 and then 1, in that order, with nothing inserted between
            // them.
            addSubscription(mainService.category(pageSize, page), getCategoryCallback());
        }
    }

    /**
     * Fetches one course by courseId without showing an indicator. The reply is a single
     * CourseModel, not a list wrapper, and reaches introductionSuccess.
     */
    @Override
    public void introduction(String courseId) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.introduction(courseId), getIntroductionCallback());
        }
    }

    /**
     * Loading is shown only after the connectivity check passes, so the indicator is raised only
     * when a request goes out whose callback will hide it in onFinish. The eleven arguments are
     * passed on in the same order; most are Strings, so swapping two of them still compiles and
     * only sends the wrong data.
     */
    @Override
    public void updateCourse(String courseId, String title, String description, String syllabus, int categoryId, String coverFilename, String tagTitle,
                             String startAt, String endAt, String university, String teacherName) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.updateCourse(courseId, title, description, syllabus, categoryId, coverFilename, tagTitle, startAt, endAt, university, teacherName)
                    , getUpdateCourseCallback());
        }
    }

    /**
     * Sends the four int settings unchanged, in the order notifyMember, joinSwtich, hidden,
     * percentage. No loading is shown, which matches the empty onFinish in its callback. Because
     * all four are ints, a reordering still compiles.
     */
    @Override
    public void courseSettings(String courseId, int notifyMember, int joinSwtich, int hidden, int percentage) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.courseSettings(courseId, notifyMember, joinSwtich, hidden, percentage)
                    , getCourseSettingsCallback());
        }
    }

    /**
     * Page size is fixed at 20 and page is passed through as given.
     */
    @Override
    public void courseMembers(String courseId, int page) {
        if (mvpView.isConnected()) {
            // For example, courseMembers("c1", 2) sends ("c1", 20, 2), and the member page comes
            // back to courseMembersSuccess as a CourseMemberModel list.
            addSubscription(mainService.courseMembers(courseId, 20, page), getCourseMembersCallback());
        }
    }

    /**
     * Has the same shape as courseMembers, with page size 20 fixed between courseId and page. It
     * uses its own callback, so audit-pending members arrive at courseAuditMembersSuccess and
     * never mix with the regular member list.
     */
    @Override
    public void courseAuditMembers(String courseId, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.courseAuditMembers(courseId, 20, page), getCourseAuditMembersCallback());
        }
    }

    /**
     * No fixed page size is added here; only the given pageSize and page are sent.
     */
    @Override
    public void coursesRecommend(int pageSize, int page) {
        if (mvpView.isConnected()) {
            // The results are CourseModel pages for coursesRecommendSuccess. newCoursesRecommend
            // and hotCoursesRecommend take the same two ints but go to other endpoints and other
            // view methods.
            addSubscription(mainService.coursesRecommend(pageSize, page), getCoursesRecommendCallback());
        }
    }

    /**
     * Page size 20 sits between categoryId and page.
     */
    @Override
    public void coursesCategory(int categoryId, int page) {
        if (mvpView.isConnected()) {
            // categoryId is an int sent as given. For coursesCategory(3, 1), the service receives
            // (3, 20, 1).
            addSubscription(mainService.coursesCategory(categoryId, 20, page), getCoursesCategoryCallback());
        }
    }

    /**
     * Takes the same fields as updateCourse, in the same order, except courseId. Loading is shown,
     * and the reply carries the created CourseModel. The indicator is hidden again in its
     * callback's onFinish.
     */
    @Override
    public void createCourse(String title, String description, String syllabus, int categoryId, String coverFilename, String tagTitle,
                             String startAt, String endAt, String university, String teacherName) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.createCourse(title, description, syllabus, categoryId, coverFilename, tagTitle, startAt, endAt, university, teacherName)
                    , getCreateCourseCallback());
        }
    }

    /**
     * Calls mainService.courseWares with page size 20 between courseId and page. No indicator is
     * shown. Notes use the parallel coursesNotes path, which returns the same CourseWareModel list
     * type.
     */
    @Override
    public void coursesWares(String courseId, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.courseWares(courseId, 20, page), getCourseWaresCallback());
        }
    }

    /**
     * Mirrors coursesWares but calls courseNotes and reports to courseNotesSuccess or
     * courseNotesFail. Ware and note pages therefore arrive through separate callbacks even though
     * they share a payload type.
     */
    @Override
    public void coursesNotes(String courseId, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.courseNotes(courseId, 20, page), getCourseNotesCallback());
        }
    }

    /**
     * Forwards nine arguments in order with loading shown. price and mediaType are the only ints,
     * so the String fields such as sourceFilename, mediaHash and thumbnailFilename can be swapped
     * without any compile error.
     */
    @Override
    public void uploadWare(String groupKey, String mediaTitle, String mediaDescription, int price, int mediaType, String sourceFilename
            , String properties, String mediaHash, String thumbnailFilename) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.uploadWare(groupKey, mediaTitle, mediaDescription, price, mediaType, sourceFilename, properties, mediaHash, thumbnailFilename)
                    , getUploadWareCallback());
        }
    }

    /**
     * Has the same nine arguments and order as uploadWare, but calls uploadNote and uses its own
     * callback. The reply is the raw XBaseModel wrapper with no typed body.
     */
    @Override
    public void uploadNote(String groupKey, String mediaTitle, String mediaDescription, int price, int mediaType, String sourceFilename
            , String properties, String mediaHash, String thumbnailFilename) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.uploadNote(groupKey, mediaTitle, mediaDescription, price, mediaType, sourceFilename, properties, mediaHash, thumbnailFilename)
                    , getUploadNoteCallback());
        }
    }

    /**
     * Loads the reply list for one mediaKey with no indicator and no paging. The reply is a list
     * of WareOrNoteReplyModel.
     */
    @Override
    public void comments(String mediaKey) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.comments(mediaKey), getCommentsCallback());
        }
    }

    /**
     * Posts content under mediaKey with loading shown. This presenter does not reload the reply
     * list after posting; the view has to call comments itself if it wants the new entry to
     * appear.
     */
    @Override
    public void comment(String mediaKey, String content) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.comment(mediaKey, content), getCommentCallback());
        }
    }

    /**
     * Shows loading and uses getmMemberJoinCallback, whose onFinish hides the indicator again.
     * Only courseId is sent.
     */
    @Override
    public void memberJoin(String courseId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.memberJoin(courseId), getmMemberJoinCallback());
        }
    }

    /**
     * memberId is an int while courseId is a String, so the two cannot be swapped without a
     * compile error. Loading stays visible until the callback's onFinish runs.
     */
    @Override
    public void memberConfirm(String courseId, int memberId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.memberConfirm(courseId, memberId), getMemberConfirmCallback());
        }
    }

    /**
     * Takes the same arguments as memberConfirm but goes to a separate endpoint and callback, so
     * confirm and reject outcomes reach different view methods.
     */
    @Override
    public void memberReject(String courseId, int memberId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.memberReject(courseId, memberId), getMemberRejectCallback());
        }
    }

    /**
     * Both ids are Strings, so courseId has to come before mediaKey as the service expects. A swap
     * still compiles but targets the wrong item.
     */
    @Override
    public void removeMedia(String courseId, String mediaKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.removeMedia(courseId, mediaKey), getRemoveMediaCallback());
        }
    }

    /**
     * Shows loading even though the reply has no typed payload; courseViewSuccess receives only
     * the raw wrapper.
     */
    @Override
    public void courseView(String courseId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseView(courseId), getCourseViewCallback());
        }
    }

    /**
     * The counterpart of courseView, keyed by mediaKey, with its own callback. Loading is shown
     * and later hidden in that callback's onFinish.
     */
    @Override
    public void mediaView(String mediaKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.mediaView(mediaKey), getMediaViewCallback());
        }
    }

    /**
     * courseWareId is the only argument sent to goodsPay. The indicator stays up until the
     * callback's onFinish, whichever way the payment request ends.
     */
    @Override
    public void goodsPay(String courseWareId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.goodsPay(courseWareId), getGoodsPayCallback());
        }
    }

    /**
     * Loads a UserModel with no arguments. Unlike most plain reads in this class, it shows
     * loading, so its callback is one of those that hide the indicator in onFinish.
     */
    @Override
    public void profile() {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.profile(), getProfileCallback());
        }
    }

    /**
     * Needs both the mediaKey and the groupKey. Loading is shown and later hidden.
     */
    @Override
    public void mediaDetail(String mediaKey, String groupKey) {
        if (mvpView.isConnected()) {
            // There are three detail variants. This one and mediaDetailCourse both take (mediaKey,
            // groupKey) but differ in endpoint, in view methods and in whether loading is shown.
            // mediaDetailMarket takes an int chid instead.
            mvpView.showLoading();
            addSubscription(mainService.mediaDetail(mediaKey, groupKey), getMediaDetailCallback());
        }
    }

    /**
     * Passes page size 20 together with page.
     */
    @Override
    public void userCourses(int page) {
        if (mvpView.isConnected()) {
            // For userCourses(1), the service receives (20, 1). Replies go to userCoursesSuccess
            // as a CourseModel list.
            addSubscription(mainService.userCourses(20, page), getUserCoursesCallback());
        }
    }

    /**
     * The order here is page size 20, then classification, then page.
     */
    @Override
    public void userMedias(int page, int classification) {
        if (mvpView.isConnected()) {
            // This method's parameter order, (page, classification), is the reverse of what the
            // service receives. For example, userMedias(2, 5) sends (20, 5, 2).
            addSubscription(mainService.userMedias(20, classification, page), getUserMediasCallback());
        }
    }

    /**
     * Posts a notice text for courseId with loading shown. Its callback hides the indicator in
     * onFinish, so a notice that fails still clears the indicator.
     */
    @Override
    public void courseNotice(String courseId, String content) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseNotice(courseId, content), getCourseNoticeCallback());
        }
    }

    /**
     * Only pageSize and page are sent, with no fixed page size.
     */
    @Override
    public void newCoursesRecommend(int pageSize, int page) {
        if (mvpView.isConnected()) {
            // Results go through getNewCoursesCallback, whose name leaves out Recommend, and
            // arrive at newCoursesSuccess.
            addSubscription(mainService.newCoursesRecommend(pageSize, page), getNewCoursesCallback());
        }
    }

    /**
     * Takes the same two caller-chosen ints as newCoursesRecommend but uses a separate endpoint
     * and callback. No indicator is shown, and results reach hotCoursesSuccess.
     */
    @Override
    public void hotCoursesRecommend(int pageSize, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.hotCoursesRecommend(pageSize, page), getHotCoursesCallback());
        }
    }

    /**
     * The argument order here is pageSize, page, title, whereas userSearch and miscSearch put the
     * keyword first. Loading is shown and later hidden by getcourseSearchCallback.
     */
    @Override
    public void courseSearch(int pageSize, int page, String title) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseSearch(pageSize, page, title), getcourseSearchCallback());
        }
    }

    /**
     * Shows loading, and the callback hides it. memUid is forwarded unchecked.
     */
    @Override
    public void courseDistach(String courseId, int memUid) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseDistach(courseId, memUid), getCourseDistachCallback());
        }
    }

    /**
     * Takes only courseId and shows loading. Its callback is separate from courseRepublish's, so
     * the view can tell which of the two actions finished.
     */
    @Override
    public void courseTerminate(String courseId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseTerminate(courseId), getCourseTerminateCallback());
        }
    }

    /**
     * Has the same single courseId argument as courseTerminate. Loading is shown, and the result
     * goes to courseRepublishSuccess or courseRepublishFail.
     */
    @Override
    public void courseRepublish(String courseId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseRepublish(courseId), getCourseRepublishCallback());
        }
    }

    /**
     * type is a String passed on unchanged. No indicator is shown, and the reply is an untyped
     * wrapper.
     */
    @Override
    public void verifyTranpass(String type) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.verifyTranpass(type), getVerifyTranpassCallback());
        }
    }

    /**
     * Loads an IMAccountModel with no arguments and shows loading while waiting. The indicator is
     * cleared in the callback's onFinish.
     */
    @Override
    public void serviceAccount() {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.serviceAccount(), getServiceAccountCallback());
        }
    }

    /**
     * Sends five fields with no indicator. price is the only int and sits between mediaDescription
     * and thumbnailFilename; the four Strings around it can be swapped without a compile error.
     */
    @Override
    public void mediaUpdate(String mediaKey, String mediaTitle, String mediaDescription, int price, String thumbnailFilename) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.mediaUpdate(mediaKey, mediaTitle, mediaDescription, price, thumbnailFilename), getMediaUpdateCallback());
        }
    }

    /**
     * Only toUid is sent, with no page size.
     */
    @Override
    public void portrait(int toUid) {
        if (mvpView.isConnected()) {
            // The reply is a single FriendsModel, not a list, and is delivered to portraitSuccess.
            addSubscription(mainService.portrait(toUid), getPortraitCallback());
        }
    }

    /**
     * Takes no arguments and does no paging. The reply is one ActivityModel rather than an
     * XListModel wrapper.
     */
    @Override
    public void activityList() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.activityList(), getActivityListCallback());
        }
    }

    /**
     * Fourteen arguments are passed through in order with no indicator. mediaType is a String here
     * while uploadWare takes it as an int, so values built for one method do not fit the other.
     */
    @Override
    public void uploadMedia(String groupKey, int chid, String mediaTitle, String mediaDescription, String clsValue, String mediaType, int categoryId, String sourceFilename, String fileExtension, int price, String locate, String mediaHash, String properties, String thumbnailFilename) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.uploadMedia(groupKey, chid, mediaTitle, mediaDescription, clsValue, mediaType, categoryId, sourceFilename, fileExtension, price, locate, mediaHash, properties, thumbnailFilename), getUploadMediaCallback());
        }
    }

    /**
     * featured, orderCountPay, orderAvgRating and orderPrice are boxed so a caller can pass null;
     * they are forwarded unchanged. Page size 20 goes just before page.
     */
    @Override
    public void mediaList(int locate, String groupKey, int chid, String clsValue, Integer featured, Integer orderCountPay, Integer orderAvgRating, Integer orderPrice, int page) {
        if (mvpView.isConnected()) {
            // For mediaList(1, "g", 2, "v", null, 1, null, null, 3), the service receives the
            // first eight values unchanged, then 20, then 3.
            addSubscription(mainService.mediaList(locate, groupKey, chid, clsValue, featured, orderCountPay, orderAvgRating, orderPrice, 20, page)
                    , getMediaListCallback());
        }
    }

    /**
     * chid is an int here. Page size 20 goes before page.
     */
    @Override
    public void marketMediaSearch(int chid, String keyword, int page) {
        if (mvpView.isConnected()) {
            // keyword goes second, after chid. Results are CourseWareModel pages for
            // marketMediaSearchSuccess.
            addSubscription(mainService.marketMediaSearch(chid, keyword, 20, page), getMarketMediaSearchCallback());
        }
    }

    /**
     * chid is an int in this variant, while mediaDetailCourse takes a String groupKey.
     */
    @Override
    public void mediaDetailMarket(String mediaKey, int chid) {
        if (mvpView.isConnected()) {
            // No loading is shown here, unlike mediaDetail. The reply is a single CourseWareModel.
            addSubscription(mainService.mediaDetailMarket(mediaKey, chid), getMediaDetailMarketCallback());
        }
    }

    /**
     * Takes the same argument types as mediaDetail but uses a different endpoint and callback, and
     * shows no indicator.
     */
    @Override
    public void mediaDetailCourse(String mediaKey, String groupKey) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.mediaDetailCourse(mediaKey, groupKey), getMediaDetailCourseCallback());
        }
    }

    /**
     * type is an int and target is a String. The reply carries a CollectionModel, which the view
     * receives through collectionAddSuccess. Loading is shown until the callback finishes.
     */
    @Override
    public void collectionAdd(int type, String target) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.collectionAdd(type, target), getCollectionAddCallback());
        }
    }

    /**
     * collectionId is an int. Loading is shown and hidden by the cancel callback.
     */
    @Override
    public void collectionCancel(int collectionId) {
        if (mvpView.isConnected()) {
            // The (type, target) pair given to collectionAdd is not accepted here; cancelling
            // needs the int collection id.
            mvpView.showLoading();
            addSubscription(mainService.collectionCancel(collectionId), getCollectionCancelCallback());
        }
    }

    /**
     * Sends page size 20 before page and does not call showLoading. Results are CourseWareModel
     * pages.
     */
    @Override
    public void collectionMedialist(int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.collectionMedialist(20, page), getCollectionMedialistCallback());
        }
    }

    /**
     * The course counterpart of collectionMedialist. collectionCourseList, with a capital L, is a
     * separate method with its own endpoint and callback, so the two names must not be confused.
     */
    @Override
    public void collectionCourselist(int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.collectionCourselist(20, page), getCollectionCourselistCallback());
        }
    }

    /**
     * toUid is an int. Loading is shown until the callback's onFinish, and the result goes to
     * followAddSuccess or followAddFail.
     */
    @Override
    public void followAdd(int toUid) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.followAdd(toUid), getFollowAddCallback());
        }
    }

    /**
     * Takes the same single toUid as followAdd, with its own callback and the same show and hide
     * of loading.
     */
    @Override
    public void followCancel(int toUid) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.followCancel(toUid), getFollowCancelCallback());
        }
    }

    /**
     * Arguments are forwarded in the order type, target, score. Loading is shown and later
     * hidden.
     */
    @Override
    public void ratingSubmit(int type, String target, int score) {
        if (mvpView.isConnected()) {
            // score is passed on as given, with no range check in this method.
            mvpView.showLoading();
            addSubscription(mainService.ratingSubmit(type, target, score), getRatingSubmitCallback());
        }
    }

    /**
     * Page size 20 goes before page. No indicator is shown.
     */
    @Override
    public void goodsComments(String goodsKey, int pid, int level, int page) {
        if (mvpView.isConnected()) {
            // pid and level are ints placed before the page size. For goodsComments("k", 0, 1, 2),
            // the service receives ("k", 0, 1, 20, 2). The reply type is a single
            // GoodsReplyChildModel, not an XListModel.
            addSubscription(mainService.goodsComments(goodsKey, pid, level, 20, page), getGoodsCommentsCallback());
        }
    }

    /**
     * pid sits between goodsKey and content, the same leading pair as in goodsComments. Loading is
     * shown until the callback finishes.
     */
    @Override
    public void goodsComment(String goodsKey, int pid, String content) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.goodsComment(goodsKey, pid, content), getGoodsCommentCallback());
        }
    }

    /**
     * Deletes a comment by its int commentId with loading shown. The lower-case c appears in both
     * this method's name and its callback factory's name.
     */
    @Override
    public void goodscommentDelete(int commentId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.goodscommentDelete(commentId), getGoodscommentDeleteCallback());
        }
    }

    /**
     * The parameter is named pageNum here, but it goes where the other lists put page, after the
     * fixed 20. For purchasedList(3), the service receives (20, 3).
     */
    @Override
    public void purchasedList(int pageNum) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.purchasedList(20, pageNum), getPurchasedListCallback());
        }
    }

    /**
     * Has the same shape as purchasedList. Results go to createdListSuccess as CourseWareModel
     * pages.
     */
    @Override
    public void createdList(int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.createdList(20, page), getCreatedListCallback());
        }
    }

    /**
     * Sent without an indicator. type and pathway are ints, and target is a String.
     */
    @Override
    public void shareRecord(int type, String target, int pathway) {
        if (mvpView.isConnected()) {
            // The untyped reply reaches shareRecordSuccess or shareRecordFail. No loading is
            // involved on either side.
            addSubscription(mainService.shareRecord(type, target, pathway), getShareRecordCallback());
        }
    }

    /**
     * Thirteen positional arguments are forwarded unchanged, and details is a String here. No
     * indicator is shown.
     */
    @Override
    public void mediaPublish(String mediaKey, int tradeArea, String groupKey, int chid, String shopKey, String title, String details, int price, int categoryId, int clsValue, String coverFilename, String startTime, String endTime) {
        if (mvpView.isConnected()) {
            // clsValue is an int here but a String in mediaList and uploadMedia, so values cannot
            // be copied between those calls unchanged.
            addSubscription(mainService.mediaPublish(mediaKey, tradeArea, groupKey, chid, shopKey, title, details, price, categoryId, clsValue, coverFilename, startTime, endTime), getMediaPublishCallback());
        }
    }

    /**
     * price is an int here, as in mediaPublish. No loading indicator is shown.
     */
    @Override
    public void goodsUpdate(String goodsKey, String title, String details, int price, int categoryId, int clsValue, String coverFilename, String startTime, String endTime) {
        if (mvpView.isConnected()) {
            // Takes the tail of mediaPublish's arguments, from title through endTime, in the same
            // order, keyed by goodsKey instead of mediaKey.
            addSubscription(mainService.goodsUpdate(goodsKey, title, details, price, categoryId, clsValue, coverFilename, startTime, endTime), getGoodsUpdateCallback());
        }
    }

    /**
     * chid is boxed and may be null. Page size 20 is passed between auditRecordShow and page.
     */
    @Override
    public void usergoodsCreated(int tradeArea, String groupKey, Integer chid, String shopKey, int status, int auditRecordShow, int page) {
        if (mvpView.isConnected()) {
            // For usergoodsCreated(1, "g", null, "s", 0, 1, 2), the service receives (1, "g",
            // null, "s", 0, 1, 20, 2).
            addSubscription(mainService.usergoodsCreated(tradeArea, groupKey, chid, shopKey, status, auditRecordShow, 20, page),
                    getUsergoodsCreatedCallback());
        }
    }

    /**
     * Loads one goods item by goodsKey without an indicator.
     */
    @Override
    public void goodsDetail(String goodsKey) {
        if (mvpView.isConnected()) {
            // The reply is one GoodsModel, the same type that getPushUrl receives.
            addSubscription(mainService.goodsDetail(goodsKey), getGoodsDetailCallback());
        }
    }

    /**
     * Page size 20 sits between preMediaKey and page.
     */
    @Override
    public void publishAuthCourses(int hasSelfCreate, String preMediaKey, int page) {
        if (mvpView.isConnected()) {
            // hasSelfCreate is an int flag and is sent first. Results are CourseModel pages.
            addSubscription(mainService.publishAuthCourses(hasSelfCreate, preMediaKey, 20, page), getPublishAuthCoursesCallback());
        }
    }

    /**
     * The page size 20 sits fourth here, between shopKey and page. Each service signature puts it
     * in its own place, so match them one by one.
     */
    @Override
    public void publishAuthUsers(int tradeArea, String groupKey, String shopKey, int page) {
        if (mvpView.isConnected()) {
            // Results are CourseMemberModel pages, the same type that courseMembers and userSearch
            // return.
            addSubscription(mainService.publishAuthUsers(tradeArea, groupKey, shopKey, 20, page), getPublishAuthUsersCallback());
        }
    }

    /**
     * Sends keyword, page size 20 and page.
     */
    @Override
    public void userSearch(String keyword, int type, int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.userSearch(keyword, 20, page), getUserSearchCallback());
        }
    }

    /**
     * toUid comes first, followed by the tradeArea, groupKey and shopKey that also scope
     * publishAuthUsers. Loading is shown until the callback finishes.
     */
    @Override
    public void publishAuthAdd(int toUid, int tradeArea, String groupKey, String shopKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.publishAuthAdd(toUid, tradeArea, groupKey, shopKey), getPublishAuthAddCallback());
        }
    }

    /**
     * Cancels by an int authId with loading shown. The callback hides the indicator in onFinish.
     */
    @Override
    public void publishAuthCancel(int authId) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.publishAuthCancel(authId), getPublishAuthCancelCallback());
        }
    }

    /**
     * Page size 20 goes after shopKey.
     */
    @Override
    public void shopCourses(String shopKey, int page) {
        if (mvpView.isConnected()) {
            // Results are CourseModel pages delivered to shopCoursesSuccess.
            addSubscription(mainService.shopCourses(shopKey, 20, page), getShopCoursesCallback());
        }
    }

    /**
     * Takes only groupKey, whereas courseMount takes groupKey and shopKey. Loading is shown and
     * later hidden by its callback.
     */
    @Override
    public void usershopUmount(String groupKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.usershopUmount(groupKey), getUsershopUmountCallback());
        }
    }

    /**
     * Acts on one goodsKey with loading shown until the callback's onFinish.
     */
    @Override
    public void usergoodsDownShelf(String goodsKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.usergoodsDownShelf(goodsKey), getUsergoodsDownShelfCallback());
        }
    }

    /**
     * The sixteen positional arguments, many of them ints of the same type, are forwarded in the
     * same order the service expects, with page size 20 inserted before page. If two sort flags
     * are swapped, the code still compiles and only the filter changes. The boxed chid, univId
     * and toUid may be null and are forwarded unchanged.
     */
    @Override
    public void goodsList(String keyword, int tradeArea, String groupKey, Integer chid, String shopKey, int clsValue, int featured,
                          int orderCountPays, int orderAvgRating, int orderPrice, int status, int auditRecordShow, Integer univId, Integer toUid, int onlyPublishedHost, int page) {
        if (mvpView.isConnected()) {
            // With page 4, the service call ends in (..., onlyPublishedHost, 20, 4).
            addSubscription(mainService.goodsList(keyword, tradeArea, groupKey, chid, shopKey, clsValue, featured, orderCountPays,
                    orderAvgRating, orderPrice, status, auditRecordShow, univId, toUid, onlyPublishedHost, 20, page),
                    getGoodsListCallback());
        }
    }

    /**
     * Page size 20 comes first, then page.
     */
    @Override
    public void collectionGoodsList(int page) {
        if (mvpView.isConnected()) {
            // Replies are GoodsModel pages for collectionGoodsListSuccess.
            addSubscription(mainService.collectionGoodsList(20, page), getCollectionGoodsListCallback());
        }
    }

    /**
     * Distinct from collectionCourselist: it has a separate endpoint and a separate callback, and
     * it shows no indicator.
     */
    @Override
    public void collectionCourseList(int page) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.collectionCourseList(20, page), getCollectionCourseListCallback());
        }
    }

    /**
     * The fixed 20 goes between pageNum and pageType, so usergoodsPurchased(2, 1) sends (2, 20,
     * 1).
     */
    @Override
    public void usergoodsPurchased(int pageNum, int pageType) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.usergoodsPurchased(pageNum, 20, pageType), getUsergoodsPurchasedCallback());
        }
    }

    /**
     * Deletes by a String id with no indicator, unlike usergoodsDelete, which shows loading.
     */
    @Override
    public void usergoodsDeleteOrder(String id) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.usergoodsDeleteOrder(id), getUsergoodsDeleteOrderCallback());
        }
    }

    /**
     * Page size 20 goes between orderCountShares and page. All filter and sort arguments except
     * page are boxed and may be null.
     */
    @Override
    public void courseList(Integer featured, Integer categoryId, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections,Integer orderCountShares, int page) {
        if (mvpView.isConnected()) {
            // For courseList(null, 5, null, "x", 1, null, null, 1), the service receives those
            // seven filters unchanged, then 20, then 1.
            addSubscription(mainService.courseList(featured, categoryId, univId, keyword, orderCountView, orderCountCollections, orderCountShares, 20, page),
                    getCourseListCallback());
        }
    }

    /**
     * The reply type is a Banner.BannerModel from a different package than the BannerModel that
     * banner() returns. It is written with its full name because the imported simple name already
     * refers to the course class.
     */
    @Override
    public void slideList(Integer category) {
        if (mvpView.isConnected()) {
            // Requests up to 100 slides in one call instead of the 20 used for paged lists, and
            // sends no page number. category is boxed and may be null.
            addSubscription(mainService.slideList(category,100), getSlideListCallback());
        }
    }

    /**
     * Removes goods by goodsKey with loading shown. The result goes to usergoodsDeleteSuccess or
     * usergoodsDeleteFail.
     */
    @Override
    public void usergoodsDelete(String goodsKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.usergoodsDelete(goodsKey), getUsergoodsDeleteCallback());
        }
    }

    /**
     * Reads a PlatformModel with no arguments and no indicator.
     */
    @Override
    public void configPlatPercentage() {
        if (mvpView.isConnected()) {
            addSubscription(mainService.configPlatPercentage(), getConfigPlatPercentageCallback());
        }
    }

    /**
     * status is boxed and may be null. Page size 20 goes before page.
     */
    @Override
    public void createdCourses(Integer status, int page) {
        if (mvpView.isConnected()) {
            // createdCourses(null, 1) sends (null, 20, 1).
            addSubscription(mainService.createdCourses(status, 20, page), getCreatedCoursesCallback());
        }
    }

    /**
     * groupKey comes before shopKey, and both are Strings, so the order must match the service.
     * Loading is shown until the callback finishes.
     */
    @Override
    public void courseMount(String groupKey, String shopKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.courseMount(groupKey, shopKey), getCourseMountCallback());
        }
    }

    /**
     * Takes goodsKey only and shows loading. Its callback hides the indicator in onFinish.
     */
    @Override
    public void usergoodsDeleteAuditRecord(String goodsKey) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.usergoodsDeleteAuditRecord(goodsKey), getUsergoodsDeleteAuditRecordCallback());
        }
    }

    /**
     * status is an int flag. Loading is shown and hidden.
     */
    @Override
    public void usergoodsHostAudit(String goodsKey, int status) {
        if (mvpView.isConnected()) {
            mvpView.showLoading();
            addSubscription(mainService.usergoodsHostAudit(goodsKey, status), getUsergoodsHostAuditCallback());
        }
    }

    /**
     * keyword is a separate String argument and does not replace the int page. Page size 20 goes
     * just before page, and every boxed filter may be null.
     */
    @Override
    public void shopList(Integer featured, Integer univId, String keyword, Integer orderCountView, Integer orderCountCollections, Integer orderCountShares, int page) {
        if (mvpView.isConnected()) {
            // For shopList(1, null, "x", null, null, null, 2), the service receives (1, null, "x",
            // null, null, null, 20, 2).
            addSubscription(mainService.shopList(featured, univId, keyword, orderCountView, orderCountCollections, orderCountShares, 20, page), getShopListCallback());
        }
    }

    /**
     * keyword is a String and countFansMin is an int. Page size 20 goes before page.
     */
    @Override
    public void followFansRank(String keyword, int countFansMin, int page) {
        if (mvpView.isConnected()) {
            // Replies are FriendsModel pages for followFansRankSuccess.
            addSubscription(mainService.followFansRank(keyword, countFansMin, 20, page), getFollowFansRankCallback());
        }
    }

    /**
     * toUid is boxed here and may be null.
     */
    @Override
    public void userPublicCourses(Integer toUid, int page) {
        if (mvpView.isConnected()) {
            // userPublicCourses(null, 1) sends (null, 20, 1).
            addSubscription(mainService.userPublicCourses(toUid, 20, page), getUserPublicCoursesCallback());
        }
    }

    /**
     * Page size 20 is sent before page, and range is boxed and may be null.
     */
    @Override
    public void miscSearch(String keyword, Integer range, int page) {
        if (mvpView.isConnected()) {
            // Results are FriendsModel pages, the same list type that followFansRank uses.
            addSubscription(mainService.miscSearch(keyword, range, 20, page), getMiscSearchCallback());
        }
    }

    /**
     * Passes preMediaKey unchanged and shows no indicator.
     */
    @Override
    public void checkChannel(String preMediaKey) {
        if (mvpView.isConnected()) {
            // The reply is one CheckChannelModel for checkChannelSuccess.
            addSubscription(mainService.checkChannel(preMediaKey), getCheckChannelCallback());
        }
    }

    /**
     * Page size 20 sits between preGroupKey and page.
     */
    @Override
    public void publishAuthShops(int hasSelfCreate, int hasSelfAuditing, String preMediaKey, String preGroupKey, int page) {
        if (mvpView.isConnected()) {
            // Results are ShopModel pages, the same list type that shopList returns.
            addSubscription(mainService.publishAuthShops(hasSelfCreate, hasSelfAuditing, preMediaKey, preGroupKey, 20, page), getPublishAuthShopsCallback());
        }
    }

    /**
     * Named like a getter, but it sends a request and returns nothing. The GoodsModel reply
     * arrives later at getPushUrlSuccess.
     */
    @Override
    public void getPushUrl(String goodsKey) {
        if (mvpView.isConnected()) {
            addSubscription(mainService.getPushUrl(goodsKey), getPushUrlCallback());
        }
    }

    /**
     * Builds a new callback for each token request; none is cached or shared. mvpView is read when
     * the callback runs, not when it is built, because the anonymous class reaches the presenter's
     * field.
     */
    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getStsTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {
            @Override
            public void onSuccess(XBaseModel<StsTokenModel> xBaseModel) {
                // toString is called on the response, so onSuccess needs a non-null response. The
                // log entry is written before the view is notified.
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.tokenSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                // Failures log only the message string at error level, and the same string is what
                // the view receives.
                LoggerUtil.getLogger().e(msg);
                mvpView.tokenFail(msg);

            }

            // Left empty because token never shows loading, so there is nothing to hide.
            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Has the same payload type as the token callback but reports to downloadTokenSuccess and
     * downloadTokenFail. onFinish stays empty because downloadToken shows no indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel<StsTokenModel>> getDownloadTokenCallback() {
        return new ApiCallback<XBaseModel<StsTokenModel>>() {
            @Override
            public void onSuccess(XBaseModel<StsTokenModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.downloadTokenSuccess(xBaseModel);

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
     * Receives a list wrapper of course BannerModel items. onFinish is empty to match banner,
     * which shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<BannerModel>>> getBannerCallback() {
        return new ApiCallback<XBaseModel<XListModel<BannerModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<BannerModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.bannerSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.bannerFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Delivers one CourseModel to introductionSuccess. Because introduction raises no indicator,
     * onFinish has nothing to do.
     */
    @NonNull
    private ApiCallback<XBaseModel<CourseModel>> getIntroductionCallback() {
        return new ApiCallback<XBaseModel<CourseModel>>() {
            @Override
            public void onSuccess(XBaseModel<CourseModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.introductionSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.introductionFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Category pages arrive as CourseCategoryModel lists. An error message is logged and then
     * passed to categoryFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseCategoryModel>>> getCategoryCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseCategoryModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseCategoryModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.categorySuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.categoryFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Raw XBaseModel, so the success value is passed on without a typed body. onFinish clears the
     * indicator that updateCourse raised, so the two must be changed together to stay paired.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUpdateCourseCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.updateCourseSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.updateCourseFail(msg);

            }

            @Override
            public void onFinish() {
                // Hiding lives in onFinish rather than in onSuccess or onFailure, so neither of
                // those branches needs its own hideLoading call.
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for courseSettings. onFinish is empty to match a request that never shows
     * loading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseSettingsCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseSettingsSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseSettingsFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Delivers CourseMemberModel pages to courseMembersSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseMemberModel>>> getCourseMembersCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseMemberModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseMemberModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseMembersSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseMembersFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Has the same payload type as the member-list callback but reports to the audit view methods,
     * keeping the two lists apart.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseMemberModel>>> getCourseAuditMembersCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseMemberModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseMemberModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseAuditMembersSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseAuditMembersFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Delivers CourseModel pages for the recommend list. onFinish does nothing because
     * coursesRecommend shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCoursesRecommendCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.coursesRecommendSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.coursesRecommendFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Category course pages go to coursesCategorySuccess, and error messages go to
     * coursesCategoryFail after being logged.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCoursesCategoryCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.coursesCategorySuccess(xBaseModel);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.coursesCategoryFail(msg);
            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives the created course as a single CourseModel. onFinish clears the indicator that
     * createCourse raised.
     */
    @NonNull
    private ApiCallback<XBaseModel<CourseModel>> getCreateCourseCallback() {
        return new ApiCallback<XBaseModel<CourseModel>>() {
            @Override
            public void onSuccess(XBaseModel<CourseModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.createCourseSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.createCourseFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Ware pages arrive as CourseWareModel lists. No indicator is shown, so onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getCourseWaresCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseWaresSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseWaresFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Has the same list type as the ware callback but different view methods, so notes and wares
     * stay separate.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getCourseNotesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseNotesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseNotesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for uploadWare. onFinish hides the loading that uploadWare showed before
     * sending.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUploadWareCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.uploadWareSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.uploadWareFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for uploadNote. It is paired with uploadNote's showLoading through the hide in
     * onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUploadNoteCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.uploadNoteSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.uploadNoteFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * WareOrNoteReplyModel lists go to commentsSuccess. No indicator is paired with this read.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<WareOrNoteReplyModel>>> getCommentsCallback() {
        return new ApiCallback<XBaseModel<XListModel<WareOrNoteReplyModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<WareOrNoteReplyModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.commentsSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.commentsFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for a posted comment. onFinish clears the indicator that comment raised.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCommentCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.commentSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.commentFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for memberJoin. The indicator raised before joining is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getmMemberJoinCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.memberJoinSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.memberJoinFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Reports the confirm outcome to memberConfirmSuccess or memberConfirmFail and then hides
     * loading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMemberConfirmCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.memberConfirmSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.memberConfirmFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Reports the reject outcome to its own view methods. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMemberRejectCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.memberRejectSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.memberRejectFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for removeMedia. It clears the indicator raised before the request.
     */
    @NonNull
    private ApiCallback<XBaseModel> getRemoveMediaCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.removeMediaSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.removeMediaFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for courseView. It is paired with courseView's showLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseViewCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseViewSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseViewFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for mediaView. The indicator is hidden in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMediaViewCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaViewSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaViewFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for goodsPay. The indicator raised before paying is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getGoodsPayCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsPaySuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsPayFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Receives a single UserModel. It clears the indicator that profile showed.
     */
    @NonNull
    private ApiCallback<XBaseModel<UserModel>> getProfileCallback() {
        return new ApiCallback<XBaseModel<UserModel>>() {
            @Override
            public void onSuccess(XBaseModel<UserModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.profileSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.profileFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Receives one CourseWareModel for mediaDetail and clears the indicator that mediaDetail
     * raised.
     */
    @NonNull
    private ApiCallback<XBaseModel<CourseWareModel>> getMediaDetailCallback() {
        return new ApiCallback<XBaseModel<CourseWareModel>>() {
            @Override
            public void onSuccess(XBaseModel<CourseWareModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaDetailSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaDetailFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * CourseModel pages go to userCoursesSuccess. onFinish is empty because userCourses shows no
     * loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getUserCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.userCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.userCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseWareModel pages go to userMediasSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getUserMediasCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.userMediasSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.userMediasFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for courseNotice. It clears the indicator raised before posting.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseNoticeCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseNoticeSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseNoticeFail(msg);

            }

            @Override
            public void onFinish() {

                mvpView.hideLoading();
            }
        };
    }

    /**
     * CourseModel pages go to newCoursesSuccess. No loading is paired with this list.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getNewCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.newCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.newCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to hotCoursesSuccess, separate from the new-courses callback.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getHotCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.hotCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.hotCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to courseSearchSuccess. onFinish clears the indicator that courseSearch
     * raised.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getcourseSearchCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseSearchSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseSearchFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for courseDistach. It is paired with that method's showLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseDistachCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseDistachSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseDistachFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for courseTerminate. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseTerminateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseTerminateSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseTerminateFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for courseRepublish. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseRepublishCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseRepublishSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseRepublishFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for verifyTranpass. onFinish is empty because no indicator was shown.
     */
    @NonNull
    private ApiCallback<XBaseModel> getVerifyTranpassCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.verifyTranpassSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.verifyTranpassFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives an IMAccountModel. It clears the indicator that serviceAccount raised.
     */
    @NonNull
    private ApiCallback<XBaseModel<IMAccountModel>> getServiceAccountCallback() {
        return new ApiCallback<XBaseModel<IMAccountModel>>() {
            @Override
            public void onSuccess(XBaseModel<IMAccountModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.serviceAccountSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.serviceAccountFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for mediaUpdate. No indicator was shown, so onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMediaUpdateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaUpdateSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaUpdateFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one FriendsModel for portraitSuccess. No loading is paired with it.
     */
    @NonNull
    private ApiCallback<XBaseModel<FriendsModel>> getPortraitCallback() {
        return new ApiCallback<XBaseModel<FriendsModel>>() {
            @Override
            public void onSuccess(XBaseModel<FriendsModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.portraitSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.portraitFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one ActivityModel. onFinish is empty to match activityList, which shows no
     * indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel<ActivityModel>> getActivityListCallback() {
        return new ApiCallback<XBaseModel<ActivityModel>>() {
            @Override
            public void onSuccess(XBaseModel<ActivityModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.activityListSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.activityListFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Unlike getUploadWareCallback and getUploadNoteCallback, onFinish here is empty, matching
     * uploadMedia, which never shows loading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUploadMediaCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.uploadMediaSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.uploadMediaFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseWareModel pages go to mediaListSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getMediaListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaListSuccess(xBaseModel);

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

    /**
     * CourseWareModel pages go to marketMediaSearchSuccess, kept apart from mediaList results.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getMarketMediaSearchCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.marketMediaSearchSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.marketMediaSearchFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one CourseWareModel for the market detail. onFinish is empty to match a request
     * with no indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel<CourseWareModel>> getMediaDetailMarketCallback() {
        return new ApiCallback<XBaseModel<CourseWareModel>>() {
            @Override
            public void onSuccess(XBaseModel<CourseWareModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaDetailMarketSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaDetailMarketFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one CourseWareModel for the course detail variant. No indicator is paired with it.
     */
    @NonNull
    private ApiCallback<XBaseModel<CourseWareModel>> getMediaDetailCourseCallback() {
        return new ApiCallback<XBaseModel<CourseWareModel>>() {
            @Override
            public void onSuccess(XBaseModel<CourseWareModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaDetailCourseSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaDetailCourseFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives a CollectionModel for collectionAddSuccess. It clears the indicator raised before
     * adding.
     */
    @NonNull
    private ApiCallback<XBaseModel<CollectionModel>> getCollectionAddCallback() {
        return new ApiCallback<XBaseModel<CollectionModel>>() {
            @Override
            public void onSuccess(XBaseModel<CollectionModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionAddSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionAddFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for collectionCancel. It clears the loading shown before cancelling.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCollectionCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionCancelSuccess(xBaseModel);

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
     * Delivers CourseWareModel pages to collectionMedialistSuccess and reports errors to
     * collectionMedialistFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getCollectionMedialistCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionMedialistSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionMedialistFail(msg);

            }

            @Override
            public void onFinish() {

                mvpView.hideLoading();
            }
        };
    }

    /**
     * Delivers CourseModel pages to collectionCourselistSuccess, separate from the
     * collectionCourseList callback.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCollectionCourselistCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionCourselistSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionCourselistFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for followAdd. It clears the indicator raised before following.
     */
    @NonNull
    private ApiCallback<XBaseModel> getFollowAddCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.followAddSuccess(xBaseModel);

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
     * Untyped reply for followCancel. It is paired with that method's showLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getFollowCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.followCancelSuccess(xBaseModel);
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
     * Untyped reply for ratingSubmit. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getRatingSubmitCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.ratingSubmitSuccess(xBaseModel);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.ratingSubmitFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Receives one GoodsReplyChildModel rather than a list. onFinish is empty because
     * goodsComments shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<GoodsReplyChildModel>> getGoodsCommentsCallback() {
        return new ApiCallback<XBaseModel<GoodsReplyChildModel>>() {
            @Override
            public void onSuccess(XBaseModel<GoodsReplyChildModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsCommentsSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsCommentsFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for goodsComment. It clears the indicator raised before posting.
     */
    @NonNull
    private ApiCallback<XBaseModel> getGoodsCommentCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsCommentSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsCommentFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * CourseWareModel pages go to purchasedListSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getPurchasedListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.purchasedListSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.purchasedListFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseWareModel pages go to createdListSuccess, separate from the purchased list.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseWareModel>>> getCreatedListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseWareModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseWareModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.createdListSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.createdListFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for goodscommentDelete. It clears the indicator raised before deleting.
     */
    @NonNull
    private ApiCallback<XBaseModel> getGoodscommentDeleteCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodscommentDeleteSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodscommentDeleteFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for shareRecord. No loading was shown, so onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel> getShareRecordCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.shareRecordSuccess(xBaseModel);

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
     * Untyped reply for mediaPublish. onFinish is empty to match a request with no indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMediaPublishCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.mediaPublishSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mediaPublishFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for goodsUpdate. No indicator is paired with it.
     */
    @NonNull
    private ApiCallback<XBaseModel> getGoodsUpdateCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsUpdateSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsUpdateFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * GoodsModel pages go to usergoodsCreatedSuccess. No loading is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<GoodsModel>>> getUsergoodsCreatedCallback() {
        return new ApiCallback<XBaseModel<XListModel<GoodsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<GoodsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsCreatedSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsCreatedFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one GoodsModel for goodsDetailSuccess. No loading is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<GoodsModel>> getGoodsDetailCallback() {
        return new ApiCallback<XBaseModel<GoodsModel>>() {
            @Override
            public void onSuccess(XBaseModel<GoodsModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsDetailSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.goodsDetailFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to publishAuthCoursesSuccess. onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getPublishAuthCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.publishAuthCoursesSuccess(xBaseModel);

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

    /**
     * CourseMemberModel pages go to publishAuthUsersSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseMemberModel>>> getPublishAuthUsersCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseMemberModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseMemberModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.publishAuthUsersSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthUsersFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseMemberModel pages go to userSearchSuccess, separate from the publish-auth user list.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseMemberModel>>> getUserSearchCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseMemberModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseMemberModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.userSearchSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.userSearchFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for publishAuthAdd. It clears the indicator raised before adding.
     */
    @NonNull
    private ApiCallback<XBaseModel> getPublishAuthAddCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.publishAuthAddSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthAddFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for publishAuthCancel. It is paired with that method's showLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getPublishAuthCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.publishAuthCancelSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.publishAuthCancelFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * CourseModel pages go to shopCoursesSuccess. onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getShopCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.shopCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.shopCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for usershopUmount. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsershopUmountCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usershopUmountSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usershopUmountFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for usergoodsDownShelf. It clears the loading shown before the request.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsergoodsDownShelfCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsDownShelfSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsDownShelfFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * GoodsModel pages go to goodsListSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<GoodsModel>>> getGoodsListCallback() {
        return new ApiCallback<XBaseModel<XListModel<GoodsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<GoodsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.goodsListSuccess(xBaseModel);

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
     * GoodsModel pages go to collectionGoodsListSuccess. onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<GoodsModel>>> getCollectionGoodsListCallback() {
        return new ApiCallback<XBaseModel<XListModel<GoodsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<GoodsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionGoodsListSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionGoodsListFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to collectionCourseListSuccess. onFinish is empty, matching
     * collectionCourseList, which shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCollectionCourseListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.collectionCourseListSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.collectionCourseListFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * GoodsModel pages go to usergoodsPurchasedSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<GoodsModel>>> getUsergoodsPurchasedCallback() {
        return new ApiCallback<XBaseModel<XListModel<GoodsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<GoodsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsPurchasedSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsPurchasedFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for usergoodsDeleteOrder. onFinish is empty because no loading was shown.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsergoodsDeleteOrderCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsDeleteOrderSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsDeleteOrderFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to courseListSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCourseListCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseListSuccess(xBaseModel);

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
     * The success value is a single Banner.BannerModel wrapper, not an XListModel, even though
     * slideList asks for up to 100 slides.
     */
    @NonNull
    private ApiCallback<XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel>> getSlideListCallback() {
        return new ApiCallback<XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel>>() {
            @Override
            public void onSuccess(XBaseModel<com.privetia.conference.mvp.model.Banner.BannerModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.slideListSuccess(xBaseModel);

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
     * Untyped reply for usergoodsDelete. It clears the indicator raised before deleting.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsergoodsDeleteCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsDeleteSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsDeleteFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Receives one PlatformModel for configPlatPercentageSuccess. No loading is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<PlatformModel>> getConfigPlatPercentageCallback() {
        return new ApiCallback<XBaseModel<PlatformModel>>() {
            @Override
            public void onSuccess(XBaseModel<PlatformModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.configPlatPercentageSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.configPlatPercentageFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to createdCoursesSuccess. onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getCreatedCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.createdCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.createdCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Untyped reply for courseMount. It clears the loading shown before mounting.
     */
    @NonNull
    private ApiCallback<XBaseModel> getCourseMountCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.courseMountSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.courseMountFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for usergoodsDeleteAuditRecord. The indicator is cleared in onFinish.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsergoodsDeleteAuditRecordCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsDeleteAuditRecordSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsDeleteAuditRecordFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Untyped reply for usergoodsHostAudit. It is paired with that method's showLoading.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUsergoodsHostAuditCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.usergoodsHostAuditSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.usergoodsHostAuditFail(msg);

            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * ShopModel pages go to shopListSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getShopListCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.shopListSuccess(xBaseModel);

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
     * FriendsModel pages go to followFansRankSuccess. onFinish is empty.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<FriendsModel>>> getFollowFansRankCallback() {
        return new ApiCallback<XBaseModel<XListModel<FriendsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<FriendsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.followFansRankSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.followFansRankFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * CourseModel pages go to userPublicCoursesSuccess. No loading is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<CourseModel>>> getUserPublicCoursesCallback() {
        return new ApiCallback<XBaseModel<XListModel<CourseModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<CourseModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.userPublicCoursesSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.userPublicCoursesFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * FriendsModel pages go to miscSearchSuccess, separate from the fans ranking list.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<FriendsModel>>> getMiscSearchCallback() {
        return new ApiCallback<XBaseModel<XListModel<FriendsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<FriendsModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.miscSearchSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.miscSearchFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

    /**
     * Receives one CheckChannelModel. onFinish is empty because checkChannel shows no indicator.
     */
    @NonNull
    private ApiCallback<XBaseModel<CheckChannelModel>> getCheckChannelCallback() {
        return new ApiCallback<XBaseModel<CheckChannelModel>>() {
            @Override
            public void onSuccess(XBaseModel<CheckChannelModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.checkChannelSuccess(xBaseModel);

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

    /**
     * ShopModel pages go to publishAuthShopsSuccess, separate from shopList results.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<ShopModel>>> getPublishAuthShopsCallback() {
        return new ApiCallback<XBaseModel<XListModel<ShopModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<ShopModel>> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.publishAuthShopsSuccess(xBaseModel);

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
     * Receives one GoodsModel and passes it to getPushUrlSuccess. No indicator is involved.
     */
    @NonNull
    private ApiCallback<XBaseModel<GoodsModel>> getPushUrlCallback() {
        return new ApiCallback<XBaseModel<GoodsModel>>() {
            @Override
            public void onSuccess(XBaseModel<GoodsModel> xBaseModel) {
                LoggerUtil.getLogger().i(xBaseModel.toString());
                mvpView.getPushUrlSuccess(xBaseModel);

            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.getPushUrlFail(msg);

            }

            @Override
            public void onFinish() {

            }
        };
    }

}
