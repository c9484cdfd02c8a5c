/*
 * Robolectric tests that drive the wallet, payment-password, channel, collection, follow and
 * ranking screens, then check the outcome on the screen and through direct backend calls. One
 * backend is started for the whole class, and each test keeps its data apart by using its own
 * mobile numbers. Every test first signs a user in with signIn, channel or payer. token() always
 * reads whichever session was stored last, so a test that switches users must sign in again before
 * its next call as that user. When one screen starts another, AppHost.next hands over the started
 * screen. Because Robolectric does not pass a started screen's result back by itself, the tests
 * feed it to the caller through receiveResult. The shared helpers find views by exact text, tap
 * keypad digits, answer the top dialog and wait for list contents.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.myCollection.MyCollectionActivity;
import com.privetia.conference.ui.shop.AuditManagementActivity;
import com.privetia.conference.ui.shop.ShopBaseFragment;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
import com.privetia.conference.ui.shop.ShopListActivity;
import com.privetia.conference.ui.shop.ShopSettiingActivity;
import com.privetia.conference.ui.shop.ShopModifyActivity;
import com.privetia.conference.ui.wallet.DetailActivity;
import com.privetia.conference.adapter.FriendsFansCountAdapter;
import com.privetia.conference.mvp.model.follow.FriendsModel;
import com.privetia.conference.ui.account.AccountBingActivity;
import com.privetia.conference.ui.account.FriendsActivity;
import com.privetia.conference.ui.main.HotActivity;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.wallet.ForgetPayPwdActivity;
import com.privetia.conference.ui.wallet.PutForwardActivity;
import com.privetia.conference.ui.wallet.SetPayPwdActivity;
import com.privetia.conference.ui.wallet.PaymentCenterActivity;
import com.privetia.conference.ui.wallet.RechargeActivity;
import com.privetia.conference.ui.wallet.WalletIndexActivity;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.privetia.conference.app.MainApplication;

import org.junit.BeforeClass;
import org.xutils.common.util.MD5;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestCredits;

/** J33-J46: collections, follows, profiles, ranking, channels, wallet and payment password. */
@RunWith(RobolectricTestRunner.class)
public class ShopWalletJobsTest {

