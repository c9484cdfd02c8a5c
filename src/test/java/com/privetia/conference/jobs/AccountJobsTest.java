/*
 * Robolectric tests that drive the account flows through the app's real screens against the
 * backend that AppHost starts: registering, logging in and out, resetting a password, QQ and
 * WeChat binding, profile edits, feedback and reports, the cache and version rows, IM ticket
 * expiry, avatar upload and picking a school. The backend starts once per class, and before each
 * test the terms count as accepted and the SDKs start; after each test the IM client is logged
 * out. The helpers work in pairs: a click makes the app ask for a screen, open() starts that
 * screen and keeps its controller, and finished() or returnTo() ends it and hands any result back
 * to the screen that asked. Test users come from one static counter, so the tests in a run do not
 * register the same mobile twice.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.AccountActivity;
import com.privetia.conference.ui.auth.LoginActivity;
import com.privetia.conference.mvp.model.loginregister.OpenUserModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.SPUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.privetia.conference.ui.auth.RegisterBindForgetActivity;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.main.SettingActivity;
import com.privetia.conference.ui.main.SplashActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import backend.TestStore;
import java.util.Arrays;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3..J9, J62..J64: the account jobs, from the main screen's Me tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Seeding the counter from the clock makes a run start at a different number than the last
     * run, and each mobile() call then moves it on by one.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    /**
     * Runs once for the class. startBackend makes the server only while none exists, but sets the
     * api.host and oss.endpoint properties on every call.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** The user agreed to the terms on an earlier start (J1), so the SDKs start with the app. */
    @Before
    public void agreed() {
        // The flag is written before initSDK runs, so the SDKs start the way they would after the
        // terms had been accepted.
        SPUtils.put(MainApplication.getContext(), "IS_FRIST_START", false);
        MainApplication.getContext().initSDK();
    }

    /** The next test is a new process: nobody is logged in to the IM stand-in, whose state lives in the JVM. */
    @After
    public void imLoggedOut() {
        // The null callback means no logout result is waited for; the next test starts at once.
        TIMManager.getInstance().logout(null);
    }

    /**
     * "177" followed by the counter padded to eight digits gives eleven digits. For example, next
     * = 4213 gives "17700004213", which the Me tab shows masked as "177****4213" (characters 0–2,
     * four stars, then from index 7).
     */
    static String mobile() {
        return String.format("177%08d", next++);
    }

    /** A user made on the server with the code it issued; the app keeps no session. */
    static void register(String mobile, String password) throws Exception {
        // The replies are not checked. The code is read back from the server's own record, so no
        // message has to reach a phone.
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", password, "password_confirmation", password,
                "mobile_code", AppHost.server.code(mobile));
    }

    /** Fills the phone, code (asked of the server and read from it), password and agreement form, and sends it. */
    static void fillCodeForm(Activity form, String mobile, String password) {
        // The phone number goes in first because the server issues the code for the number in the
        // field. The code is read only after the success toast, so it exists by then. cb_agree is
        // clicked once, which toggles it, so the box has to start unchecked.
        type(form, R.id.xet_phone_number, mobile);
        click(form, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.xet_vercode, AppHost.server.code(mobile));
        type(form, R.id.xet_pwd, password);
        type(form, R.id.xet_comfirm_pwd, password);
        click(form, R.id.cb_agree);
        click(form, R.id.xb_ok);
    }

    /** A new user, signed in as the app keeps a session. */
    static UserModel signIn() throws Exception {
        // With a fresh mobile, AppHost.signIn always takes its register branch, because logging in
        // with an unknown mobile does not return code 1000.
        return AppHost.signIn(mobile(), "secret1");
    }

    static JsonObject profile() throws Exception {
        // The token comes from the session the app stored, so the call checks what the app saved,
        // not a token the test holds.
        return AppHost.call("user/profile", UserModel.getToken()).getAsJsonObject("data");
    }

    /**
     * setText runs any TextWatchers but sends no key events. The view is looked up on the
     * activity, not through find(), so on the main screen it can land in a hidden tab.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        // Uses find(), so on the main screen the text is read from the tab that is shown.
        return ((TextView) find(activity, id)).getText().toString();
    }

    /** The view with that id on the shown screen: on the main screen, in the tab shown (hidden tabs hold the same ids). */
    static View find(Activity activity, int id) {
        // The fragments are searched in the manager's order, and the first visible tab that holds
        // the id wins. A hidden tab is skipped before its view is touched.
        if (activity instanceof MainActivity) {
            for (Fragment tab : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
                View view = tab.isVisible() ? tab.getView().findViewById(id) : null;
                if (view != null) {
                    return view;
                }
            }
        }
        // Activities other than MainActivity, and ids no visible tab holds, fall back to the first
        // match in the whole window.
        return activity.findViewById(id);
    }

    /** Clicks the view; its state shows at once, as when drawn after the animation. */
    static void click(Activity activity, int id) {
        // jumpDrawablesToCurrentState ends the state animations, so a screenshot taken next
        // already shows the pressed or checked state. idle() then runs the work the click posted
        // to the main thread.
        find(activity, id).performClick();
        find(activity, id).jumpDrawablesToCurrentState();
        AppHost.idle();
    }

    static ActivityController<MainActivity> mainOnMeTab() {
        // setup() takes the activity through create, start and resume to visible. The idle lets
        // its posted work run before the Me tab is clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.idle();
        click(main.get(), R.id.tv_tab_account);
        return main;
    }

    /** The user comes back to the main screen from the screen it started. */
    static MainActivity back(ActivityController<MainActivity> main) {
        // The same controller gets the callbacks a covered and then uncovered activity gets, so
        // the code the screen runs on coming back runs just as it would for the user. The freshly
        // read views are then returned.
        main.pause().stop().restart().start().resume();
        AppHost.idle();
        return main.get();
    }

    /** Starts the screen the app asked for, as AppHost.next() does, keeping its controller. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> open() throws Exception {
        // Takes the pending intent off the queue. A screen has to have been asked for before this
        // call. The controller is returned so the test can later read the screen's result and end
        // its lifecycle.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> screen = Robolectric.buildActivity(type, intent).setup();
        AppHost.idle();
        return screen;
    }

    /** Waits until the screen finishes itself, then lets the system destroy it. */
    static void finished(ActivityController<? extends Activity> screen) {
        // The method reference captures the activity once. If the screen never finishes, waitFor
        // fails after 30 s with an AssertionError.
        AppHost.waitFor(screen.get()::isFinishing);
        screen.pause().stop().destroy();
        AppHost.idle();
    }

    /** The screen finished with its result, which goes back to the screen that asked for it. */
    static void returnTo(Activity caller, ActivityController<Activity> screen) {
        // The result code and data are read before the lifecycle ends. receiveResult uses the
        // screen's starting intent so Robolectric can match it to the request code the caller
        // used.
        int code = shadowOf(screen.get()).getResultCode();
        Intent data = shadowOf(screen.get()).getResultIntent();
        finished(screen);
        shadowOf(caller).receiveResult(screen.get().getIntent(), code, data);
        AppHost.idle();
    }

    @Test
    public void registerWithTheIssuedCodeLogOutAndLogInAgain() throws Exception {
        // J4, J8, J3: from the first start, each step from the screen the user sees
        String mobile = mobile();
        // With the first-start flag set, the splash screen shows the terms dialog; the test
        // accepts it on the next line.
        SPUtils.put(MainApplication.getContext(), "IS_FRIST_START", true);
        AppHost.launch(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Moves the main looper's clock on by 3 s, so the splash screen's delayed move to the
        // guide screen runs.
        AppHost.idleFor(3000);
        ActivityController<Activity> guide = open();
        click(guide.get(), R.id.tv_jump);
        finished(guide);
        // open() is typed for Activity, so the raw cast is needed to keep the controller as one
        // for MainActivity, which back() needs.
        @SuppressWarnings({"unchecked", "rawtypes"})
        ActivityController<MainActivity> controller = (ActivityController) open();
        MainActivity main = controller.get();
        click(main, R.id.tv_tab_account);
        AppHost.screenshot(main, "account-1-me-logged-out");
        click(main, R.id.xb_register_login);
        ActivityController<Activity> screen = open();
        assertTrue(screen.get() instanceof LoginActivity);
        click(screen.get(), R.id.login_register);
        finished(screen);
        screen = open();
        Activity register = screen.get();
        assertTrue(register instanceof RegisterBindForgetActivity);
        type(register, R.id.xet_phone_number, mobile);
        click(register, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.xet_vercode, AppHost.server.code(mobile));
        type(register, R.id.xet_pwd, "secret1");
        type(register, R.id.xet_comfirm_pwd, "secret1");
        click(register, R.id.cb_agree);
        AppHost.screenshot(register, "account-2-register");
        click(register, R.id.xb_ok);
        finished(screen);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        main = back(controller);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(main, R.id.xtv_name));
        AppHost.screenshot(main, "account-3-me-registered");

        click(main, R.id.ib_setting);
        screen = open();
        Activity setting = screen.get();
        assertTrue(setting instanceof SettingActivity);
        click(setting, R.id.xb_exit);
        AppHost.screenshot(setting, "account-4-logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        finished(screen);
        main = back(controller);
        // After logout the Me tab shows its login block and an empty name.
        assertEquals(View.VISIBLE, find(main, R.id.ll_login).getVisibility());
        assertEquals("", text(main, R.id.xtv_name));

        click(main, R.id.xb_register_login);
        screen = open();
        Activity login = screen.get();
        type(login, R.id.login_user_text, mobile);
        type(login, R.id.login_pwd_text, "secret1");
        click(login, R.id.cb_agree);
        AppHost.screenshot(login, "account-5-login");
        // The agreement box was clicked just before, so the login passes the agreement check.
        click(login, R.id.login_btn);
        finished(screen);
        main = back(controller);
        assertEquals(View.VISIBLE, find(main, R.id.ll_user_info).getVisibility());
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(main, R.id.xtv_name));
        AppHost.screenshot(main, "account-6-me-logged-in");
    }

    @Test
    public void forgottenPasswordIsResetWithTheIssuedCode() throws Exception {
        // J5: Login → 忘记密码 → a new password with the code the server issued → back to Login
        String mobile = mobile();
        // The user is made through the API. Only the reset itself goes through the screens.
        register(mobile, "secret1");
        Activity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.login_forgot_pwd);
        ActivityController<Activity> screen = open();
        fillCodeForm(screen.get(), mobile, "secret2");
        finished(screen);
        assertEquals("重设成功！", ShadowToast.getTextOfLatestToast());
        // After resetting, the form asks for the Login screen again.
        assertTrue(open().get() instanceof LoginActivity);
        // 1000 is the success code, so this proves the new password works on the server.
        assertEquals(1000, AppHost.call("auth/login", null, "account", mobile, "password", "secret2").get("code").getAsInt());
    }

    @Test
    public void firstQqLoginBindsAPhoneAndSignsIn() throws Exception {
        // J6: Login → QQ; an unknown QQ account goes to 绑定手机, which makes the user and signs in; the next QQ login signs in directly
        String mobile = mobile();
        Activity login = AppHost.launch(LoginActivity.class);
        click(login, R.id.cb_agree);
        click(login, R.id.qq_ico);
        // The QQ login reply arrives on a network thread, so the test polls until the app has
        // asked for the bind screen.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<Activity> screen = open();
        assertTrue(screen.get() instanceof RegisterBindForgetActivity);
        fillCodeForm(screen.get(), mobile, "secret1");
        finished(screen);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(UserModel.isLogin());
        assertEquals(mobile, profile().get("mobile").getAsString());
        assertTrue(UserModel.fromPrefJson().getNickname().startsWith("QQ用户"));
        MainApplication.logout();
        Activity again = AppHost.launch(LoginActivity.class);
        click(again, R.id.cb_agree);
        click(again, R.id.qq_ico);
        // The second QQ login finds the account already bound, so Login signs in and finishes
        // without asking for another screen.
        AppHost.waitFor(again::isFinishing);
        assertEquals(mobile, UserModel.fromPrefJson().getMobile());
        // Removes the QQ binding (type "3", the type the bind test also sets on its OpenUserModel)
        // once the checks are done.
        AppHost.call("social/remove", UserModel.getToken(), "type", "3");
    }

    @Test
    public void weChatIsBoundAndUnboundFromSettings() throws Exception {
        // J7: Settings → 绑定 → WeChat bound, then unbound after the question
        signIn();
        Activity setting = AppHost.launch(SettingActivity.class);
        click(setting, R.id.xtv_bing);
        ActivityController<Activity> screen = open();
        Activity bing = screen.get();
        assertEquals("去绑定", text(bing, R.id.xtv_wx_change));
        click(bing, R.id.ll_wx_change);
        // Binding is asynchronous, so the test polls until the label changes instead of checking
        // right after the click.
        AppHost.waitFor(() -> "解除绑定".equals(text(bing, R.id.xtv_wx_change)));
        assertTrue(text(bing, R.id.xtv_wx_name).startsWith("微信用户"));
        assertEquals(1, profile().get("is_bind_wechat").getAsInt());
        click(bing, R.id.ll_wx_change);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        AppHost.waitFor(() -> "去绑定".equals(text(bing, R.id.xtv_wx_change)));
        // The server reports an unbound account as -1, not 0.
        assertEquals(-1, profile().get("is_bind_wechat").getAsInt());
    }

    @Test
    public void nicknameIsEditedFromTheProfile() throws Exception {
        // J9: Me → name → 个人资料 → 昵称 → the new name is saved on the server and shown
        signIn();
        MainActivity main = mainOnMeTab().get();
        click(main, R.id.xtv_name);
        ActivityController<Activity> screen = open();
        Activity account = screen.get();
        // Waits until the profile has loaded into the screen, so the next click edits the loaded
        // name.
        AppHost.waitFor(() -> text(account, R.id.xtv_name).startsWith("177"));
        click(account, R.id.xtv_name);
        ActivityController<Activity> modify = open();
        // The spaces around the name check that it is saved trimmed: both the server and the
        // stored session hold "新名字".
        type(modify.get(), R.id.xet_modify, " 新名字 ");
        click(modify.get(), R.id.xtv_confirm);
        returnTo(account, modify);
        AppHost.waitFor(() -> "新名字".equals(text(account, R.id.xtv_name)));
        assertEquals("新名字", profile().get("nickname").getAsString());
        assertEquals("新名字", UserModel.fromPrefJson().getNickname());
    }

    @Test
    public void cacheIsClearedAndAboutOffersANewerVersion() throws Exception {
        // J62: Me → 清理缓存; ⚙ → 关于 → the version row finds a newer release and 立即更新 downloads it
        signIn();
        MainActivity main = mainOnMeTab().get();
        click(main, R.id.xtv_clear_cache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        click(main, R.id.ib_setting);
        Activity setting = open().get();
        click(setting, R.id.xtv_about);
        Activity about = open().get();
        assertEquals("1.0", text(about, R.id.xtv_version));
        // The object returned is changed in place, and the next version check reads it.
        // version_code 2 is newer than the installed 1.0, so the update dialog shows.
        JsonObject version = seedVersion();
        version.addProperty("version_code", 2);
        version.addProperty("url", AppHost.server.endpoint() + "/app-2.apk");
        try {
            click(about, R.id.rl_version);
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
            Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(AppHost.server.endpoint() + "/app-2.apk", update.getStringExtra("url"));
        } finally {
            // Restoring version 1 and an empty url in finally means later tests see no newer
            // release, even when an assertion above fails.
            version.addProperty("version_code", 1);
            version.addProperty("url", "");
        }
    }

    /** The release the server offers (a new one is published by changing it). */
    static JsonObject seedVersion() throws Exception {
        // Reflection reads the server's private "seed" field; the test needs the server's own
        // object so that its changes are what the server answers.
        java.lang.reflect.Field seed = AppHost.server.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        return ((JsonObject) seed.get(AppHost.server)).getAsJsonObject("version");
    }

    @Test
    public void feedbackFromSettingsAndMeReachesTheServer() throws Exception {
        // J63: Settings → 意见反馈 (request 106) → SettingActivity → POST feedback; Me → 意见反馈 → MainActivity →
        // AccountInfoFragment.onFeedback → the same call
        int uid = signIn().getUid();
        Activity setting = AppHost.launch(SettingActivity.class);
        click(setting, R.id.xtv_feedback);
        ActivityController<Activity> modify = open();
        // Submitting empty text is refused on the page itself, so no feedback reaches the server
        // and the page stays open.
        click(modify.get(), R.id.xtv_confirm);
        assertEquals("请输入意见反馈后再提交", ShadowToast.getTextOfLatestToast());
        type(modify.get(), R.id.xet_modify, "希望增加夜间模式");
        click(modify.get(), R.id.xtv_confirm);
        returnTo(setting, modify);
        AppHost.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one text is stored, which shows the empty submit above sent nothing.
        assertEquals(Arrays.asList("希望增加夜间模式"), TestStore.feedback(AppHost.server, uid));
        MainActivity main = mainOnMeTab().get();
        click(main, R.id.xtv_feedback);
        modify = open();
        type(modify.get(), R.id.xet_modify, "列表加载更快");
        click(modify.get(), R.id.xtv_confirm);
        returnTo(main, modify);
        // The Me tab sends the same call. The test polls the server's record because no particular
        // toast is awaited here.
        AppHost.waitFor(() -> TestStore.feedback(AppHost.server, uid).contains("列表加载更快"));
    }

    @Test
    public void reportIsSubmittedFromSettings() throws Exception {
        // J64: Settings → 举报 (request 107) → the report page returns the trimmed text, sent as feedback
        int uid = signIn().getUid();
        Activity setting = AppHost.launch(SettingActivity.class);
        click(setting, R.id.xtv_jubao);
        ActivityController<Activity> report = open();
        click(report.get(), R.id.xtv_confirm);
        assertEquals("请输入举报反馈后再提交", ShadowToast.getTextOfLatestToast());
        // The spaces show that the report page trims the text before returning it; the server
        // stores "有人发布广告".
        type(report.get(), R.id.xet_modify, " 有人发布广告 ");
        click(report.get(), R.id.xtv_confirm);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        returnTo(setting, report);
        AppHost.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("有人发布广告"), TestStore.feedback(AppHost.server, uid));
    }

    @Test
    public void loginAsksForAgreementAndRefusesAWrongPassword() throws Exception {
        // J3 rules: the terms box gates the login; a wrong password keeps the user on Login, signed out
        String mobile = mobile();
        register(mobile, "secret1");
        Activity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.login_user_text, mobile);
        // The empty password is checked before the agreement, so the first toast asks for the
        // password.
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd_text, "wrong1");
        click(login, R.id.login_btn);
        assertEquals("请先同意天书笔记用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.cb_agree);
        click(login, R.id.login_btn);
        // Only with the box ticked does the request reach the server, whose rejection arrives
        // asynchronously as a toast.
        AppHost.waitFor(() -> "登录失败！原因：账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        assertTrue(!UserModel.isLogin());
    }

    @Test
    public void codeFormsRefuseWrongCodesAndMobilesInTheWrongState() throws Exception {
        // J4, J5, J6 rules: a taken mobile gets no register code, an unknown one no reset code; a wrong
        // code, a short code or a mistyped confirmation registers nobody; binding a known mobile needs its password
        String known = mobile(), fresh = mobile();
        register(known, "secret1");
        Activity register = AppHost.launch(RegisterBindForgetActivity.class, codeForm(EnumValues.VerifyCodeType.注册));
        type(register, R.id.xet_phone_number, known);
        click(register, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送失败！原因：该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", text(register, R.id.xtv_send_code));
        type(register, R.id.xet_phone_number, fresh);
        click(register, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        String code = AppHost.server.code(fresh);
        // The wrong code always differs from the issued one: if the server issued "000000",
        // "000001" is used.
        String wrong = code.equals("000000") ? "000001" : "000000";
        // Dropping the first character leaves five digits, which fails the six-digit length check
        // before the server is asked.
        type(register, R.id.xet_vercode, code.substring(1));
        type(register, R.id.xet_pwd, "secret1");
        type(register, R.id.xet_comfirm_pwd, "secret2");
        click(register, R.id.cb_agree);
        click(register, R.id.xb_ok);
        assertEquals("请输入6位短信验证码", ShadowToast.getTextOfLatestToast());
        // With six digits the form moves on to the next check, the mismatched confirmation typed
        // above.
        type(register, R.id.xet_vercode, wrong);
        click(register, R.id.xb_ok);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.xet_comfirm_pwd, "secret1");
        click(register, R.id.xb_ok);
        AppHost.waitFor(() -> "注册失败！原因：验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4001, AppHost.call("auth/login", null, "account", fresh, "password", "secret1").get("code").getAsInt());

        Activity reset = AppHost.launch(RegisterBindForgetActivity.class, codeForm(EnumValues.VerifyCodeType.忘记密码));
        // A new, unregistered mobile, for which the reset code is refused.
        type(reset, R.id.xet_phone_number, mobile());
        click(reset, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送失败！原因：该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        OpenUserModel qq = new OpenUserModel();
        qq.setOpenid("qq_other");
        qq.setType(3);
        Activity bind = AppHost.launch(RegisterBindForgetActivity.class,
                codeForm(EnumValues.VerifyCodeType.绑定第三方账户).putExtra("user_model", qq));
        // known was registered with "secret1", so binding it with "secret9" is refused and nobody
        // is signed in.
        fillCodeForm(bind, known, "secret9");
        AppHost.waitFor(() -> "绑定失败！原因：密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!UserModel.isLogin());
    }

    static Intent codeForm(EnumValues.VerifyCodeType type) {
        return new Intent(RuntimeEnvironment.getApplication(), RegisterBindForgetActivity.class).putExtra("type", type);
    }

    @Test
    public void expiredImTicketAsksToLogInAgain() throws Exception {
        // J3: the IM ticket expires after login, when the login screen that set the IM up is gone: Login opens again
        String mobile = mobile();
        register(mobile, "secret1");
        Activity login = AppHost.launch(LoginActivity.class);
        type(login, R.id.login_user_text, mobile);
        type(login, R.id.login_pwd_text, "secret1");
        click(login, R.id.cb_agree);
        click(login, R.id.login_btn);
        AppHost.waitFor(login::isFinishing);
        // Reflection reaches TIMManager's private userConfig so the test can fire onUserSigExpired
        // as the IM SDK would.
        java.lang.reflect.Field config = TIMManager.class.getDeclaredField("userConfig");
        config.setAccessible(true);
        ((TIMUserConfig) config.get(TIMManager.getInstance())).getUserStatusListener().onUserSigExpired();
        AppHost.idle();
        // AppHost.next starts the screen the expiry asked for and returns it, or null if none was
        // asked for.
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        // J9: 个人资料 → avatar → the picked, cropped picture goes to the object store and becomes the avatar
        signIn();
        // Mounted storage and the camera permission let the avatar click start the picker.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity account = AppHost.launch(AccountActivity.class);
        // The click is repeated while polling because a single click may come before the screen is
        // ready to open the picker.
        AppHost.waitFor(() -> {
            click(account, R.id.iv_head);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        ActivityController<Activity> picker = open();
        // The file written at the path the picker was given plays the part of the cropped picture.
        // The picker then finishes with RESULT_OK, as it would after cropping.
        String crop = picker.get().getIntent().getStringExtra("crop_file_path");
        new File(crop).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        picker.get().setResult(Activity.RESULT_OK);
        picker.get().finish();
        returnTo(account, picker);
        String name = new File(crop).getName();
        // The stored key ends with the file's own name, since OSSUtils builds it from the token's
        // dir plus that name.
        AppHost.waitFor(() -> profile().get("avatar_filename").getAsString().endsWith(name));
        String key = profile().get("avatar_filename").getAsString();
        // Status 200 from the store's endpoint plus "/" plus the key shows that the upload arrived
        // under that key.
        assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(AppHost.server.ossEndpoint() + "/" + key).build())
                .execute().code());
    }

    @Test
    public void universityIsPickedFromTheServersList() throws Exception {
        // J9: 个人资料 → 学校 → 选择学校 lists the server's schools; the one tapped is saved to the profile
        signIn();
        Activity account = AppHost.launch(AccountActivity.class);
        AppHost.waitFor(() -> text(account, R.id.xtv_name).startsWith("177"));
        click(account, R.id.xtv_university);
        ActivityController<Activity> pick = open();
        RecyclerView list = pick.get().findViewById(R.id.rcv_base);
        AppHost.waitFor(() -> {
            // The list is measured and laid out at 480×800 on each poll. Without a layout pass the
            // RecyclerView makes no rows, and getChildCount stays 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // The first row must hold xtv_name, the school's name view, before the test reads and
            // taps it.
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.xtv_name) != null;
        });
        String school = ((TextView) list.getChildAt(0).findViewById(R.id.xtv_name)).getText().toString();
        list.getChildAt(0).performClick();
        returnTo(account, pick);
        AppHost.waitFor(() -> school.equals(text(account, R.id.xtv_university)));
        // The name the test read from the row must match the university name on the server's
        // profile.
        assertEquals(school, profile().get("univ_name").getAsString());
    }
}
