/*
 * Fragment counterpart of AuthMvpActivity: it builds an AuthPresenterImpl around itself and gives
 * the AuthPresenter.IView callbacks empty bodies, so concrete fragments override only the results
 * they handle. Unlike the activity base, it adds no lifecycle method. Callbacks pair a success
 * method taking an XBaseModel with a fail method taking an error message, and any callback not
 * overridden drops its result.
 */
package com.privetia.conference.ui.auth;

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
import com.privetia.conference.mvp.pressenter.impl.AuthPresenterImpl;
import com.privetia.conference.ui.base.MvpFragment;

/**
 * Filename:com.privetia.conference.ui.auth.AuthMvpFragment
 */

public abstract class AuthMvpFragment extends MvpFragment<AuthPresenterImpl> implements AuthPresenter.IView {
    /**
     * Passes this fragment as the presenter's view; the MvpFragment type parameter fixes the
     * presenter type.
     */
    @Override
    protected AuthPresenterImpl createPresenter() {
        return new AuthPresenterImpl(this);
    }

    /**
     * Login-type results (register, login, social bind, social login) carry a LoginModel; the fail
     * methods get only the message text.
     */
    @Override
    public void registerSuccess(XBaseModel<LoginModel> data) {

    }

    @Override
    public void registerFail(String errMsg) {

    }

    @Override
    public void loginSuccess(XBaseModel<LoginModel> data) {

    }

    @Override
    public void loginFail(String errMsg) {

    }


    /**
     * tokenSuccess and downloadTokenSuccess both carry an StsTokenModel but are distinct
     * callbacks, so a fragment that needs both must override both.
     */
    @Override
    public void tokenSuccess(XBaseModel<StsTokenModel> data) {

    }

    @Override
    public void tokenFail(String errMsg) {

    }

    @Override
    public void socialBindSuccess(XBaseModel<LoginModel> data) {

    }

    @Override
    public void socialBindFail(String errMsg) {

    }

    @Override
    public void socialLoginSuccess(XBaseModel<LoginModel> data) {

    }

    @Override
    public void socialLoginFail(String errMsg) {

    }

    /**
     * Raw XBaseModel parameter, shared by the bind, unbind, code, reset, refresh, logout, update
     * and follow callbacks, so an override must cast any payload it reads.
     */
    @Override
    public void accountBingSuccess(XBaseModel data) {

    }

    @Override
    public void accountBingFail(String errMsg) {

    }

    @Override
    public void removeBingSuccess(XBaseModel data) {

    }

    @Override
    public void removeBingFail(String errMsg) {

    }

    @Override
    public void mobileCodeSuccess(XBaseModel data) {

    }

    @Override
    public void mobileCodeFail(String errMsg) {

    }

    @Override
    public void resetSuccess(XBaseModel data) {

    }

    @Override
    public void resetFail(String errMsg) {

    }

    @Override
    public void downloadTokenSuccess(XBaseModel<StsTokenModel> data) {

    }

    @Override
    public void downloadTokenFail(String errMsg) {

    }

    @Override
    public void refreshTokenSuccess(XBaseModel data) {

    }

    @Override
    public void refreshTokenFail(String errMsg) {

    }

    @Override
    public void logoutSuccess(XBaseModel data) {

    }

    @Override
    public void logoutFail(String errMsg) {

    }

    /**
     * Profile and portrait return single models. Search, fans and university lists come as an
     * XListModel inside XBaseModel.
     */
    @Override
    public void profileSuccess(XBaseModel<UserModel> data) {

    }

    @Override
    public void profileFail(String errMsg) {

    }


    @Override
    public void imAccountSuccess(XBaseModel<IMAccountModel> data) {

    }

    @Override
    public void imAccountFail(String errMsg) {

    }

    @Override
    public void miscSearchSuccess(XBaseModel<XListModel<FriendsModel>> data) {

    }

    @Override
    public void miscSearchFail(String errMsg) {

    }

    @Override
    public void portraitSuccess(XBaseModel<FriendsModel> data) {

    }

    @Override
    public void portraitFail(String errMsg) {

    }

    @Override
    public void fansListSuccess(XBaseModel<XListModel<FriendsModel>> data) {

    }

    @Override
    public void fansListFail(String errMsg) {

    }

    @Override
    public void followCancelSuccess(XBaseModel data) {

    }

    @Override
    public void followCancelFail(String errMsg) {

    }

    @Override
    public void followAddSuccess(XBaseModel data) {

    }

    @Override
    public void followAddFail(String errMsg) {

    }

    @Override
    public void versionInfoSuccess(XBaseModel<VersionInfo> data) {

    }

    @Override
    public void versionInfoFail(String errMsg) {

    }

    @Override
    public void updateProfileSuccess(XBaseModel data) {

    }

    @Override
    public void updateProfileFail(String errMsg) {

    }

    @Override
    public void updateAvatarSuccess(XBaseModel data) {

    }

    @Override
    public void updateAvatarFail(String errMsg) {

    }

    @Override
    public void universityListSuccess(XBaseModel<XListModel<UniversityModel>> data) {

    }

    /**
     * Empty like the others, so a failed list load is ignored unless a subclass overrides this
     * method.
     */
    @Override
    public void universityListFail(String errMsg) {

    }
}