    /**
     * Runs once before any test, so all tests share a single backend; no test resets it.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** The user agreed at first start (J1); registers the mobile and signs in as the app keeps a session. */
    static UserModel signIn(String mobile) throws Exception {
        // The first-start flag is cleared before initSDK runs, so the app starts as it does after
        // the first-start agreement.
        SPUtils.put(MainApplication.getContext(), "IS_FRIST_START", false);
        MainApplication.getContext().initSDK();
        // The code request must come before registration, because the register call reads the code
        // the server issued for this mobile.
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", "secret1", "password_confirmation", "secret1",
                "mobile_code", AppHost.server.code(mobile));
        // The same password is used again when payer and other tests sign this mobile back in.
        return AppHost.signIn(mobile, "secret1");
    }

    static String token() {
        // Returns the empty string when no session is stored; otherwise the token of the user who
        // signed in last, which every AppHost.call passes.
        return PrefUtils.getString("TOKEN", "");
    }

    /** Clicks button 0 (confirm) or 1 (cancel) of the dialog on top. */
    static void answer(int which) {
        // There must already be a dialog: with none, dialog is null and the next line fails. Any
        // value other than 0 picks the negative button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(which == 0 ? R.id.dialog_posi_btn : R.id.dialog_neg_btn).performClick();
        // Idling after the click lets the button's handler and whatever it posts run before the
        // test looks at the result.
        AppHost.idle();
    }

    /** The first view under root that shows exactly this text. */
    static TextView text(View root, String text) {
        // Exact match only: a view showing "Heron Top" does not match "Heron". The text argument
        // must be non-null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Searches depth-first in child order, so the first match found is the one returned, even
        // if more views show the same text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Also returned for a view that is neither a matching TextView nor a ViewGroup, which ends
        // that branch of the search.
        return null;
    }

    /** Taps the view as a user does: ButterKnife's clicks take one tap per main-loop turn. */
    static void click(Activity activity, int id) {
        // The id must exist in the activity's current layout, or findViewById gives null and the
        // click fails.
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    static String toast() {
        // Gives the most recent toast, which can still be left over from an earlier step; tests
        // compare it with the text they expect next, usually inside waitFor.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeByWeChatMakesAnOrderThatStaysUnpaid() throws Exception {
        // J41: Me -> wallet shows the balance; recharge 50 asks WeChat Pay, which is not there: no credits come in.
        signIn("13900041001");
        // A freshly registered user has no credits, so the balance the test waits for is zero in
        // the wallet's two-decimal format.
        WalletIndexActivity wallet = AppHost.launch(WalletIndexActivity.class);
        TextView balance = wallet.findViewById(R.id.wallet_balance);
        AppHost.waitFor(() -> "¥0.00".equals(balance.getText().toString()));
        // The recharge button opens the amount screen as the next started activity.
        click(wallet, R.id.wallet_recharge_btn);
        Activity recharge = AppHost.next();
        assertTrue(recharge instanceof RechargeActivity);
        ((RecyclerView) recharge.findViewById(R.id.rec_recharge_num)).getChildAt(2).performClick();
        // The third row of the amount list was tapped just above; the bill checked below records
        // 50, so that row is the 50 option.
        click(recharge, R.id.recharge_btn);
        // Confirms the pay dialog; no payment completes, so the order remains unpaid.
        answer(0);
        // The order is made asynchronously, so the test waits until the type "3" bill list holds
        // exactly one entry before reading it.
        AppHost.waitFor(() -> AppHost.call("credits/bill", token(), "type", "3").getAsJsonObject("data").getAsJsonArray("list").size() == 1);
        JsonObject order = AppHost.call("credits/bill", token(), "type", "3").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(50.0, order.get("num").getAsDouble(), 0);
        // Status 0 together with the unchanged zero balance shows the order was recorded but never
        // paid.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(0.0, AppHost.call("credits/balance", token()).getAsJsonObject("data").get("credits").getAsDouble(), 0);
    }

    /** Clicks the digit keys under root, one per character. */
    static void typeDigits(View root, String digits) {
        // Each character is looked up as a key showing exactly that digit; a character with no
        // such key makes text() return null and the click fail.
        for (char c : digits.toCharArray()) {
            text(root, String.valueOf(c)).performClick();
        }
        // One idle after all the keys lets the pad's handlers run, for instance the check that
        // follows a completed entry.
        AppHost.idle();
    }

    /** A signed-in user with a pay password (J44), WeChat bound for withdrawals (J7) and credits put in by test code. */
    static UserModel payer(String mobile, String pin, double credits) throws Exception {
        UserModel user = signIn(mobile);
        // Asks for a code of type "5" with the session token; the tran_pass call below reads that
        // code back, so this request must come first.
        AppHost.call("auth/mobile-code", token(), "mobile", mobile, "verify_code_type", "5");
        // The mobile, code and PIN go in the path as query parameters of this direct call.
        AppHost.call("user/tran_pass?mobile=" + mobile + "&sms_captcha=" + AppHost.server.code(mobile) + "&tranpass=" + pin
                + "&tranpass_confirmation=" + pin, token());
        // Binds a WeChat account whose openid is built from the mobile, so every payer gets a
        // distinct binding.
        AppHost.call("social/binding", token(), "type", "1", "openid", "wx" + mobile, "nickname", "wx" + mobile);
        TestCredits.add(AppHost.server, user.getUid(), credits);
        // Signs in again so that the returned user, and the session the app keeps, are taken after
        // the PIN, binding and credits are in place.
        return AppHost.signIn(mobile, "secret1");
    }

    @Test
    public void setPayPasswordTwiceThenBySmsCode() throws Exception {
        // J44: payment centre -> payment management -> set: the PIN twice, then the SMS code sets it on the server.
        signIn("13900044001");
        Activity center = AppHost.launch(PaymentCenterActivity.class);
        // Payment centre leads to payment management, which leads to the set-PIN screen, each
        // opened as the next started activity.
        click(center, R.id.xtv_payment_management);
        Activity manage = AppHost.next();
        click(manage, R.id.xtv_set_pay_pwd);
        Activity set = AppHost.next();
        assertEquals("设置支付密码", ((TextView) set.findViewById(R.id.xtv_title)).getText().toString());
        View pad = set.findViewById(R.id.inputMethodView);
        // The same six digits are entered twice; a second entry that matched the first is what
        // makes the confirm button usable.
        typeDigits(pad, "135790");
        typeDigits(pad, "135790");
        // Confirming does not save the PIN yet: it opens the SMS code screen, where the server
        // call happens.
        click(set, R.id.xb_ok);
        Activity forget = AppHost.next();
        assertTrue(forget instanceof ForgetPayPwdActivity);
        click(forget, R.id.xtv_send_code);
        // Once the send toast shows, the code the server issued for this mobile can be read and
        // typed into the code field.
        AppHost.waitFor(() -> "验证码发送成功！".equals(toast()));
        ((TextView) forget.findViewById(R.id.xet_vercode)).setText(AppHost.server.code("13900044001"));
        // Standard output is captured around the confirm click so the logged request line can be
        // checked afterwards.
        java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(console, true));
        try {
            click(forget, R.id.xb_ok);
            AppHost.waitFor(() -> "支付密码设置成功！".equals(toast()));
        } finally {
            // Restored in finally, so later tests still write to the real console even if the wait
            // above fails.
            System.setOut(out);
        }
        // the PIN and the code go in the request's body, not in its address
        assertTrue(console.toString(), console.toString().contains("POST /api/user/tran_pass"));
        assertTrue(forget.isFinishing());
        // Checks the PIN directly against the server, sending it in plain form here.
        assertEquals(1000, AppHost.call("user/verify_tranpass", token(), "tranpass", "135790").get("code").getAsInt());
        // The user stored in preferences must also report the PIN as set, not only the server.
        assertEquals(1, UserModel.fromPrefJson().getTranpass());
    }

    @Test
    public void withdrawAllWithThePayPassword() throws Exception {
        // J42: wallet -> withdraw: all that can be withdrawn, confirmed with the PIN; the credits leave the wallet.
        payer("13900042001", "246810", 80);
        WalletIndexActivity wallet = AppHost.launch(WalletIndexActivity.class);
        View button = wallet.findViewById(R.id.wallet_putforward_btn);
        // Waits for the withdraw button to become visible before tapping it.
        AppHost.waitFor(() -> button.getVisibility() == View.VISIBLE);
        click(wallet, R.id.wallet_putforward_btn);
        Activity put = AppHost.next();
        TextView can = put.findViewById(R.id.xtv_can_putward);
        // The withdrawable amount uses a one-decimal format here, unlike the two decimals of the
        // wallet balance.
        AppHost.waitFor(() -> "¥80.0".equals(can.getText().toString()));
        click(put, R.id.xtv_putforward_all);
        click(put, R.id.xb_putforward_btn);
        // The extra idle gives the PIN dialog time to be shown before the latest dialog is read.
        AppHost.idle();
        // The PIN is typed on the keys inside the dialog's own window.
        typeDigits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "246810");
        AppHost.waitFor(() -> "提现申请成功，请等待审核".equals(toast()));
        // The full 80 left the wallet, so the balance reads zero.
        assertEquals(0.0, AppHost.call("credits/balance", token()).getAsJsonObject("data").get("credits").getAsDouble(), 0);
    }

    /** DetailActivity's tab made with this "tag". */
    static Fragment tab(DetailActivity detail, String tag) {
        // Looks through every fragment the activity's manager holds, not only the visible one.
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            // Each fragment must carry arguments; a fragment without them would make getArguments
            // return null here.
            if (tag.equals(tab.getArguments().getString("tag"))) {
                return tab;
            }
        }
        // Fails the test with the missing tag as its message when no tab matches.
        throw new AssertionError(tag);
    }

    @Test
    public void historySplitsIncomeFromExpenseAndOpensABill() throws Exception {
        // J43: payment centre -> details: the unpaid recharge is income, the withdrawal an expense; a row opens its bill.
        payer("13900043001", "112233", 30);
        // A recharge of 10 that is never paid; the history still shows it as income.
        AppHost.call("credits/recharge", token(), "amount", "10", "payment", "1");
        // The withdrawal call sends the MD5 hash of the PIN, not the PIN itself.
        AppHost.call("credits/withdraw", token(), "withdraw_amount", "30", "tranpass", MD5.md5("112233"));
        Activity center = AppHost.launch(PaymentCenterActivity.class);
        click(center, R.id.xtv_wallet_detail);
        DetailActivity detail = (DetailActivity) AppHost.next();
        // The income tab holds only the recharge, shown as +¥10.00.
        assertEquals("+¥10.00", ((TextView) items(tab(detail, "come"), 1).getChildAt(0).findViewById(R.id.tv_order_monery)).getText().toString());
        // The all tab holds both entries, and its first row is the withdrawal, as the bill's
        // -￥30.0 below shows.
        RecyclerView all = items(tab(detail, "all"), 2);
        all.getChildAt(0).performClick();
        Activity bill = AppHost.next();
        TextView price = bill.findViewById(R.id.xtv_price);
        // The bill page writes the amount with a full-width yen sign and one decimal, unlike the
        // history rows.
        AppHost.waitFor(() -> "-￥30.0".equals(price.getText().toString()));
        assertEquals("未完成", ((TextView) bill.findViewById(R.id.xtv_status)).getText().toString());
        assertEquals("信用提现", ((TextView) bill.findViewById(R.id.xtv_explain)).getText().toString());
    }

    /** The message of the dialog on top (CBDialog shows it as a plain text line). */
    static boolean dialogSays(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns false when no dialog was ever shown or the latest one is closed; otherwise it
        // searches the dialog's window for a view with exactly this text.
        return dialog != null && dialog.isShowing() && text(dialog.getWindow().getDecorView(), message) != null;
    }

    @Test
    public void withdrawCapsTheAmountRefusesAWrongPinThenMoreThanTheWalletStillHolds() throws Exception {
        // J42: more than can be withdrawn is cut to it; a wrong PIN offers a retry; credits spent meanwhile make the server refuse.
        payer("13900042002", "123456", 50);
        PutForwardActivity put = AppHost.launch(PutForwardActivity.class);
        TextView can = put.findViewById(R.id.xtv_can_putward);
        AppHost.waitFor(() -> "¥50.0".equals(can.getText().toString()));
        // Tapping the amount field opens a separate screen for typing the amount.
        click(put, R.id.xtv_put_num);
        Activity amount = AppHost.next();
        ((TextView) amount.findViewById(R.id.xet_modify)).setText("500");
        // 500 exceeds the 50 that can be withdrawn, so the hint changes as soon as the text is
        // set, before anything is confirmed.
        assertEquals("输入金额超出可提现金额", ((TextView) amount.findViewById(R.id.xtv_desc_sum)).getText().toString());
        click(amount, R.id.xtv_confirm);
        // The result of the amount screen is handed back by hand; the amount field then shows
        // ¥50.0, so 500 was cut to 50.
        shadowOf(put).receiveResult(amount.getIntent(), shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
        assertEquals("¥50.0", ((TextView) put.findViewById(R.id.xtv_put_num)).getText().toString());
        click(put, R.id.xb_putforward_btn);
        // 654321 is not the payer's 123456, so the server refuses it and a retry dialog appears.
        typeDigits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "654321");
        AppHost.waitFor(() -> dialogSays("支付密码错误，请重试"));
        // While the retry dialog is open, 20 is withdrawn directly, so 50 - 20 = 30 remains, less
        // than the 50 the screen still asks for.
        AppHost.call("credits/withdraw", token(), "withdraw_amount", "20", "tranpass", MD5.md5("123456"));
        // Accepting the retry brings back the PIN pad.
        answer(0);
        typeDigits(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "123456");
        // With the right PIN, the server refuses 50 against the 30 left.
        AppHost.waitFor(() -> "提现申请失败！原因：可提现余额不足".equals(toast()));
        // Only the direct withdrawal of 20 took effect, so the balance is 30.
        assertEquals(30.0, AppHost.call("credits/balance", token()).getAsJsonObject("data").get("credits").getAsDouble(), 0);
    }

    @Test
    public void withdrawAsksForABoundWeChatThenForAPayPassword() throws Exception {
        // J42: with no WeChat bound the screen leads to binding; with no PIN the button leads to setting one.
        signIn("13900042003");
        PutForwardActivity put = AppHost.launch(PutForwardActivity.class);
        // The binding prompt is already showing once the launch returns; no waitFor is used.
        assertTrue(dialogSays("请先绑定提现微信号"));
        answer(0);
        assertTrue(AppHost.next() instanceof AccountBingActivity);
        AppHost.call("social/binding", token(), "type", "1", "openid", "wx13900042003", "nickname", "wx");
        // Signs in again to get the uid for the credit top-up and to refresh the stored session
        // after the binding.
        TestCredits.add(AppHost.server, AppHost.signIn("13900042003", "secret1").getUid(), 5);
        // A fresh launch, because the first screen was left for the binding screen.
        put = AppHost.launch(PutForwardActivity.class);
        TextView can = put.findViewById(R.id.xtv_can_putward);
        AppHost.waitFor(() -> "¥5.0".equals(can.getText().toString()));
        click(put, R.id.xtv_putforward_all);
        click(put, R.id.xb_putforward_btn);
        // With credits and a binding in place, the missing PIN is the next thing checked, and only
        // when the button is tapped.
        assertTrue(dialogSays("请先设置支付密码"));
        answer(0);
        assertTrue(AppHost.next() instanceof SetPayPwdActivity);
    }

    @Test
    public void payPasswordNeedsTwoEqualEntriesAndTheRightSmsCode() throws Exception {
        // J44: differing entries start over; a wrong SMS code leaves the PIN unset.
        signIn("13900044002");
        // Launches the set-PIN screen directly, with the tranPassType extra, instead of going
        // through the payment centre.
        Intent intent = new Intent(MainApplication.getContext(), SetPayPwdActivity.class).putExtra("tranPassType", EnumValues.TranPassType.设置密码.value);
        SetPayPwdActivity set = AppHost.launch(SetPayPwdActivity.class, intent);
        View pad = set.findViewById(R.id.inputMethodView);
        typeDigits(pad, "111111");
        // The second entry differs from the first, so the attempt fails and the pad starts over.
        typeDigits(pad, "222222");
        assertEquals("设置失败，两次密码不一致", toast());
        // The confirm button stays hidden after a failed pair, so only a matching pair can go on
        // to the SMS step.
        assertEquals(View.GONE, set.findViewById(R.id.xb_ok).getVisibility());
        // A new matching pair after the failure is accepted.
        typeDigits(pad, "333333");
        typeDigits(pad, "333333");
        click(set, R.id.xb_ok);
        Activity forget = AppHost.next();
        click(forget, R.id.xtv_send_code);
        AppHost.waitFor(() -> "验证码发送成功！".equals(toast()));
        // Reads the real code so the next step can type one that always differs from it: "111111"
        // when the real code is "000000", otherwise "000000".
        String code = AppHost.server.code("13900044002");
        ((TextView) forget.findViewById(R.id.xet_vercode)).setText(code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.xb_ok);
        AppHost.waitFor(() -> "验证码错误或已过期".equals(toast()));
        // A wrong code leaves the screen open for another try.
        assertTrue(!forget.isFinishing());
        // The server's profile still reports the PIN as unset.
        assertEquals(-1, AppHost.call("user/profile", token()).getAsJsonObject("data").get("tranpass").getAsInt());
    }

    /** The user comes back to the screen: Android stops it under the next one and restarts it. */
    static void comeBack(ActivityController<?> screen) {
        // Steps through the same callbacks, in the same order, as Android uses when a covered
        // screen returns to the front, and leaves it resumed; tests call it where the screen has
        // to reload after a change made elsewhere.
        screen.pause().stop().restart().start().resume();
        AppHost.idle();
    }

    /** Types into the ModifyActivity the caller started, confirms, and hands its result back to the caller. */
    static void modify(Activity caller, String text) {
        // The caller must have just started the text-entry screen; it is taken as the next started
        // activity.
        Activity modify = AppHost.next();
        ((TextView) modify.findViewById(R.id.xet_modify)).setText(text);
        // Sets the text on the entry field, then confirms, so the screen records its result before
        // the caller receives it.
        click(modify, R.id.xtv_confirm);
        // Hands the entry screen's result to the caller, since Robolectric does not deliver it by
        // itself.
        shadowOf(caller).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        // Idling lets the caller act on the result, for instance by showing the new text.
        AppHost.idle();
    }

    /** The list's rows once it shows count of them. */
    static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter holds exactly count items and at least that many rows are laid
        // out. With count 0 the second test always holds, so only an empty adapter is waited for.
        // The adapter must be a BaseQuickAdapter.
        AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count && list.getChildCount() >= count);
        return list;
    }

    @Test
    public void createMyChannelFromMyChannels() throws Exception {
        // J37: Me -> my channels -> new: name and intro, confirmed; the channel is made and listed as mine.
        signIn("13900037001");
        Intent intent = new Intent(MainApplication.getContext(), ShopListActivity.class).putExtra("pageName", "accountInfoFragment");
        // Built with a kept controller instead of AppHost.launch, so comeBack can replay the
        // screen's lifecycle later.
        ActivityController<ShopListActivity> screen = Robolectric.buildActivity(ShopListActivity.class, intent).setup();
        ShopListActivity list = screen.get();
        click(list, R.id.xtv_menu);
        // The menu tap may start the create screen only after a later main-loop turn, so the test
        // waits until a start is recorded.
        AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        ShopModifyActivity shop = (ShopModifyActivity) AppHost.next();
        click(shop, R.id.xtv_name);
        modify(shop, "Rivers and Lakes");
        click(shop, R.id.xtv_introduce);
        modify(shop, "Notes on hydrology");
        // Saving asks for confirmation first; the channel is made only after the dialog is
        // confirmed.
        click(shop, R.id.xb_save);
        answer(0);
        AppHost.waitFor(() -> "频道创建成功！".equals(toast()));
        assertTrue(shop.isFinishing());
        // The first channel listed for this user is the one just made, since a user holds only one
        // channel.
        JsonObject mine = AppHost.call("publish_auth/shops", token(), "has_self_auditing", "1").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Rivers and Lakes", mine.get("name").getAsString());
        assertEquals("Notes on hydrology", mine.get("intro").getAsString());
        // The list only shows the new channel after the screen comes back to the front.
        comeBack(screen);
        RecyclerView rows = rows(list, R.id.rcv_base, 1);
        assertEquals("Rivers and Lakes", ((TextView) rows.getChildAt(0).findViewById(R.id.xtv_shop_name)).getText().toString());
    }

    /** An owner's channel made as J37 and J39 make it, submitted and (if asked) published; returns its shopkey. */
    static String channel(String owner, String name, boolean publish) throws Exception {
        // Leaves the owner signed in, so the caller's next calls run as the owner until it signs
        // someone else in.
        signIn(owner);
        AppHost.call("usershop/create", token(), "name", name, "intro", "About " + name);
        // The channel is always submitted for audit; it is published only when asked.
        AppHost.call("usershop/submit_audit", token());
        if (publish) {
            AppHost.call("usershop/publish", token());
        }
        // The new shopkey is taken from the owner's profile, not from the create response.
        return AppHost.call("user/profile", token()).getAsJsonObject("data").get("shopkey").getAsString();
    }

    static Intent shopPage(String shopkey) {
        return new Intent(MainApplication.getContext(), ShopDetailIndexActivity.class).putExtra("shopkey", shopkey);
    }

    @Test
    public void channelPageFollowsItsOwnerAndCollectsIt() throws Exception {
        // J38: a shop card opens the channel page; follow the owner and collect the channel from its intro tab.
        String shopkey = channel("13900038001", "Tide Tables", true);
        signIn("13900038002");
        ShopDetailIndexActivity page = AppHost.launch(ShopDetailIndexActivity.class, shopPage(shopkey));
        TextView name = page.findViewById(R.id.txv_name);
        AppHost.waitFor(() -> "Tide Tables".equals(name.getText().toString()));
        // The settings button is hidden for a visitor, who does not own the channel.
        assertEquals(View.GONE, page.findViewById(R.id.ib_setting).getVisibility());
        TextView follow = page.findViewById(R.id.xb_is_follow);
        assertEquals("关注", follow.getText().toString());
        click(page, R.id.xb_is_follow);
        AppHost.waitFor(() -> "已关注".equals(follow.getText().toString()));
        click(page, R.id.iv_collection);
        AppHost.waitFor(() -> "收藏成功！".equals(toast()));
        // The count shows 1 right after the toast, with no waitFor.
        assertEquals("1", ((TextView) page.findViewById(R.id.xtv_collection_count)).getText().toString());
        assertEquals(shopkey, AppHost.call("collection/shoplist", token()).getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("shopkey").getAsString());
        // The status "1" list under the visitor's token now holds one entry, from the follow
        // above.
        assertEquals(1, AppHost.call("follow/fans_list", token(), "status", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void channelSettingsSubmitPublishAndTerminate() throws Exception {
        // J39: my channel page -> settings: submit for audit, then (back on the screen) publish, then terminate.
        signIn("13900039001");
        // Made with an empty intro and not submitted, so the settings screen starts before the
        // audit step.
        AppHost.call("usershop/create", token(), "name", "Salt Flats", "intro", "");
        String shopkey = AppHost.call("user/profile", token()).getAsJsonObject("data").get("shopkey").getAsString();
        ShopDetailIndexActivity page = AppHost.launch(ShopDetailIndexActivity.class, shopPage(shopkey));
        View setting = page.findViewById(R.id.ib_setting);
        AppHost.waitFor(() -> setting.getVisibility() == View.VISIBLE);
        click(page, R.id.ib_setting);
        // Takes the started settings intent so the screen can be built with a kept controller for
        // comeBack.
        Intent intent = shadowOf(page).getNextStartedActivity();
        ActivityController<ShopSettiingActivity> screen = Robolectric.buildActivity(ShopSettiingActivity.class, intent).setup();
        ShopSettiingActivity settings = screen.get();
        View submit = settings.findViewById(R.id.xb_audit_shop);
        AppHost.waitFor(() -> "Salt Flats".equals(((TextView) settings.findViewById(R.id.xtv_name)).getText().toString()));
        // Before submission, tapping audit management only shows a toast; the toast is checked at
        // once.
        click(settings, R.id.ll_examine);
        assertEquals("当前频道审核中", toast());
        click(settings, R.id.xb_audit_shop);
        AppHost.waitFor(() -> "申请审核成功".equals(toast()));
        // After submission, the submit button is hidden and the to-audit button is shown in its
        // place.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.xb_to_audit_shop).getVisibility());
        assertEquals(View.GONE, submit.getVisibility());
        // The publish button shows only after the screen reloads on coming back.
        comeBack(screen);
        View publish = settings.findViewById(R.id.xb_push_shop);
        AppHost.waitFor(() -> publish.getVisibility() == View.VISIBLE);
        click(settings, R.id.xb_push_shop);
        answer(0);
        AppHost.waitFor(() -> "发布频道成功".equals(toast()));
        // Status 5 after publishing and 4 after terminating are the values the server reports for
        // this channel.
        assertEquals(5, AppHost.call("shop/detail", token(), "shopkey", shopkey).getAsJsonObject("data").get("status").getAsInt());
        click(settings, R.id.xb_end_shop);
        answer(0);
        AppHost.waitFor(() -> "频道终止成功".equals(toast()));
        assertEquals(4, AppHost.call("shop/detail", token(), "shopkey", shopkey).getAsJsonObject("data").get("status").getAsInt());
    }

    /** A user the channel's owner granted publishing rights (J23) submits goods to the channel (J25); returns the goodskey. */
    static String submitted(String shopkey, String title) throws Exception {
        // Makes a PDF media item titled with the given title and takes its mediakey from the
        // response.
        String mediakey = AppHost.call("media/create", token(), "source_filename", "file/" + title + ".pdf", "media_title", title,
                "cls_value", "1").getAsJsonObject("data").get("mediakey").getAsString();
        // Publishes it to the channel at price 0; the channel must already have granted this user
        // publishing rights.
        AppHost.call("media/publish", token(), "mediakey", mediakey, "trade_area", "4", "shopkey", shopkey, "price", "0");
        JsonObject goods = AppHost.call("usergoods/created", token(), "status", "1").getAsJsonObject("data");
        // Assumes the new goods is the first entry of this user's status "1" list.
        return goods.getAsJsonArray("list").get(0).getAsJsonObject().get("goodskey").getAsString();
    }

    @Test
    public void approveGoodsSubmittedToMyChannel() throws Exception {
        // J40: channel settings -> audit management: a pending item opens for audit; approved, it moves to the passed tab.
        int publisher = signIn("13900040002").getUid();
        String shopkey = channel("13900040001", "Delta Reading Room", true);
        // The grant runs under the owner's token, which channel() left in place.
        AppHost.call("publish_auth/add", token(), "trade_area", "4", "shopkey", shopkey, "to_uid", "" + publisher);
        signIn("13900040002");
        String goodskey = submitted(shopkey, "Estuary notes");
        signIn("13900040001");
        ShopSettiingActivity settings = AppHost.launch(ShopSettiingActivity.class,
                new Intent(MainApplication.getContext(), ShopSettiingActivity.class).putExtra("shopkey", shopkey));
        // Waits for the end button to become visible before using the settings screen.
        AppHost.waitFor(() -> settings.findViewById(R.id.xb_end_shop).getVisibility() == View.VISIBLE);
        click(settings, R.id.ll_examine);
        AuditManagementActivity audit = (AuditManagementActivity) AppHost.next();
        // The tabs are taken in the order the fragment manager holds them: index 0 is read as
        // pending and index 1 as passed.
        List<Fragment> tabs = audit.getSupportFragmentManager().getFragments();
        RecyclerView pending = tabs.get(0).getView().findViewById(R.id.rcv_base);
        // Waits until the pending list holds the single submitted item and has at least one row
        // laid out.
        AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) pending.getAdapter()).getData().size() == 1 && pending.getChildCount() > 0);
        pending.getChildAt(0).findViewById(R.id.layout_item).performClick();
        Activity item = AppHost.next();
        AppHost.waitFor(() -> "Estuary notes".equals(((TextView) item.findViewById(R.id.txv_course_name)).getText().toString()));
        click(item, R.id.txv_ok);
        answer(0);
        AppHost.waitFor(() -> "操作成功！".equals(toast()));
        // Hands the audit result back to the audit screen, which then refreshes both tabs.
        shadowOf(audit).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        RecyclerView passed = tabs.get(1).getView().findViewById(R.id.rcv_base);
        // The item counts as moved only once it is both in the passed tab and gone from pending.
        AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) passed.getAdapter()).getData().size() == 1
                && ((BaseQuickAdapter<?, ?>) pending.getAdapter()).getData().isEmpty());
        // The goods now reports status 5 on the server.
        assertEquals(5, AppHost.call("goods/detail", token(), "goodskey", goodskey).getAsJsonObject("data").get("status").getAsInt());
    }

    @Test
    public void myChannelsListsAGrantedChannelToMountACourseOnThenLeave() throws Exception {
        // J46: my course's settings -> channels picks the granted channel to mount on; Me -> my channels leaves it.
        int member = signIn("13900046002").getUid();
        String shopkey = channel("13900046001", "Harbour Lectures", true);
        AppHost.call("publish_auth/add", token(), "trade_area", "4", "shopkey", shopkey, "to_uid", "" + member);
        signIn("13900046002");
        String groupkey = AppHost.call("course/create", token(), "title", "Knots").getAsJsonObject("data").get("groupkey").getAsString();
        // The channel list is opened in the mode a course's settings use; the groupkey says which
        // course to mount.
        ShopListActivity pick = AppHost.launch(ShopListActivity.class, new Intent(MainApplication.getContext(), ShopListActivity.class)
                .putExtra("pageName", "CourseSettiingActivity").putExtra("groupkey", groupkey));
        // Waits for the single granted channel, then taps its row, which mounts the course.
        rows(pick, R.id.rcv_base, 1).getChildAt(0).findViewById(R.id.ll_root).performClick();
        AppHost.waitFor(() -> "发布到频道成功！".equals(toast()));
        assertEquals(1, AppHost.call("shop/courses", token(), "shopkey", shopkey).getAsJsonObject("data").getAsJsonArray("list").size());
        // Opened again, now in the mode used from the Me page, where the same granted channel is
        // listed.
        ShopListActivity mine = AppHost.launch(ShopListActivity.class,
                new Intent(MainApplication.getContext(), ShopListActivity.class).putExtra("pageName", "accountInfoFragment"));
        RecyclerView rows = rows(mine, R.id.rcv_base, 1);
        assertEquals("Harbour Lectures", ((TextView) rows.getChildAt(0).findViewById(R.id.xtv_shop_name)).getText().toString());
        // The delete control on the row asks for confirmation before leaving the channel.
        rows.getChildAt(0).findViewById(R.id.rl_del).performClick();
        answer(0);
        rows(mine, R.id.rcv_base, 0);
        // After leaving, the user's channel list is empty on the server too.
        assertEquals(0, AppHost.call("publish_auth/shops", token(), "has_self_auditing", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** The tab's rows once it holds count items. */
    static RecyclerView items(Fragment tab, int count) {
        // The fragment's view must already exist, or getView returns null and the lookup fails.
        RecyclerView list = tab.getView().findViewById(R.id.rcv_base);
        // Same wait as rows(): exactly count items and at least count rows laid out; count 0 waits
        // only for an empty adapter.
        AppHost.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count && list.getChildCount() >= count);
        return list;
    }

    @Test
    public void myCollectionsListCourseAndChannelAndRemoveOne() throws Exception {
        // J33: Me -> collections: the course and the channel I collected are listed; removing the channel drops it.
        String shopkey = channel("13900033001", "Marsh Birds", true);
        String groupkey = AppHost.call("course/create", token(), "title", "Wading").getAsJsonObject("data").get("groupkey").getAsString();
        signIn("13900033002");
        // Collects the channel and then the course by their keys, under the collector's token.
        AppHost.call("collection/add", token(), "type", "4", "target", shopkey);
        AppHost.call("collection/add", token(), "type", "2", "target", groupkey);
        MyCollectionActivity mine = AppHost.launch(MyCollectionActivity.class);
        List<Fragment> tabs = mine.getSupportFragmentManager().getFragments();
        // The first tab has to be empty, since only a course and a channel were collected.
        items(tabs.get(0), 0);
        RecyclerView courses = items(tabs.get(1), 1);
        assertTrue(text(courses.getChildAt(0), "Wading") != null);
        ((ViewPager) mine.findViewById(R.id.vp_detail)).setCurrentItem(2);
        // The pager was just moved to its third page; idling lets that page's fragment be created
        // before the fragment list is read.
        AppHost.idle();
        Fragment channels = null;
        // Keeps the last ShopBaseFragment found; if none is found, channels stays null and items()
        // fails.
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            channels = tab instanceof ShopBaseFragment ? tab : channels;
        }
        RecyclerView rows = items(channels, 1);
        assertEquals("Marsh Birds", ((TextView) rows.getChildAt(0).findViewById(R.id.xtv_shop_name)).getText().toString());
        // Removing a collected channel takes effect without a confirmation dialog here.
        rows.getChildAt(0).findViewById(R.id.rl_del).performClick();
        items(channels, 0);
        assertEquals(0, AppHost.call("collection/shoplist", token()).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void anotherUsersProfileShowsTheirChannelAndFollowsThem() throws Exception {
        // J35: the channel owner's avatar opens their profile: their channel tab, follow and unfollow with the fan count.
        String shopkey = channel("13900035001", "Lagoon Atlas", true);
        signIn("13900035002");
        ShopDetailIndexActivity page = AppHost.launch(ShopDetailIndexActivity.class, shopPage(shopkey));
        TextView name = page.findViewById(R.id.txv_name);
        AppHost.waitFor(() -> "Lagoon Atlas".equals(name.getText().toString()));
        // Tapping the creator's avatar opens the profile of the channel's owner.
        click(page, R.id.iv_creator_head);
        PersonalInformation2Activity profile = (PersonalInformation2Activity) AppHost.next();
        TextView fans = profile.findViewById(R.id.xtv_fans_count);
        AppHost.waitFor(() -> "139****5001".equals(((TextView) profile.findViewById(R.id.xtv_name)).getText().toString()));
        assertEquals("0", fans.getText().toString());
        ((ViewPager) profile.findViewById(R.id.vp_tab)).setCurrentItem(2);
        // The profile pager was moved to its third page; idling lets the channel tab be created.
        AppHost.idle();
        Fragment channels = null;
        // Same search as in the collections test: the last ShopBaseFragment found is taken.
        for (Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            channels = tab instanceof ShopBaseFragment ? tab : channels;
        }
        assertTrue(text(items(channels, 1).getChildAt(0), "Lagoon Atlas") != null);
        // The mine label stays hidden, because the channel belongs to someone else.
        assertEquals(View.GONE, items(channels, 1).getChildAt(0).findViewById(R.id.xtv_mine).getVisibility());
        TextView follow = profile.findViewById(R.id.xb_is_follow);
        click(profile, R.id.xb_is_follow);
        AppHost.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The fan count moves from 0 to 1 as soon as the follow shows.
        assertEquals("1", fans.getText().toString());
        // Unfollowing asks for confirmation, unlike following.
        click(profile, R.id.xb_is_follow);
        answer(0);
        AppHost.waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals("0", fans.getText().toString());
        // The visitor's status "1" list is empty again after the unfollow.
        assertEquals(0, AppHost.call("follow/fans_list", token(), "status", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** A user with that nickname (J9) and its uid. */
    static int named(String mobile, String nickname) throws Exception {
        // Signs in and sets the nickname, leaving this user's session active for the caller.
        int uid = signIn(mobile).getUid();
        AppHost.call("user/update-profile", token(), "nickname", nickname);
        return uid;
    }

    static int indexOf(List<FriendsModel> rows, String nickname) {
        // Returns the first row with this nickname, or -1 when there is none; the nickname must be
        // non-null.
        for (int i = 0; i < rows.size(); i++) {
            if (nickname.equals(rows.get(i).getNickName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void popularityRanksByFansAndSearchFollowsAUser() throws Exception {
        // J36: home -> hot: more fans rank higher; the search finds a user by nickname and follows them.
        int top = named("13900036001", "Heron Top"), second = named("13900036002", "Heron Second");
        signIn("13900036003");
        // One user follows both; the user signed in below follows only the first, so the first has
        // 2 fans and the second has 1.
        AppHost.call("follow/add", token(), "to_uid", "" + top);
        AppHost.call("follow/add", token(), "to_uid", "" + second);
        signIn("13900036004");
        AppHost.call("follow/add", token(), "to_uid", "" + top);
        signIn("13900036005");
        // A fifth user, with no follows, opens the ranking.
        HotActivity hot = AppHost.launch(HotActivity.class);
        List<FriendsModel> ranked = ((FriendsFansCountAdapter) ((RecyclerView) hot.findViewById(R.id.rcv_base)).getAdapter()).getData();
        // Waits until the ranking list has loaded at least one entry.
        AppHost.waitFor(() -> !ranked.isEmpty());
        click(hot, R.id.iv_search);
        Activity search = AppHost.next();
        ((TextView) search.findViewById(R.id.xet_search)).setText("Heron");
        // The search field was just filled with the shared word, which matches both nicknames.
        click(search, R.id.ib_search);
        RecyclerView found = rows(search, R.id.rcv_base, 2);
        List<FriendsModel> heron = ((FriendsFansCountAdapter) found.getAdapter()).getData();
        // The user with 2 fans must rank above the user with 1.
        assertEquals(0, indexOf(heron, "Heron Top"));
        assertEquals(1, indexOf(heron, "Heron Second"));
        // The second row belongs to the user with one fan, whom this user has not followed yet.
        TextView follow = found.getChildAt(1).findViewById(R.id.xb_is_follow);
        follow.performClick();
        AppHost.waitFor(() -> "已关注".equals(follow.getText().toString()));
        // The second user's fan total is now 2: the earlier follower and the searching user.
        assertEquals(2, AppHost.call("user/portrait", token(), "to_uid", "" + second).getAsJsonObject("data").get("be_followed_total").getAsInt());
    }

    /** The follow button of the list's first row once it reads the text. */
    static TextView followButton(Fragment tab, String text) {
        RecyclerView list = tab.getView().findViewById(R.id.rcv_base);
        // Waits until the first row exists, has a follow button, and that button shows exactly the
        // given text.
        AppHost.waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.xb_is_follow) != null
                && text.equals(((TextView) list.getChildAt(0).findViewById(R.id.xb_is_follow)).getText().toString()));
        return list.getChildAt(0).findViewById(R.id.xb_is_follow);
    }

    @Test
    public void followBackAFanThenUnfollowFromMyFollows() throws Exception {
        // J34: Me -> fans: follow a fan back (mutual, and listed under my follows); unfollow from my follows.
        int me = named("13900034001", "Egret Me");
        named("13900034002", "Egret Fan");
        AppHost.call("follow/add", token(), "to_uid", "" + me);
        signIn("13900034001");
        Intent intent = new Intent(MainApplication.getContext(), FriendsActivity.class).putExtra("isFans", true).putExtra("uid", me);
        FriendsActivity friends = AppHost.launch(FriendsActivity.class, intent);
        List<Fragment> tabs = friends.getSupportFragmentManager().getFragments();
        // Tells the two tabs apart by their "follow" argument instead of by their position in the
        // list.
        boolean firstIsFollows = tabs.get(0).getArguments().getBoolean("follow");
        Fragment follows = tabs.get(firstIsFollows ? 0 : 1), fans = tabs.get(firstIsFollows ? 1 : 0);
        items(follows, 0);
        // Following the fan back turns the fan's row from the plain follow label into the mutual
        // label.
        followButton(fans, "关注").performClick();
        followButton(fans, "互相关注");
        assertTrue(text(items(follows, 1).getChildAt(0), "Egret Fan") != null);
        // Unfollowing from the follows tab asks for confirmation.
        followButton(follows, "互相关注").performClick();
        answer(0);
        items(follows, 0);
        // The fan's row goes back to the plain follow label, since the fan still follows this
        // user.
        followButton(fans, "关注");
        // The status "1" list under this user's token is empty after the unfollow.
        assertEquals(0, AppHost.call("follow/fans_list", token(), "status", "1").getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void oneChannelPerUserWhoseNameStaysOnEdit() throws Exception {
        // J37: a nameless channel is refused; editing from settings keeps the name and saves the intro; no second channel.
        signIn("13900037002");
        ShopModifyActivity create = AppHost.launch(ShopModifyActivity.class, new Intent(MainApplication.getContext(),
                ShopModifyActivity.class).putExtra("activityType", EnumValues.AttivityType.ADD.value));
        // Saving with no name shows the refusal toast at once; no waitFor is used.
        click(create, R.id.xb_save);
        assertEquals("名称不能为空", toast());
        // channel() signs the same mobile in again and creates the channel through the backend.
        String shopkey = channel("13900037002", "Fen Diaries", true);
        ShopSettiingActivity settings = AppHost.launch(ShopSettiingActivity.class,
                new Intent(MainApplication.getContext(), ShopSettiingActivity.class).putExtra("shopkey", shopkey));
        AppHost.waitFor(() -> settings.findViewById(R.id.xb_end_shop).getVisibility() == View.VISIBLE);
        click(settings, R.id.xtv_name);
        ShopModifyActivity edit = (ShopModifyActivity) AppHost.next();
        // The edit screen shows the existing name, and that field is disabled, so the name cannot
        // be changed.
        assertEquals("Fen Diaries", ((TextView) edit.findViewById(R.id.xtv_name)).getText().toString());
        assertTrue(!edit.findViewById(R.id.xtv_name).isEnabled());
        click(edit, R.id.xtv_introduce);
        modify(edit, "Peat and reeds");
        // Saving sends the new intro and keeps the existing name, as the server check below shows.
        click(edit, R.id.xb_save);
        AppHost.waitFor(() -> "频道保存成功！".equals(toast()));
        JsonObject shop = AppHost.call("shop/detail", token(), "shopkey", shopkey).getAsJsonObject("data");
        assertEquals("Fen Diaries", shop.get("name").getAsString());
        assertEquals("Peat and reeds", shop.get("intro").getAsString());
        ShopListActivity list = AppHost.launch(ShopListActivity.class,
                new Intent(MainApplication.getContext(), ShopListActivity.class).putExtra("pageName", "accountInfoFragment"));
        // The user already owns a channel, so creating another from the list only shows the
        // one-channel toast.
        click(list, R.id.xtv_menu);
        AppHost.waitFor(() -> "每个用户只能创建一个频道！".equals(toast()));
    }

    @Test
    public void aTerminatedChannelClosesForOthersButNotForItsOwner() throws Exception {
        // J38: once terminated, a visitor is told the channel is off the shelf and leaves; the owner still sees settings.
        String shopkey = channel("13900038003", "Closed Cove", true);
        // Terminated under the owner's token, which channel() left in place.
        AppHost.call("usershop/terminate", token());
        ShopDetailIndexActivity own = AppHost.launch(ShopDetailIndexActivity.class, shopPage(shopkey));
        View setting = own.findViewById(R.id.ib_setting);
        // The owner's page still shows settings after termination.
        AppHost.waitFor(() -> setting.getVisibility() == View.VISIBLE);
        signIn("13900038004");
        ShopDetailIndexActivity page = AppHost.launch(ShopDetailIndexActivity.class, shopPage(shopkey));
        // A visitor of the terminated channel gets a dialog; confirming it closes the page.
        AppHost.waitFor(() -> dialogSays("频道已下架"));
        answer(0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void channelCourseManagementMountsAHiddenCourseAsPublicAndRemovesIt() throws Exception {
        // J39: settings -> course management -> add: my hidden course, once confirmed, is mounted and listed; delete unmounts it.
        String shopkey = channel("13900039002", "Brackish Studies", true);
        String groupkey = AppHost.call("course/create", token(), "title", "Mangroves").getAsJsonObject("data").get("groupkey").getAsString();
        // The course is set to hidden before it is offered for mounting.
        AppHost.call("course/settings", token(), "groupkey", groupkey, "hidden", "1");
        ShopSettiingActivity settings = AppHost.launch(ShopSettiingActivity.class,
                new Intent(MainApplication.getContext(), ShopSettiingActivity.class).putExtra("shopkey", shopkey));
        AppHost.waitFor(() -> settings.findViewById(R.id.xb_end_shop).getVisibility() == View.VISIBLE);
        click(settings, R.id.ll_course_manager);
        Activity courses = AppHost.next();
        // The channel's course list starts empty.
        rows(courses, R.id.rcv_base, 0);
        click(courses, R.id.ib_add);
        Activity created = AppHost.next();
        // The add screen lists the owner's one course; tapping it starts the mount.
        rows(created, R.id.rcv_base, 1).getChildAt(0).findViewById(R.id.ll_root).performClick();
        AppHost.idle();
        // Because the course is hidden, a confirmation dialog comes up before it is mounted.
        assertTrue(dialogSays("该课程处于未公开状态下，\n若发布至该频道，课程会自动设置为公开状态，确认发布吗？"));
        answer(0);
        AppHost.waitFor(() -> "发布到频道成功！".equals(toast()));
        // The add screen's result is handed back so the course list reloads and shows the mounted
        // course.
        shadowOf(courses).receiveResult(created.getIntent(), shadowOf(created).getResultCode(), shadowOf(created).getResultIntent());
        RecyclerView mounted = rows(courses, R.id.rcv_base, 1);
        assertTrue(text(mounted.getChildAt(0), "Mangroves") != null);
        // The row's delete control asks for confirmation before unmounting.
        mounted.getChildAt(0).findViewById(R.id.rl_del).performClick();
        answer(0);
        AppHost.waitFor(() -> "删除成功！".equals(toast()));
        assertEquals(0, AppHost.call("shop/courses", token(), "shopkey", shopkey).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void rejectedGoodsLeaveThePendingTabAndAreNotPublished() throws Exception {
        // J40: the channel owner refuses a pending item: it is gone from both tabs and stays unpublished.
        int publisher = signIn("13900040004").getUid();
        String shopkey = channel("13900040003", "Dune Notes", true);
        AppHost.call("publish_auth/add", token(), "trade_area", "4", "shopkey", shopkey, "to_uid", "" + publisher);
        signIn("13900040004");
        String goodskey = submitted(shopkey, "Sand ripples");
        signIn("13900040003");
        // The audit screen is launched directly with the shopkey instead of through settings.
        AuditManagementActivity audit = AppHost.launch(AuditManagementActivity.class,
                new Intent(MainApplication.getContext(), AuditManagementActivity.class).putExtra("shopkey", shopkey));
        List<Fragment> tabs = audit.getSupportFragmentManager().getFragments();
        // The pending tab holds the one submission; tapping it opens the item for audit.
        items(tabs.get(0), 1).getChildAt(0).findViewById(R.id.layout_item).performClick();
        Activity item = AppHost.next();
        AppHost.waitFor(() -> "Sand ripples".equals(((TextView) item.findViewById(R.id.txv_course_name)).getText().toString()));
        // Refuses the item, then confirms the dialog.
        click(item, R.id.txv_fail);
        answer(0);
        AppHost.waitFor(() -> "操作成功！".equals(toast()));
        shadowOf(audit).receiveResult(item.getIntent(), shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        // A refused item is listed in neither the pending nor the passed tab.
        items(tabs.get(0), 0);
        items(tabs.get(1), 0);
        // The goods reports status 2 on the server, which is not the 5 an approved item reports.
        assertEquals(2, AppHost.call("goods/detail", token(), "goodskey", goodskey).getAsJsonObject("data").get("status").getAsInt());
    }
}
