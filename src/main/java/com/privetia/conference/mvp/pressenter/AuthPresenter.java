/*
 * Declares the contract between account screens and their presenter. Presenter lists the requests
 * for login, registration, account binding, profile, follow, search and version lookups, and IView
 * lists the callbacks that deliver each result. Each request has a matching pair in IView: a
 * Success method taking an XBaseModel and a Fail method taking a message string. The outer
 * interface extends OSSPresenter and IView extends IOSSView, so both inherit their OSS members.
 */
package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;

public interface AuthPresenter extends OSSPresenter {

    interface Presenter extends BasePresenter {

        /**
         * Reports back through socialLoginSuccess with a LoginModel payload, or through
         * socialLoginFail.
         */
        void socialLogin(String openId, int type, String pushId);

        void accountBing(String openId, int type, String nickname, String avatar);

        /**
         * Takes only the type, whereas accountBing also sends openId, nickname and avatar.
         */
        void removeBing(int type);

        void loginUser(String account, String password, String pushId);

        /**
         * Completes in registerSuccess with a LoginModel, the same payload type that loginSuccess
         * and socialLoginSuccess receive.
         */
        void register(String mobile, String mobileCode, String password, String passwordConfirmation, String pushId);

        /**
         * page selects which page of the keyword search is requested; the result arrives as an
         * XListModel of UniversityModel.
         */
        void universityList(String keyword, int page);

        void mobileCode(String mobile, String verifyCodeType);

        void profile();

        /**
         * univId is a boxed Integer, so it can be passed as null, unlike the int parameters.
         */
        void updateProfile(String nickname, String gender, String about, String realName, String university, Integer univId, String birthday, String classValue);

        void updateAvatar(String avatar);

        void followAdd(int toUid);

        void followCancel(int toUid);

        /**
         * Completes in refreshTokenSuccess with an untyped XBaseModel, so no typed payload is
         * declared for it.
         */
        void refreshToken();

        void logout();

        void portrait(int toUid);

        void versionInfo(int type);

        /**
         * Paged fans list for the given status and fromUid, at the given page.
         */
        void fansList(int status, int fromUid, int page);

        /**
         * type is an int here, as in socialLogin, accountBing and removeBing.
         */
        void socialBind(String mobile, String mobileCode, String password, String passwordConfirmation, String openId, int type, String nickname, String gender, String avatar);

        void reset(String mobile, String mobileCode, String password, String passwordConfirmation);

        /**
         * range is a boxed Integer, so callers can pass null.
         */
        void miscSearch(String keyword, Integer range, int page);

        /**
         * Takes no arguments; the result arrives in imAccountSuccess as an IMAccountModel.
         */
        void imAccount();
    }

    interface IView extends IOSSView {

        void socialLoginSuccess(XBaseModel<LoginModel> model);

        void socialLoginFail(String msg);

        /**
         * Callbacks declared with a raw XBaseModel carry no declared payload type, so any data
         * read from them has to be cast.
         */
        void accountBingSuccess(XBaseModel model);

        void accountBingFail(String msg);

        void removeBingSuccess(XBaseModel model);

        void removeBingFail(String msg);

        void loginSuccess(XBaseModel<LoginModel> model);

        void loginFail(String msg);

        void registerSuccess(XBaseModel<LoginModel> model);

        void registerFail(String msg);

        void universityListSuccess(XBaseModel<XListModel<UniversityModel>> model);

        void universityListFail(String msg);

        void mobileCodeSuccess(XBaseModel model);

        void mobileCodeFail(String msg);

        void profileSuccess(XBaseModel<UserModel> model);

        void profileFail(String msg);

        void updateProfileSuccess(XBaseModel model);

        void updateProfileFail(String msg);

        void updateAvatarSuccess(XBaseModel model);

        void updateAvatarFail(String msg);

        void followAddSuccess(XBaseModel model);

        void followAddFail(String msg);

        void followCancelSuccess(XBaseModel model);

        void followCancelFail(String msg);

        void refreshTokenSuccess(XBaseModel model);

        void refreshTokenFail(String msg);

        void logoutSuccess(XBaseModel model);

        void logoutFail(String msg);

        void portraitSuccess(XBaseModel<FriendsModel> model);

        void portraitFail(String msg);

        void versionInfoSuccess(XBaseModel<VersionInfo> model);

        void versionInfoFail(String msg);

        /**
         * fansListSuccess and miscSearchSuccess both deliver an XListModel of FriendsModel, the
         * same element type that portraitSuccess delivers on its own.
         */
        void fansListSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void fansListFail(String msg);

        void socialBindSuccess(XBaseModel<LoginModel> model);

        void socialBindFail(String msg);

        void resetSuccess(XBaseModel model);

        void resetFail(String msg);

        void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void miscSearchFail(String msg);

        void imAccountSuccess(XBaseModel<IMAccountModel> model);

        /**
         * As with every Fail callback here, only a message string reaches the view, not the
         * XBaseModel.
         */
        void imAccountFail(String msg);
    }
}
