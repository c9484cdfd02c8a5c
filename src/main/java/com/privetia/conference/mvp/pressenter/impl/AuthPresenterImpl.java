/*
 * Sends account, login, profile, social-binding, follow and search requests through mainService
 * and reports each outcome to the attached view. Each public method first checks
 * mvpView.isConnected() and returns with no callback at all when offline. Otherwise it passes the
 * service call and a newly built ApiCallback to addSubscription. Each callback logs the model or
 * message, then forwards it to the matching success or fail method of the view. Some requests call
 * showLoading before subscribing and hideLoading in onFinish, while the others leave onFinish
 * empty.
 */
package com.privetia.conference.mvp.pressenter.impl;

import android.support.annotation.NonNull;

import com.privetia.conference.mvp.base.presenter.MainPresenter;
import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.XListModel;
import com.privetia.conference.mvp.model.appversion.VersionInfo;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.mvp.model.loginregister.IMAccountModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.UniversityModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.oss.StsTokenModel;
import com.privetia.conference.mvp.pressenter.AuthPresenter;
import com.privetia.conference.retrofit.ApiCallback;
import com.privetia.conference.utils.LoggerUtil;

/**
 * No fields are declared here. mvpView, mainService and addSubscription all come from
 * MainPresenter, so this class only pairs service calls with callbacks.
 */
public class AuthPresenterImpl extends MainPresenter<AuthPresenter.IView> implements AuthPresenter.Presenter {


    /**
     * The view is attached at construction, because every request method dereferences mvpView
     * starting with its isConnected check.
     */
    public AuthPresenterImpl(AuthPresenter.IView view) {
        this.attachView(view);
    }

    /**
     * When offline the request is dropped and neither tokenSuccess nor tokenFail is called, so a
     * caller waiting for one of them gets nothing.
     */
    @Override
    public void token(int actionType, int fileType) {
        //请求授权码
        if (!mvpView.isConnected()) {
            return;
        }
        // actionType and fileType are forwarded unchanged, and no loading indicator is shown for
        // this request.
        addSubscription(mainService.token(actionType, fileType), getStsTokenCallback());
    }

