/*
 * Robolectric tests that drive the app's goods screens against one backend shared by the whole
 * class, checking each action both in the UI (toasts, dialogs, list rows) and on the server
 * through direct AppHost calls such as goods/detail, user/profile and media/list. Helpers build
 * the data first: user() and buyer() sign in fresh accounts, and goods() or live() publish items
 * through the API. The screens are then launched and clicked, and views are located by the text
 * they display. Each sign-in replaces the app's stored TOKEN, so a test creates its seller before
 * its buyer, and the token it reads afterwards belongs to the buyer.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.course.LiveDetailActivity;
import com.privetia.conference.ui.course.MediaModify2Activity;
import com.privetia.conference.ui.course.SettlementActivity;
import com.privetia.conference.ui.database.DatebaseListActivity;
import com.privetia.conference.ui.myAudit.MyAuditActivity;
import com.privetia.conference.ui.myOrder.MyOrderctivity;
import com.privetia.conference.ui.myPush.MyPushActivity;
import com.privetia.conference.ui.myPush.MyPushLowerShelfActivity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.TestCredits;
import backend.TestStore;

/** J24..J31, J47..J49: the library, goods, buying with the balance, comments, ratings and my lists. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    /**
     * Added to the time-based part of each phone number so that two users made within the same
     * microsecond still differ. It is never reset, so it keeps growing across every test in the
     * JVM.
     */
    private static int seq;

    /**
     * Runs once before any test of the class. All tests share this server and its store, which is
     * why each one builds new users and uses nanoTime in its file names and titles.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /**
     * Runs before each test, so every screen starts past the first-start consent and sees mounted
     * external storage with write permission already granted.
     */
    @Before
    public void consented() throws Exception {
        // J1 (the consent on the first start) is done: the presenters send nothing before it
        SPUtils.put(RuntimeEnvironment.getApplication(), "IS_FRIST_START", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Also called here, not only as @After, so the click debouncer is on at the start even if
        // an earlier test class left it off.
        clicksOn();
    }

    /** ButterKnife turns clicks back on from a posted task, which dies with a test's looper: on again before and after each test. */
    @After
    public void clicksOn() throws Exception {
        // The field is static, so the null receiver passed to setBoolean below is what the
        // reflection API expects.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A new user signed in with the app's session kept; returns its token. */
    static String user(UserModel[] out) throws Exception {
        // nanoTime/1000 gives microseconds, seq is added, and % 100_000_000 keeps eight digits,
        // which %08d pads with zeros. A value ending in 1234 gives "13900001234", an 11-character
        // number that changes on each call.
        String mobile = "139" + String.format("%08d", (System.nanoTime() / 1000 + seq++) % 100_000_000);
        UserModel u = AppHost.signIn(mobile, "abc12345");
        // out may be null when the caller only needs the token.
        if (out != null) {
            out[0] = u;
        }
        // Read from prefs after signIn, so it is the token of the session just opened, or "" if
        // none was stored.
        return PrefUtils.getString("TOKEN", "");
    }

    /** Publishes a media of the given type to 发现 (trade area 2) as 课件 in 经济学 at the given price, with its file in the store; returns the goodskey. */
    static String goods(String token, int mediatype, String file, int price) throws Exception {
        // Puts a four-byte body under the file name before the media record refers to it. The body
        // and content type are the same whatever the extension, so the .pdf and .flv items also
        // point at this content.
        TestStore.put(AppHost.server, file, new byte[]{(byte) 0x89, 'P', 'N', 'G'}, "image/png");
        // source_filename is the store endpoint joined to the file name, so the media points at
        // the object just stored.
        JsonObject media = AppHost.call("media/create", token, "source_filename", AppHost.server.ossEndpoint() + "/" + file,
                "mediatype", "" + mediatype, "media_title", "资料" + file).getAsJsonObject("data");
        String mediakey = media.get("mediakey").getAsString();
        // The price goes as a whole-number string. The listed price seen in other tests is this
        // base plus 10%.
        AppHost.call("media/publish", token, "mediakey", mediakey, "trade_area", "2", "price", "" + price, "title", "商品" + file,
                "cls_value", "2", "category_id", "3");
        // The goodskey is read back through media/detail, after media/publish has been called.
        return AppHost.call("media/detail", token, "mediakey", mediakey).getAsJsonObject("data").get("goodskey").getAsString();
    }

    /** Signs in a buyer with the given balance and pay password 123456. */
    static UserModel buyer(double credits) throws Exception {
        // One-element array used as an out parameter, so user() can return both the token and the
        // model.
        UserModel[] u = new UserModel[1];
        String token = user(u);
        // Requesting a code makes the server hold one, which server.code() then returns for the
        // pay-password call.
        AppHost.call("auth/mobile-code", null, "mobile", u[0].getMobile(), "verify_code_type", "5");
        AppHost.call("user/tran_pass", token, "mobile", u[0].getMobile(), "sms_captcha", AppHost.server.code(u[0].getMobile()),
                "tranpass", "123456", "tranpass_confirmation", "123456");
        // The balance is credited directly in the backend, without going through any payment
        // screen.
        TestCredits.add(AppHost.server, u[0].getUid(), credits);
        // Signing in again makes the app's kept user and stored TOKEN reflect the new pay password
        // and balance. Callers read TOKEN after this to act as the buyer.
        return AppHost.signIn(u[0].getMobile(), "abc12345");
    }

    /**
     * Uses tradeArea 2, matching where goods() and live() publish.
     */
    static WareAndNoteDetailActivity detail(String goodskey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WareAndNoteDetailActivity.class)
                .putExtra("tradeArea", 2).putExtra("goodskey", goodskey);
        WareAndNoteDetailActivity a = AppHost.launch(WareAndNoteDetailActivity.class, intent);
        // The screen counts as loaded only when both hold: the play button shows and the buy label
        // starts with "立即购买(". Clicking earlier could act on a screen with no goods data.
        AppHost.waitFor(() -> a.findViewById(R.id.ib_play).getVisibility() == View.VISIBLE
                && ((TextView) a.findViewById(R.id.txv_buy)).getText().toString().startsWith("立即购买("));
        return a;
    }

    /** Types digits on the pay sheet's own pad. */
    static void type(Dialog sheet, String digits) {
        // Each digit is found by its text on the dialog's decor view, and only a view with a click
        // listener matches, so a plain label showing the same digit is skipped. A missing button
        // gives null and performClick throws.
        for (char d : digits.toCharArray()) {
            find(sheet.getWindow().getDecorView(), "" + d).performClick();
        }
        // Idling once after the last digit lets the pay request and its response run before the
        // caller checks anything.
        AppHost.idle();
    }

    static View find(View v, String text) {
        return find(v, text, true);
    }

    /**
     * Depth-first search in child order that returns the first match. The text must equal the
     * view's text exactly. With clickable true, a TextView also needs a click listener. With
     * false, any TextView matches, which is how labels and messages are found.
     */
    static View find(View v, String text, boolean clickable) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && (v.hasOnClickListeners() || !clickable)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Runs as the given token, so per-user fields such as is_buy and is_rating describe that
     * user's view of the goods.
     */
    static JsonObject goodsAs(String token, String goodskey) throws Exception {
        return AppHost.call("goods/detail", token, "goodskey", goodskey).getAsJsonObject("data");
    }

    @Test
    public void aFreeImageOpensFromItsDetailScreenInTheGallery() throws Exception {
        // J27: the play button of a free image takes it (goods/pay at 0), downloads it from the store and opens the gallery
        String seller = user(null);
        // Price 0 makes the item free.
        String key = goods(seller, 1, "pic" + System.nanoTime() + ".png", 0);
        // The detail screen then runs in the buyer's session with no balance; for a free image the
        // play button has to take it anyway.
        buyer(0);
        WareAndNoteDetailActivity detail = detail(key);
        detail.findViewById(R.id.ib_play).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so it is kept in the array
        // while the lambda returns a boolean.
        AppHost.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ImageGalleryActivity.class.getName(), started[0].getComponent().getClassName());
        // The gallery receives the downloaded file's path in note_model, so its .png ending shows
        // the right file came through.
        assertTrue(started[0].getStringExtra("note_model").contains(".png"));
    }

    @Test
    public void aBuyerPaysFromTheBalanceWithThePayPassword() throws Exception {
        // J29: 立即购买 → 结算台 → pay password → goods/pay; the balance drops by the price and the goods are bought
        String seller = user(null);
        String key = goods(seller, 1, "buy" + System.nanoTime() + ".png", 10);
        UserModel me = buyer(100);
        // Read after buyer(), so this is the buyer's token, not the seller's.
        String token = PrefUtils.getString("TOKEN", "");
        WareAndNoteDetailActivity detail = detail(key);
        detail.findViewById(R.id.txv_buy).performClick();
        SettlementActivity pay = (SettlementActivity) AppHost.next();
        // Clicking before the button is enabled would do nothing, so the test waits for the
        // settlement screen to finish loading.
        AppHost.waitFor(() -> pay.findViewById(R.id.txv_pay).isEnabled());
        pay.findViewById(R.id.txv_pay).performClick();
        // Lets the pay-password sheet show, so getLatestDialog returns it rather than an older
        // dialog.
        AppHost.idle();
        type(ShadowDialog.getLatestDialog(), "123456");
        AppHost.waitFor(pay::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, goodsAs(token, key).get("is_buy").getAsInt());
        // 100 − 89 = 11, the price of 10 plus its 10% share, which confirms the charge is the
        // listed price and not the base price.
        assertEquals(89.0, AppHost.call("user/profile", token).getAsJsonObject("data").get("credits").getAsDouble(), 0.001);
    }

    /** Opens 结算台 for the goods from its detail screen, as 立即购买 does. */
    static SettlementActivity settlement(String goodskey) {
        detail(goodskey).findViewById(R.id.txv_buy).performClick();
        SettlementActivity pay = (SettlementActivity) AppHost.next();
        // Waits until the price text is filled and the screen is still open, so callers get a
        // loaded settlement screen.
        AppHost.waitFor(() -> ((TextView) pay.findViewById(R.id.xtv_price)).getText().length() > 0 && !pay.isFinishing());
        return pay;
    }

    @Test
    public void aWrongPayPasswordBuysNothingAndOffersARetry() throws Exception {
        // J29: the server's exact "支付密码错误" closes the pad and asks to retry; nothing is paid until 重新输入 takes the right one
        String key = goods(user(null), 1, "pin" + System.nanoTime() + ".png", 10);
        buyer(100);
        String token = PrefUtils.getString("TOKEN", "");
        SettlementActivity pay = settlement(key);
        AppHost.waitFor(() -> pay.findViewById(R.id.txv_pay).isEnabled());
        pay.findViewById(R.id.txv_pay).performClick();
        AppHost.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        type(sheet, "654321");
        // Waits for a dialog other than the pad to become the latest one, which is the retry
        // prompt.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        assertFalse(sheet.isShowing());
        // clickable is false because the prompt text is a message, not a button.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付密码错误，请重试", false));
        assertFalse(pay.isFinishing());
        // -1 is the is_buy value for goods the user has not bought, as in the other tests.
        assertEquals(-1, goodsAs(token, key).get("is_buy").getAsInt());
        assertEquals(100.0, AppHost.call("user/profile", token).getAsJsonObject("data").get("credits").getAsDouble(), 0.001);
        // Confirming the retry prompt opens a new pad, so the next line types into the newest
        // dialog, not the closed one.
        confirm();
        type(ShadowDialog.getLatestDialog(), "123456");
        AppHost.waitFor(pay::isFinishing);
        assertEquals(1, goodsAs(token, key).get("is_buy").getAsInt());
    }

    @Test
    public void tooLittleBalanceTurnsThePayButtonOff() throws Exception {
        // J29: a balance below the price (10 + 10% platform share = 11) leaves 立即支付 disabled
        String key = goods(user(null), 1, "low" + System.nanoTime() + ".png", 10);
        // 10.5 is less than 11, the price of 10 plus 10%.
        buyer(10.5);
        SettlementActivity pay = settlement(key);
        // The wait for the payment-type list's adapter makes sure the screen has loaded before the
        // check. Otherwise a button that is disabled only because loading has not finished would
        // pass as well.
        AppHost.waitFor(() -> ((android.support.v7.widget.RecyclerView) pay.findViewById(R.id.rec_pay_type)).getAdapter() != null);
        assertFalse(pay.findViewById(R.id.txv_pay).isEnabled());
    }

    @Test
    public void unpaidContentStaysLocked() throws Exception {
        // J27/J29: a paid image that the viewer has not bought does not open, and tapping takes nothing
        String key = goods(user(null), 1, "lock" + System.nanoTime() + ".png", 10);
        buyer(100);
        String token = PrefUtils.getString("TOKEN", "");
        WareAndNoteDetailActivity detail = detail(key);
        detail.findViewById(R.id.ib_play).performClick();
        // Gives a download or an activity start a full second to happen, so the null check at the
        // next step means none did.
        AppHost.idleFor(1000);
        assertEquals("请您购买后再查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(-1, goodsAs(token, key).get("is_buy").getAsInt());
    }

    /** Waits until the screen shows the text somewhere in its views. */
    static void waitForText(Activity a, String text) {
        AppHost.waitFor(() -> find(a.getWindow().getDecorView(), text, false) != null);
    }

    /** Whether the latest dialog shows the text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed can still be the latest one, so isShowing keeps old text
        // from counting.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text, false) != null;
    }

    /** Confirms the latest ask dialog with its 确定 button. */
    static void confirm() {
        // The app's ask dialogs carry their confirm button under dialog_posi_btn. This throws if
        // no dialog has been shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        AppHost.idle();
    }

    static int status(String token, String goodskey) throws Exception {
        return goodsAs(token, goodskey).get("status").getAsInt();
    }

    @Test
    public void myPublishedGoodsAreListedAndOneIsTakenDownThenDeleted() throws Exception {
        // J47: 我的发布 lists my goods in 发现; J26: 下架 takes one down, 已下架 lists it and deletes it
        String token = user(null);
        // Priced at 5 in the user's own name, so MyPushActivity lists it.
        String key = goods(token, 3, "mine" + System.nanoTime() + ".pdf", 5);
        AppHost.call("goods/comment", token, "goodskey", key, "content", "已更新");
        String title = goodsAs(token, key).get("title").getAsString();
        // Views (2) and comments (1) differ here, so the row value checked next can only come from
        // one of them.
        assertEquals(2, goodsAs(token, key).get("count_views").getAsInt());
        MyPushActivity push = AppHost.launch(MyPushActivity.class);
        waitForText(push, title);
        // The row counts the goods' one comment, not its views.
        assertEquals("1", ((TextView) row(push, title).findViewById(R.id.xtv_comment_num)).getText().toString());
        // findViewById returns the first match in the tree, which is this goods' row because the
        // new user has only one item.
        push.findViewById(R.id.rl_down).performClick();
        confirm();
        AppHost.waitFor(() -> "下架成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(push.getWindow().getDecorView(), title, false));
        // After taking the item down, the server reports status 4.
        assertEquals(4, status(token, key));
        push.findViewById(R.id.xtv_menu).performClick();
        // The menu opens the taken-down list, which is checked by type and not assumed.
        Activity shelf = AppHost.next();
        assertTrue(shelf instanceof MyPushLowerShelfActivity);
        waitForText(shelf, title);
        shelf.findViewById(R.id.rl_del).performClick();
        confirm();
        AppHost.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion the detail call fails with "商品不存在" instead of returning data.
        assertEquals("商品不存在", AppHost.call("goods/detail", token, "goodskey", key).get("message").getAsString());
    }

    @Test
    public void myOrdersListWhatIBoughtAndAnOrderIsDeleted() throws Exception {
        // J48: 我的订单 lists a bought item; deleting the order hides it from the list
        String key = goods(user(null), 1, "order" + System.nanoTime() + ".png", 10);
        buyer(50);
        String token = PrefUtils.getString("TOKEN", "");
        // The purchase is made through the API, so this test covers only the order list and not
        // the payment screens.
        AppHost.call("goods/pay", token, "goodskey", key);
        String title = goodsAs(token, key).get("title").getAsString();
        MyOrderctivity orders = AppHost.launch(MyOrderctivity.class);
        waitForText(orders, title);
        orders.findViewById(R.id.rl_del).performClick();
        confirm();
        AppHost.waitFor(() -> find(orders.getWindow().getDecorView(), title, false) == null);
        // The server's purchased list is empty afterwards, not just the screen.
        assertEquals(0, AppHost.call("usergoods/purchased", token).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void goodsSubmittedToAChannelWaitInMyAudit() throws Exception {
        // J49: goods published into another user's channel wait for its host: 我的审核 lists them under 审核中
        UserModel[] host = new UserModel[1];
        String hostToken = user(host);
        // These three calls run in order: the channel is created, sent for audit and published.
        // The profile then carries the shopkey read next.
        AppHost.call("usershop/create", hostToken, "name", "频道" + System.nanoTime());
        AppHost.call("usershop/submit_audit", hostToken);
        AppHost.call("usershop/publish", hostToken);
        String shopkey = AppHost.call("user/profile", hostToken).getAsJsonObject("data").get("shopkey").getAsString();
        UserModel[] me = new UserModel[1];
        String token = user(me);
        // The host grants this user permission to publish into its channel in trade area 4, which
        // the publish below needs.
        AppHost.call("publish_auth/add", hostToken, "trade_area", "4", "shopkey", shopkey, "to_uid", "" + me[0].getUid());
        JsonObject media = AppHost.call("media/create", token, "source_filename", "a.pdf", "mediatype", "3", "media_title", "待审" + System.nanoTime())
                .getAsJsonObject("data");
        AppHost.call("media/publish", token, "mediakey", media.get("mediakey").getAsString(), "trade_area", "4", "shopkey", shopkey);
        MyAuditActivity audit = AppHost.launch(MyAuditActivity.class);
        // Waits for the title that media/create returned in its data, which is what the audit list
        // shows.
        waitForText(audit, media.get("title").getAsString());
    }

    @Test
    public void aCommentIsPostedShownAndDeleted() throws Exception {
        // J30: the 评论 tab refuses an empty comment, sends the typed text, lists it, and its author deletes it from the row's menu
        String key = goods(user(null), 1, "cmt" + System.nanoTime() + ".png", 0);
        buyer(0);
        String token = PrefUtils.getString("TOKEN", "");
        WareAndNoteDetailActivity detail = detail(key);
        // Sending with an empty input must only show the toast.
        detail.findViewById(R.id.comment_btn).performClick();
        AppHost.idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) detail.findViewById(R.id.xet_reply)).setText("讲得很清楚");
        detail.findViewById(R.id.comment_btn).performClick();
        // The input clears once the comment is sent, which marks the request as done.
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.xet_reply)).length() == 0);
        waitForText(detail, "讲得很清楚");
        assertEquals(1, goodsAs(token, key).get("count_comments").getAsInt());
        // The comment row's menu button. The new goods has only this one comment, so the first
        // match is it.
        detail.findViewById(R.id.iv_more).performClick();
        AppHost.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.xtv_del).performClick();
        AppHost.waitFor(() -> find(detail.getWindow().getDecorView(), "讲得很清楚", false) == null);
        assertEquals(0, goodsAs(token, key).get("count_comments").getAsInt());
    }

    @Test
    public void aBuyerRatesWhatHeBought() throws Exception {
        // J31: after buying, 评分 opens the stars; 4 stars send score 8
        String key = goods(user(null), 1, "rate" + System.nanoTime() + ".png", 10);
        buyer(50);
        String token = PrefUtils.getString("TOKEN", "");
        AppHost.call("goods/pay", token, "goodskey", key);
        WareAndNoteDetailActivity detail = detail(key);
        detail.findViewById(R.id.ll_rat).performClick();
        AppHost.idle();
        Dialog rating = ShadowDialog.getLatestDialog();
        View stars = rating.findViewById(R.id.starBar);
        // A single ACTION_DOWN at 78% of the bar's width and y = 5, with zero times and meta
        // state. The test expects this point to count as four stars, which the dialog sends as
        // score 8.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, stars.getWidth() * 0.78f, 5, 0));
        rating.findViewById(R.id.dialog_posi_btn).performClick();
        AppHost.waitFor(() -> goodsAs(token, key).get("is_rating").getAsInt() == 1);
        // With one rating, the average equals that single score of 8.
        assertEquals(8.0, goodsAs(token, key).get("avg_rating").getAsDouble(), 0.001);
    }

    @Test
    public void myGoodsPriceIsEditedFromMyPublishedList() throws Exception {
        // J26: 修改 opens the form in EDIT with the goods filled in; a new price is confirmed past the commission notice and saved
        String token = user(null);
        String key = goods(token, 3, "edit" + System.nanoTime() + ".pdf", 5);
        // A cover is set through the API first, so the check at the end can show that cancelling
        // the picker kept it.
        AppHost.call("goods/update", token, "goodskey", key, "cover_filename", "covers/edit.jpg");
        String title = goodsAs(token, key).get("title").getAsString();
        MyPushActivity push = AppHost.launch(MyPushActivity.class);
        waitForText(push, title);
        push.findViewById(R.id.rl_update).performClick();
        Activity form = AppHost.next();
        // The form counts as opened in edit mode once its name field shows the goods' title.
        AppHost.waitFor(() -> title.equals(((TextView) form.findViewById(R.id.xtv_name)).getText().toString()));
        // Opening the cover picker and backing out of it keeps the cover.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_course_logo).performClick();
        // The intent the form started for a result is answered with RESULT_CANCELED and no data,
        // as if the user backed out.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHost.idle();
        ((TextView) form.findViewById(R.id.xtv_price)).setText("8");
        form.findViewById(R.id.xb_save).performClick();
        AppHost.waitFor(() -> dialogShows("提成说明"));
        confirm();
        AppHost.waitFor(form::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        // base_price stays what was typed, 8, and price becomes 8 + 10% = 8.8.
        assertEquals("8", goodsAs(token, key).get("base_price").getAsString());
        assertEquals(8.8, goodsAs(token, key).get("price").getAsDouble(), 0.001);
        assertTrue(goodsAs(token, key).get("cover_filename").getAsString().endsWith("covers/edit.jpg"));
    }

    @Test
    public void theOwnerOfALiveItemCopiesItsPushUrl() throws Exception {
        // J28: 直播 on my live goods asks to start, shows the push URL and copies it to the clipboard
        String token = user(null);
        // Created as mediatype 8 (the type live() also uses) with price 0.
        String key = goods(token, 8, "live" + System.nanoTime() + ".flv", 0);
        String title = goodsAs(token, key).get("title").getAsString();
        MyPushActivity push = AppHost.launch(MyPushActivity.class);
        waitForText(push, title);
        push.findViewById(R.id.rl_live).performClick();
        // The first confirm answers the ask to start. The URL dialog appears only after that.
        confirm();
        // The push URL ends in the goodskey, so the dialog and the clipboard are checked against
        // this exact string.
        String url = "rtmp://127.0.0.1:1935/live/" + key;
        AppHost.waitFor(() -> dialogShows(url));
        // Confirming the URL dialog is what copies it.
        confirm();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) push.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Picks the files in the library's 相册 picker and hands them back as the picker does. */
    static void pickImages(DatebaseListActivity library, String... paths) {
        library.findViewById(R.id.ib_add).performClick();
        AppHost.idle();
        // Chooses the image source in the add sheet; the app then starts a picker activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.xtv_add_img).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers that picker with RESULT_OK and the paths under EXTRA_RESULT_SELECTION, the extra
        // the library screen reads.
        shadowOf(library).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", new java.util.ArrayList<>(java.util.Arrays.asList(paths))));
        AppHost.idle();
    }

    @Test
    public void myLibraryUploadsRenamesAndDeletesAFile() throws Exception {
        // J24: 文库 uploads a picked image to the store and lists it; the same file again is matched by its hash,
        // not stored twice; 重命名 and 删除 change the server's library
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        String token = user(null);
        // The name carries nanoTime and the content includes the name, so each run's file differs
        // from files left by earlier runs, while picking this same file twice gives identical
        // content.
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "板书" + System.nanoTime() + ".png");
        java.nio.file.Files.write(png.toPath(), ("png " + png.getName()).getBytes("UTF-8"));
        // The library lists the file by its name without the extension.
        String title = png.getName().replace(".png", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatebaseListActivity.class).putExtra("pageName", "accountInfoFragment");
        DatebaseListActivity library = AppHost.launch(DatebaseListActivity.class, intent);
        // Store count taken as a baseline, since other tests share the store.
        int stored = TestStore.count(AppHost.server);
        pickImages(library, png.getPath());
        AppHost.waitFor(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(library, title);
        assertEquals(stored + 1, TestStore.count(AppHost.server));
        pickImages(library, png.getPath());
        // The second pick adds a second library entry (two in media/list), while the next check
        // shows the store did not gain an object.
        AppHost.waitFor(() -> AppHost.call("media/list", token).getAsJsonObject("data").getAsJsonArray("list").size() == 2);
        assertEquals(stored + 1, TestStore.count(AppHost.server));
        AppHost.waitFor(() -> library.findViewById(R.id.rl_update) != null);
        // row() takes the first row showing the title, which works even when both entries share
        // it.
        row(library, title).findViewById(R.id.rl_update).performClick();
        AppHost.idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.dialog_message)).setText("第三章板书");
        rename.findViewById(R.id.dialog_posi_btn).performClick();
        waitForText(library, "第三章板书");
        row(library, "第三章板书").findViewById(R.id.rl_del).performClick();
        confirm();
        AppHost.waitFor(() -> "文件删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        com.google.gson.JsonArray left = AppHost.call("media/list", token).getAsJsonObject("data").getAsJsonArray("list");
        // The renamed entry is gone, and the one left still has the original title.
        assertEquals(1, left.size());
        assertEquals(title, left.get(0).getAsJsonObject().get("title").getAsString());
        assertNull(find(library.getWindow().getDecorView(), "第三章板书", false));
    }

    /** The list row that shows the text. */
    static View row(Activity a, String text) {
        // The text must be shown inside a RecyclerView row. The loop climbs from the matched
        // TextView to the ancestor whose parent is the RecyclerView.
        View v = find(a.getWindow().getDecorView(), text, false);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view showing the text, or the nearest parent that takes taps (a list row). */
    static void tap(View root, String text) {
        // Climbs from the label to the nearest ancestor with a click listener. If none exists, the
        // climb leaves the view tree and the cast fails.
        View v = find(root, text, false);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.idle();
    }

    @Test
    public void aLibraryFileIsPublishedToDiscoverWithAForm() throws Exception {
        // J25: 发布资料 → 文库 → a file → the form (分类 课件, 科目 from the category screen, price 3) → goods in 发现 at 3 + 10%
        String token = user(null);
        String title = "讲义" + System.nanoTime();
        // Creates a library entry directly, so the library screen has a file with this title to
        // pick.
        String mediakey = AppHost.call("media/create", token, "source_filename", "other/a.pdf", "mediatype", "3", "media_title", title)
                .getAsJsonObject("data").get("mediakey").getAsString();
        Activity source = AppHost.launch(PushListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushListActivity.class).putExtra("pageName", "findFragment_date"));
        // Opens the library from the publish source screen. The file tapped there leads to the
        // publish form.
        source.findViewById(R.id.xtv_datebase).performClick();
        Activity library = AppHost.next();
        waitForText(library, title);
        tap(library.getWindow().getDecorView(), title);
        Activity form = publishForm("3");
        AppHost.waitFor(() -> title.equals(((TextView) form.findViewById(R.id.xtv_name)).getText().toString()));
        form.findViewById(R.id.xb_save).performClick();
        AppHost.waitFor(() -> dialogShows("提成说明"));
        confirm();
        AppHost.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject goods = AppHost.call("media/detail", token, "mediakey", mediakey).getAsJsonObject("data");
        // The form's choices must reach the server as the same codes goods() sends: locate 2,
        // cls_value 2 and category 3. The price 3 is stored as 3 + 10% = 3.3.
        assertEquals(2, goods.get("locate").getAsInt());
        assertEquals(3.3, goods.get("price").getAsDouble(), 0.001);
        assertEquals(3, goods.get("category_id").getAsInt());
        assertEquals(2, goods.get("cls_value").getAsInt());
    }

    @Test
    public void aLiveItemIsPublishedFromTheFindTabWithItsHours() throws Exception {
        // J25: Find + → 直播 (a file the platform knows) → the form with its start and end → free goods in 发现, listed in
        // 我的发布, which a buyer watches in LiveDetailActivity
        UserModel[] u = new UserModel[1];
        String token = user(u);
        // Profile fields are filled and the user signs in again, so the app's kept user carries
        // them before the live form opens.
        AppHost.call("user/update-profile", token, "nickname", "主播", "realname", "王明", "university", "北京大学", "class", "1班");
        AppHost.signIn(u[0].getMobile(), "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeJobsTest.publishFrom(AppHost.launch(MainActivity.class), "手谈");
        Activity source = AppHost.next();
        source.findViewById(R.id.xtv_live).performClick();
        // Price "0" makes the live item free, so the buyer below can watch without paying.
        Activity form = publishForm("0");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_start_time).getVisibility());
        // Start at minute 0 and end at minute 59 of the current hour, so the time is normally
        // inside the window.
        pickMinute(form, R.id.xtv_start_time, 0);
        pickMinute(form, R.id.xtv_end_time, 59);
        form.findViewById(R.id.xb_save).performClick();
        AppHost.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The new user has this one media, so the first list entry is the live item.
        JsonObject live = AppHost.call("media/list", token).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(8, live.get("mediatype").getAsInt());
        MyPushActivity push = AppHost.launch(MyPushActivity.class);
        waitForText(push, live.get("title").getAsString());
        // Switches the session to a fresh buyer before opening the live screen.
        buyer(0);
        LiveDetailActivity watching = open(live.get("goodskey").getAsString());
        AppHost.waitFor(() -> watching.findViewById(R.id.detail_player).getVisibility() == View.VISIBLE);
    }

    /** The publish form the app opens next, filled as 课件 in 经济学 (from the category screen) at the price. */
    static Activity publishForm(String price) {
        Activity form = null;
        // AppHost.next may return null before the form has started, so it is polled for up to 10
        // seconds with idling between tries.
        for (long end = System.currentTimeMillis() + 10_000; form == null && System.currentTimeMillis() < end; AppHost.idle()) {
            form = AppHost.next();
        }
        assertTrue(form instanceof MediaModify2Activity);
        form.findViewById(R.id.xtv_classify).performClick();
        AppHost.idle();
        // Picks 课件 in the classify dialog that the previous click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.xtv_ware).performClick();
        form.findViewById(R.id.xtv_subject).performClick();
        // Peeked, not taken, so AppHost.next can still return the category screen. The intent is
        // used as the request when handing its result back.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity categories = AppHost.next();
        waitForText(categories, "经济学");
        tap(categories.getWindow().getDecorView(), "经济学");
        // Delivers the category screen's result code and intent to the form, as Android would when
        // that screen finishes.
        shadowOf(form).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        ((TextView) form.findViewById(R.id.xtv_price)).setText(price);
        return form;
    }

    /** Picks the current hour at that minute in the form's date and time picker. */
    static void pickMinute(Activity form, int id, int minute) {
        form.findViewById(id).performClick();
        AppHost.idle();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The wheels sit in the third child of the content's first child, and the minute wheel is
        // taken as the third from the end. The hour wheel is left at its current value.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        ((android.widget.NumberPicker) wheels.getChildAt(wheels.getChildCount() - 3)).setValue(minute);
        tap(root, "确定");
    }

    /** A free live goods item in 发现 that starts and ends so many minutes from now; returns the goodskey. */
    static String live(String token, int startMinutes, int endMinutes) throws Exception {
        // Minute precision is all the server receives, so start and end are rounded down to the
        // minute.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        String mediakey = AppHost.call("media/create", token, "source_filename", "live", "mediatype", "8", "media_title", "直播" + now)
                .getAsJsonObject("data").get("mediakey").getAsString();
        AppHost.call("media/publish", token, "mediakey", mediakey, "trade_area", "2", "price", "0", "cls_value", "4", "category_id", "3",
                "start_time", f.format(new java.util.Date(now + startMinutes * 60_000L)), "end_time", f.format(new java.util.Date(now + endMinutes * 60_000L)));
        return AppHost.call("media/detail", token, "mediakey", mediakey).getAsJsonObject("data").get("goodskey").getAsString();
    }

    static LiveDetailActivity open(String goodskey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("tradeArea", 2).putExtra("goodskey", goodskey);
        return AppHost.launch(LiveDetailActivity.class, intent);
    }

    static void watch(String goodskey) {
        LiveDetailActivity a = open(goodskey);
        // The live screen counts as loaded once its play button shows.
        AppHost.waitFor(() -> a.findViewById(R.id.ib_play).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.ib_play).performClick();
        AppHost.idle();
    }

    @Test
    public void aViewerWatchesALiveItemWhileItIsOn() throws Exception {
        // J28: during its hours the screen plays at once: it takes the free item and plays the live stream of its goodskey
        String key = live(user(null), -10, 60);
        buyer(0);
        String token = PrefUtils.getString("TOKEN", "");
        LiveDetailActivity a = open(key);
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer player = a.findViewById(R.id.detail_player);
        AppHost.waitFor(() -> player.getVisibility() == View.VISIBLE);
        assertTrue(player.getUrl().endsWith("/live/" + key));
        // Opening the screen during the window takes the free item, which is why is_buy is 1 with
        // no tap.
        assertEquals(1, goodsAs(token, key).get("is_buy").getAsInt());
    }

    @Test
    public void aLiveItemDoesNotPlayBeforeOrAfterItsHours() throws Exception {
        // J28: before the start and after the end the play button only says so
        String seller = user(null);
        // early opens 30 minutes from now and ends at 60; late ran from 90 minutes ago to 30
        // minutes ago.
        String early = live(seller, 30, 60), late = live(seller, -90, -30);
        buyer(0);
        watch(early);
        assertEquals("直播还未开始，请稍后再试", ShadowToast.getTextOfLatestToast());
        watch(late);
        assertEquals("直播已经结束，下次早点来哦", ShadowToast.getTextOfLatestToast());
        // Tapping play before the start does not take the item, so it stays unbought.
        assertEquals(-1, goodsAs(PrefUtils.getString("TOKEN", ""), early).get("is_buy").getAsInt());
    }
}
