package com.privetia.conference.mvp.pressenter;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;

/**
 * Contract between the auth screen and its presenter. Each Presenter request has a matching
 * Success and Fail callback on IView. Fail always receives a message string.
 */
public interface AuthPresenter extends OSSPresenter {

    interface Presenter extends BasePresenter {

        void socialLogin(String accessToken, int socialType, String bundleId);

        void accountBing(String accessToken, int socialType, String nickname, String cover);

        void removeBing(int socialType);

        void loginUser(String user, String password, String validate);

        void register(String phoneNum, String password, String validate, String nickName, String referral);

        void universityList(String schoolName, int page);

        void mobileCode(String phoneNum, String nationCode);

        void profile();

        /**
         * sex is a boxed Integer, so it can be passed as null, unlike the int parameters.
         */
        void updateProfile(String nickname, String intro, String address, String email, String bg, Integer sex, String birthday, String signature);

        void updateAvatar(String cover);

        void followAdd(int userID);

        void followCancel(int userID);

        void refreshToken();

        void logout();

        void portrait(int uid);

        void versionInfo(int deviceType);

        /**
         * Paged fans list for the given userID, using page and pageSize.
         */
        void fansList(int userID, int page, int pageSize);

        /**
         * socialType is a String here but an int in socialLogin, accountBing and removeBing.
         */
        void socialBind(String phoneNum, String socialType, String validate, String cover, String nickname, int userid, String school, String bundleId, String realName);

        void reset(String phoneNum, String validate, String password, String surePass);

        /**
         * page is a boxed Integer, so callers can pass null.
         */
        void miscSearch(String type, Integer page, int userId);

        void imAccount();
    }

    /**
     * Extends IOSSView, so an implementation must also provide that interface's callbacks
     * alongside the ones declared here.
     */
    interface IView extends IOSSView {

        void socialLoginSuccess(XBaseModel<LoginModel> model);

        void socialLoginFail(String msg);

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

        void fansListSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void fansListFail(String msg);

        void socialBindSuccess(XBaseModel<LoginModel> model);

        void socialBindFail(String msg);

        void resetSuccess(XBaseModel model);

        void resetFail(String msg);

        void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> model);

        void miscSearchFail(String msg);

        void imAccountSuccess(XBaseModel<IMAccountModel> model);

        void imAccountFail(String msg);
    }
}
