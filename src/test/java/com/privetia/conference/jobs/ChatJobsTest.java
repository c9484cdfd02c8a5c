package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.im.ui.ChatActivity;
import com.privetia.conference.im.ui.ChatListActivity;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.account.MessageActivity;
import com.privetia.conference.ui.account.PersonalInformation2Activity;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.main.SplashActivity;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J65, J32: IM chat from a profile, the message centre and its badges, and reports to the service account. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static int next = (int) (System.nanoTime() % 100000);

    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** Leaves IM logged out, as a fresh start finds it, for the tests that follow. */
    @After
    public void logOut() {
        LoginBusiness.logout(null);
        AppHost.idle();
    }

    static String mobile() {
        return String.format("176%08d", next++);
    }

    /** Signs the mobile in and starts the app as after an earlier, agreed start (the SDKs start with the app): the splash logs into IM and opens the main screen. */
    static ActivityController<MainActivity> start(String mobile) throws Exception {
        SPUtils.put(MainApplication.getContext(), "IS_FRIST_START", false);
        MainApplication.getContext().initSDK();
        PrefUtils.putBoolean("KEY_GUIDE_PAGE", true);
        LoginBusiness.logout(null);
        UserModel user = AppHost.signIn(mobile, "secret1");
        AppHost.launch(SplashActivity.class);
        AppHost.idleFor(1000);
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<MainActivity> main = open();
        assertEquals(String.valueOf(user.getUid()), TIMManager.getInstance().getLoginUser());
        return main;
    }

    /** Starts the activity the app asked for, as AppHost.next does, keeping its controller to pause and resume it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        AppHost.idle();
        return controller;
    }

    static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    static ChatActivity send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppHost.idle();
        return chat;
    }

    @Test
    public void privateMessageFromAProfileReachesThePeerUnreadUntilRead() throws Exception {
        // J65: 私信 on B's profile opens the chat; what A sends there waits for B as unread in the message centre.
        String mobileB = mobile();
        int uidB = AppHost.signIn(mobileB, "secret1").getUid();
        String mobileA = mobile();
        start(mobileA);
        int uidA = UserModel.fromPrefJson().getUid();
        Activity profile = AppHost.launch(PersonalInformation2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInformation2Activity.class).putExtra("uid", uidB));
        TextView name = profile.findViewById(R.id.xtv_name);
        AppHost.waitFor(() -> name.getText().length() > 0);
        profile.findViewById(R.id.xb_chat).performClick();
        ChatActivity chat = send((ChatActivity) AppHost.next(), "你好，在吗");
        ListView messages = chat.findViewById(R.id.lv_chat);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("你好，在吗", row(messages, 0, 0));
        assertEquals("", ((TextView) chat.findViewById(R.id.et_input)).getText().toString());

        MainActivity main = start(mobileB).get();
        main.findViewById(R.id.tv_tab_account).performClick();
        AppHost.idle();
        main.findViewById(R.id.ll_msg).performClick();
        Activity centre = AppHost.next();
        assertTrue(centre instanceof MessageActivity);
        assertEquals("1", ((TextView) centre.findViewById(R.id.xtv_chat_num)).getText().toString());
        centre.findViewById(R.id.ll_chat).performClick();
        ChatListActivity chats = (ChatListActivity) AppHost.next();
        ListView list = chats.findViewById(R.id.lv_conversation);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(uidA + " (1)", row(list, 0, android.R.id.text1));
        assertEquals("你好，在吗", row(list, 0, android.R.id.text2));
        list.performItemClick(null, 0, 0);
        ChatActivity reply = (ChatActivity) AppHost.next();
        assertEquals("你好，在吗", row((ListView) reply.findViewById(R.id.lv_chat), 0, 0));
        assertEquals(String.valueOf(uidA), row(list, 0, android.R.id.text1));
    }

    @Test
    public void reportOnAGoodsDetailSendsItsLinkToTheServiceAccount() throws Exception {
        // J32: 举报 on a goods detail asks for the service account; once confirmed the chat with it opens, the report link sent.
        AppHost.signIn(mobile(), "secret1");
        String seller = PrefUtils.getString("TOKEN", "");
        String mediakey = AppHost.call("media/create", seller, "source_filename", "report.png", "mediatype", "1",
                "media_title", "资料").getAsJsonObject("data").get("mediakey").getAsString();
        AppHost.call("media/publish", seller, "mediakey", mediakey, "trade_area", "2", "price", "0", "title", "被举报的商品");
        String goodskey = AppHost.call("media/detail", seller, "mediakey", mediakey).getAsJsonObject("data").get("goodskey").getAsString();
        start(mobile());
        Activity detail = AppHost.launch(WareAndNoteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WareAndNoteDetailActivity.class).putExtra("tradeArea", 2).putExtra("goodskey", goodskey));
        TextView title = detail.findViewById(R.id.txv_course_name);
        AppHost.waitFor(() -> "被举报的商品".equals(title.getText().toString()));
        detail.findViewById(R.id.ib_report).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_posi_btn).performClick();
        ChatActivity chat = (ChatActivity) AppHost.next();
        AppHost.idle();
        assertEquals("service", TIMManager.getInstance().getConversationList().get(0).getPeer());
        assertEquals("举报内容链接：http://share.example/share/goods.html?goodskey=" + goodskey,
                row((ListView) chat.findViewById(R.id.lv_chat), 0, 0));
    }

    @Test
    public void theMeTabBadgeCountsUnreadChatsUntilTheyAreRead() throws Exception {
        // J65: the Me tab's badge and the message centre count the messages received unread; reading the chat clears both.
        String mobileB = mobile();
        int uidB = AppHost.signIn(mobileB, "secret1").getUid();
        MainActivity mainA = start(mobile()).get();
        ChatActivity.navToChat(mainA, String.valueOf(uidB), TIMConversationType.C2C, "第一条");
        send((ChatActivity) AppHost.next(), "第二条");
        ActivityController<MainActivity> main = start(mobileB);
        main.get().findViewById(R.id.tv_tab_account).performClick();
        AppHost.idle();
        TextView badge = main.get().findViewById(R.id.message_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        main.get().findViewById(R.id.ll_msg).performClick();
        ActivityController<MessageActivity> centre = open();
        TextView chatNum = centre.get().findViewById(R.id.xtv_chat_num);
        assertEquals("2", chatNum.getText().toString());
        centre.get().findViewById(R.id.ll_chat).performClick();
        ListView list = AppHost.next().findViewById(R.id.lv_conversation);
        list.performItemClick(null, 0, 0);
        ListView read = AppHost.next().findViewById(R.id.lv_chat);
        assertEquals("第二条", row(read, 1, 0));
        centre.pause().resume();
        assertEquals(View.GONE, chatNum.getVisibility());
        main.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void theChatListHoldsOnlyChatsWithMessagesLatestFirst() throws Exception {
        // J65, J32: sent chats are listed latest first with their last message; a report left in the input to finish isn't sent or listed.
        MainActivity main = start(mobile()).get();
        ChatActivity.navToChat(main, "7001", TIMConversationType.C2C, "早");
        AppHost.next();
        Thread.sleep(1100);
        ChatActivity.navToChat(main, "7002", TIMConversationType.C2C, "晚");
        AppHost.next();
        ChatActivity.navToChat(main, "service", TIMConversationType.C2C, "被举报的商品:\n", false);
        ChatActivity draft = (ChatActivity) AppHost.next();
        assertEquals("被举报的商品:\n", ((TextView) draft.findViewById(R.id.et_input)).getText().toString());
        assertEquals(0, ((ListView) draft.findViewById(R.id.lv_chat)).getAdapter().getCount());
        ListView list = AppHost.launch(ChatListActivity.class).findViewById(R.id.lv_conversation);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("7002", row(list, 0, android.R.id.text1));
        assertEquals("晚", row(list, 0, android.R.id.text2));
        assertEquals("7001", row(list, 1, android.R.id.text1));
    }
}