    /**
     * A new callback is built for each request, so two token requests in flight report separately.
     * mvpView is read when the callback runs, not when it is built.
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
                LoggerUtil.getLogger().e(msg);
                mvpView.tokenFail(msg);
            }

            // token never shows a loading indicator, so there is nothing to hide here.
            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void downloadToken() {
        //请求授权码
        if (!mvpView.isConnected()) {
            return;
        }
        // Unlike token(), this takes no actionType or fileType. Its result goes through the
        // separate downloadTokenSuccess and downloadTokenFail pair.
        addSubscription(mainService.downloadToken(), getDownloadTokenCallback());
    }

    /**
     * This has the same structure and payload type as getStsTokenCallback. Swapping the two would
     * still compile but would send results to the wrong view methods.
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
     * No loading indicator is shown for login, so the view gets no showLoading or hideLoading from
     * this request.
     */
    @Override
    public void loginUser(String account, String password, String pushId) {
        if (!mvpView.isConnected()) {
            return;
        }
        // The fixed 2 goes out as the third argument on every login. account, password and pushId
        // fill the other positions in the service's order.
        addSubscription(mainService.login(account, password, 2, pushId), getLoginCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<LoginModel>> getLoginCallback() {
        return new ApiCallback<XBaseModel<LoginModel>>() {
            @Override
            public void onSuccess(XBaseModel<LoginModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.loginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.loginFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * showLoading is reached only after the connectivity check, so an offline call never leaves an
     * indicator that nothing would hide.
     */
    @Override
    public void register(String mobile, String mobileCode, String password, String passwordConfirmation, String pushId) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.register(mobile, mobileCode, password, passwordConfirmation, pushId), getRegisterCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<LoginModel>> getRegisterCallback() {
        return new ApiCallback<XBaseModel<LoginModel>>() {
            @Override
            public void onSuccess(XBaseModel<LoginModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.registerSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.registerFail(msg);
            }

            // This is the only place that hides the indicator shown by register. Without it the
            // indicator would stay visible after the request.
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    @Override
    public void reset(String mobile, String mobileCode, String password, String passwordConfirmation) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        // password and passwordConfirmation are not compared here. Both are sent as given.
        addSubscription(mainService.reset(mobile, mobileCode, password, passwordConfirmation), getResetCallback());
    }

    /**
     * The reset result is typed as LoginModel, the same type as login and register results, but it
     * is routed to resetSuccess or resetFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<LoginModel>> getResetCallback() {
        return new ApiCallback<XBaseModel<LoginModel>>() {
            @Override
            public void onSuccess(XBaseModel<LoginModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.resetSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.resetFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * verifyCodeType is forwarded as a plain string with no check, so the service alone decides
     * which values are valid.
     */
    @Override
    public void mobileCode(String mobile, String verifyCodeType) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.mobileCode(mobile, verifyCodeType), getMobileCodeCallback());
    }

    /**
     * The callback uses raw XBaseModel with no type argument, so the view gets an untyped model
     * and must cast any data it reads.
     */
    @NonNull
    private ApiCallback<XBaseModel> getMobileCodeCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.mobileCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.mobileCodeFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * When offline the logout request is not sent and neither logoutSuccess nor logoutFail runs,
     * so any local sign-out tied to those callbacks also does not happen.
     */
    @Override
    public void logout() {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.logout(), getLogoutCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getLogoutCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.logoutSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.logoutFail(msg);
            }

            // This hides the indicator that logout shows before subscribing.
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * refreshToken takes no arguments and shows loading. Its result is an untyped XBaseModel, like
     * logout's.
     */
    @Override
    public void refreshToken() {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.refreshToken(), getRefreshTokenCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getRefreshTokenCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.refreshTokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.refreshTokenFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }


    /**
     * This shows loading and fetches the profile, whose result is typed as UserModel.
     */
    @Override
    public void profile() {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.profile(), getProfileCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<UserModel>> getProfileCallback() {
        return new ApiCallback<XBaseModel<UserModel>>() {
            @Override
            public void onSuccess(XBaseModel<UserModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.profileSuccess(model);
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

    @Override
    public void updateProfile(String nickname, String gender, String about, String realName, String university, Integer univId, String birthday, String classValue) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        // univId is a boxed Integer and may be null. The string fields are forwarded unchanged, in
        // this order, to updateProfile.
        addSubscription(mainService.updateProfile(nickname, gender, about, realName, university, univId, birthday, classValue), getUpdateProfileCallback());
    }

    /**
     * The update result is raw XBaseModel, so the view receives no typed profile back and needs
     * profile() to read the updated data.
     */
    @NonNull
    private ApiCallback<XBaseModel> getUpdateProfileCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.updateProfileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.updateProfileFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * Unlike updateProfile, updateAvatar shows no loading indicator. The avatar string is
     * forwarded unchanged.
     */
    @Override
    public void updateAvatar(String avatar) {
        if (!mvpView.isConnected()) {
            return;
        }
        addSubscription(mainService.updateAvatar(avatar), getUpdateAvatarCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getUpdateAvatarCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.updateAvatarSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.updateAvatarFail(msg);
            }

            // updateAvatar showed no indicator, so onFinish is left empty.
            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void socialLogin(String openId, int type, String pushId) {
        if (!mvpView.isConnected()) {
            return;
        }
        // pushId is a String here, as in loginUser. The same fixed 2 as in loginUser is sent.
        addSubscription(mainService.socialLogin(openId, type, 2, pushId), getSocialLoginCallback());
    }

    /**
     * The result type matches loginUser's, but it is delivered to socialLoginSuccess or
     * socialLoginFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<LoginModel>> getSocialLoginCallback() {
        return new ApiCallback<XBaseModel<LoginModel>>() {
            @Override
            public void onSuccess(XBaseModel<LoginModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.socialLoginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.socialLoginFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * The nine values are forwarded in declaration order. Eight of them are Strings and only type
     * is an int, so transposed string arguments would still compile.
     */
    @Override
    public void socialBind(String mobile, String mobileCode, String password, String passwordConfirmation, String openId, int type, String nickname, String gender, String avatar) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.socialBind(mobile, mobileCode, password, passwordConfirmation, openId, type, nickname, gender, avatar),
                getSocialBindCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<LoginModel>> getSocialBindCallback() {
        return new ApiCallback<XBaseModel<LoginModel>>() {
            @Override
            public void onSuccess(XBaseModel<LoginModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.socialBindSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.socialBindFail(msg);
            }

            // This hides the indicator shown by socialBind before the request.
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    @Override
    public void versionInfo(int type) {
        if (!mvpView.isConnected()) {
            return;
        }
        // type is passed through unchanged, and no loading indicator is shown.
        addSubscription(mainService.versionInfo(type), getVersionInfoCallback());
    }

    /**
     * The callback only forwards the VersionInfo result, since versionInfo shows no loading.
     */
    @NonNull
    private ApiCallback<XBaseModel<VersionInfo>> getVersionInfoCallback() {
        return new ApiCallback<XBaseModel<VersionInfo>>() {
            @Override
            public void onSuccess(XBaseModel<VersionInfo> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.versionInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.versionInfoFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void accountBing(String openId, int type, String nickname, String avatar) {
        if (!mvpView.isConnected()) {
            return;
        }
        // The four values are forwarded in parameter order. nickname and avatar are both Strings,
        // so a swap would not be caught at compile time.
        addSubscription(mainService.accountBing(openId, type, nickname, avatar), getAccountBingCallback());
    }

    /**
     * This uses raw XBaseModel, so a successful bind reaches accountBingSuccess with no typed
     * payload.
     */
    @NonNull
    private ApiCallback<XBaseModel> getAccountBingCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.accountBingSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.accountBingFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Only type is sent, and loading is shown until onFinish of the matching callback.
     */
    @Override
    public void removeBing(int type) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.removeBing(type), getRemoveBingCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getRemoveBingCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.removeBingSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.removeBingFail(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        };
    }

    /**
     * imAccount takes no arguments and shows no indicator. Its result is typed as IMAccountModel.
     */
    @Override
    public void imAccount() {
        if (!mvpView.isConnected()) {
            return;
        }
        addSubscription(mainService.imAccount(), getImAccountCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<IMAccountModel>> getImAccountCallback() {
        return new ApiCallback<XBaseModel<IMAccountModel>>() {
            @Override
            public void onSuccess(XBaseModel<IMAccountModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.imAccountSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.imAccountFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * The page size is fixed at 20 and callers choose only page. universityList and miscSearch
     * hard-code the same 20 separately.
     */
    @Override
    public void fansList(int status, int fromUid, int page) {
        if (!mvpView.isConnected()) {
            return;
        }
        addSubscription(mainService.fansList(status, fromUid, 20, page), getFansListCallback());
    }

    /**
     * The list of FriendsModel is the same type that miscSearch returns, but it is routed to
     * fansListSuccess or fansListFail.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<FriendsModel>>> getFansListCallback() {
        return new ApiCallback<XBaseModel<XListModel<FriendsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<FriendsModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.fansListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                LoggerUtil.getLogger().e(msg);
                mvpView.fansListFail(msg);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Nothing here tracks a request in flight, so calling followAdd again while loading starts a
     * second request and a second showLoading.
     */
    @Override
    public void followAdd(int toUid) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.followAdd(toUid), getFollowAddCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getFollowAddCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.followAddSuccess(model);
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
     * followCancel mirrors followAdd, with its own indicator and callbacks. It has the same lack
     * of in-flight tracking.
     */
    @Override
    public void followCancel(int toUid) {
        if (!mvpView.isConnected()) {
            return;
        }
        mvpView.showLoading();
        addSubscription(mainService.followCancel(toUid), getFollowCancelCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel> getFollowCancelCallback() {
        return new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.followCancelSuccess(model);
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
     * portrait returns a single FriendsModel rather than a list, and shows no loading.
     */
    @Override
    public void portrait(int toUid) {
        if (!mvpView.isConnected()) {
            return;
        }
        addSubscription(mainService.portrait(toUid), getPortraitCallback());
    }

    @NonNull
    private ApiCallback<XBaseModel<FriendsModel>> getPortraitCallback() {
        return new ApiCallback<XBaseModel<FriendsModel>>() {
            @Override
            public void onSuccess(XBaseModel<FriendsModel> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.portraitSuccess(model);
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
     * This keeps the fixed page size of 20. Results go to this view's universityListSuccess or
     * universityListFail.
     */
    @Override
    public void universityList(String keyword, int page) {
        if (!mvpView.isConnected()) {
            return;
        }
        addSubscription(mainService.universityList(keyword, 20, page), getUniversityListCallback());
    }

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

    @Override
    public void miscSearch(String keyword, Integer range, int page) {
        if (!mvpView.isConnected()) {
            return;
        }
        // range is a boxed Integer, so null can be passed when no range filter applies. The page
        // size stays at 20.
        addSubscription(mainService.miscSearch(keyword, range, 20, page), getMiscSearchCallback());
    }

    /**
     * This callback delivers the same FriendsModel list type as getFansListCallback, but to the
     * miscSearch result methods.
     */
    @NonNull
    private ApiCallback<XBaseModel<XListModel<FriendsModel>>> getMiscSearchCallback() {
        return new ApiCallback<XBaseModel<XListModel<FriendsModel>>>() {
            @Override
            public void onSuccess(XBaseModel<XListModel<FriendsModel>> model) {
                LoggerUtil.getLogger().i(model.toString());
                mvpView.miscSearchSuccess(model);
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
}
