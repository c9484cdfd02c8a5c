/*
 * Drives the course screens under Robolectric from end to end: tests sign users in through
 * AppHost, seed courses, content and grants with direct backend calls, then open activities, tap
 * views, answer dialogs and feed activity results back by hand. Each test then checks both what
 * the screen shows and what course/detail, the list calls or the file store now return. The one
 * piece of shared state is the MOBILES counter, which hands every mobile() call a new number so
 * users made in one test never meet those of another. backend() has to run once before the tests
 * and agreed() before each one. Most helpers search laid-out view trees or fragment lists, so they
 * run the main looper for a while before reading rows.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.AppConfig;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.ui.course.ContentAdminFragment;
import com.privetia.conference.ui.course.CourseActivity;
import com.privetia.conference.ui.course.ContentControllerActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseMemberAllFragment;
import com.privetia.conference.ui.course.CourseMemberUnconfirmedFragment;
import com.privetia.conference.ui.course.CourseMidifyActivity;
import com.privetia.conference.ui.course.CourseSettiingActivity;
import com.privetia.conference.ui.course.CourseVIPActivity;
import com.privetia.conference.ui.course.CourseVIPAllActivity;
import com.privetia.conference.ui.course.UserToAuthSearchActivity;
import com.privetia.conference.ui.course.WareOrNoteAddActivity;
import com.privetia.conference.ui.main.MainActivity;
import com.privetia.conference.ui.course.WareOrNoteManageActivity;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.mvp.model.pdf.PDFMediaModel;
import com.privetia.conference.utils.EnumValues;
import com.privetia.conference.utils.PathUtils;
import com.privetia.conference.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J18-J23, J45: courses, from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Counter behind mobile(). incrementAndGet runs before the read, so the first number handed
     * out is 7301001 and the first mobile is "13917301001". Each later call gets the next value
     * exactly once.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger(7_301_000);

    /**
     * Runs once for the class, before any test. Every helper that calls AppHost.call or signs a
     * user in depends on the backend already being up.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** The user agreed to the terms at the first start (J1), as the splash screen records it; the phone has its storage. */
    @Before
    public void agreed() {
        // Writing false records that the first start is over, which is how the splash screen marks
        // the user's agreement. The key string must match the stored key character for character,
        // or the value ends up under a different name.
        SPUtils.put(RuntimeEnvironment.getApplication(), "IS_FRIST_START", false);
        // Reports external storage as mounted. picture(), the QR-code folder check and the
        // phone-file picker all read or write there.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Joins the fixed prefix to the next counter value. After two earlier calls the counter stands
     * at 7301003, so this returns "13917301003". The numbers are unique only among calls made in
     * this class's run.
     */
    static String mobile() {
        return "1391" + MOBILES.incrementAndGet(); // 1391730xxxx: this class's own numbers
    }

    /** Signs a new user in on the phone; returns the user's token for direct calls. */
    static String user(String mobile) throws Exception {
        // Signs in through the app, so this user becomes the one the next launched screens act
        // for. Later calls to user() or AppHost.signIn replace them.
        AppHost.signIn(mobile, "secret1");
        // The token comes from a second, direct login. That login works only because every user in
        // this class shares the password "secret1".
        return token(mobile);
    }

    static String token(String mobile) throws Exception {
        // Reads data.token out of the login reply. If the reply has no data object,
        // getAsJsonObject returns null and the chain fails with a NullPointerException instead of
        // a readable assertion.
        return AppHost.call("auth/login", null, "account", mobile, "password", "secret1").getAsJsonObject("data").get("token").getAsString();
    }

    /** Signs up an owner and makes a course as the create job would; returns {groupkey, owner's token, owner's mobile}. */
    static String[] course(String title, String... settings) throws Exception {
        // The owner is always a new user, and signing them in leaves the owner as the phone's
        // current user when this returns. Tests that want a visitor have to call user() or
        // AppHost.signIn afterwards.
        String owner = mobile();
        String token = user(owner);
        // Every seeded course gets the same category_id, "3", and a description built from its
        // title.
        String key = AppHost.call("course/create", token, "title", title, "description", "about " + title, "category_id", "3")
                .getAsJsonObject("data").get("groupkey").getAsString();
        // The settings arrive as name/value pairs, and groupkey is placed in front of them. For
        // example, course("X", "notify_member", "1") builds {"groupkey", key, "notify_member",
        // "1"}, an array of length 4.
        if (settings.length > 0) {
            String[] p = new String[settings.length + 2];
            p[0] = "groupkey";
            p[1] = key;
            System.arraycopy(settings, 0, p, 2, settings.length);
            // course/settings is called only when at least one pair was given. A course made
            // without settings keeps whatever the server sets on create.
            AppHost.call("course/settings", token, p);
        }
        // Callers index the result by position: [0] is the course key, [1] the owner's token, [2]
        // the owner's mobile, which is needed to sign the owner back in.
        return new String[]{key, token, owner};
    }

    /**
     * Opens the detail page straight from an Intent carrying the "groupKey" extra, with a capital
     * K, for whoever is signed in right now. Callers wait on a view afterwards because the page
     * fills in after launch.
     */
    static CourseDetailIndexActivity openCourse(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailIndexActivity.class);
        intent.putExtra("groupKey", key);
        return AppHost.launch(CourseDetailIndexActivity.class, intent);
    }

    /** Taps a view as a finger does; ButterKnife's listeners take one tap a frame, so the frame is run after it. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Works for any TextView subclass, which is why the follow button and other button-like rows
     * can be read with it too. Any other view type throws ClassCastException.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aVisitorJoinsCollectsFollowsAndSharesACourse() throws Exception {
        // J18: the course page shows the course; join, collect, follow the author and share reach the server
        String[] c = course("线性代数");
        // A second user signs in after course(), so the page is seen by a visitor rather than the
        // owner. Only the visitor gets the join menu.
        user(mobile());
        CourseDetailIndexActivity page = openCourse(c[0]);
        AppHost.waitFor(() -> "线性代数".equals(text(page, R.id.txv_course_name)));
        // The bottom menu holding the join button is visible before joining. The wait below treats
        // its disappearance as proof that the join went through.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_menu).getVisibility());
        click(page, R.id.txv_join_course);
        AppHost.waitFor(() -> page.findViewById(R.id.bottom_menu).getVisibility() == View.GONE);

        click(page, R.id.ll_collection);
        AppHost.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The course is new, so a single collect brings the count to exactly "1".
        assertEquals("1", text(page, R.id.xtv_collection_count));

        click(page, R.id.xb_is_follow);
        AppHost.waitFor(() -> "已关注".equals(text(page, R.id.xb_is_follow)));
        // The owner is also new, so following them gives exactly one fan.
        assertEquals("1粉丝", text(page, R.id.xtv_fans_count));

        click(page, R.id.ll_share);
        // Tapping share opens a dialog. The newest dialog Robolectric recorded is taken as the
        // share sheet.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Tapping a share target row is what raises the course's share count. The wait that
        // follows reads that count on the page.
        share.findViewById(R.id.ll_qq).performClick();
        AppHost.waitFor(() -> "1".equals(text(page, R.id.xtv_share_count)));
        AppHost.screenshot(page, "course-j18");
    }

    /** Taps a row that opens ModifyActivity, types the text there, confirms, and hands the answer back. */
    static void modify(Activity parent, int row, String value) {
        // No idle is run after the tap. The editor it starts is picked up as the next started
        // activity and driven directly.
        parent.findViewById(row).performClick();
        Activity editor = AppHost.next();
        ((EditText) editor.findViewById(R.id.xet_modify)).setText(value);
        click(editor, R.id.xtv_confirm);
        // Robolectric does not hand a finished activity's result back to its caller. Without this
        // line the parent's result handler never runs and the typed value never shows up there.
        shadowOf(parent).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Runs the frame so the UI updates made by the parent's result handler are in place before
        // the caller reads them.
        AppHost.idle();
    }

    /** Clicks the view showing the text inside the latest dialog (picker and ask dialogs). */
    static void clickInDialog(String label) {
        // Searches the whole window of the newest dialog, so labels inside nested pickers and
        // button bars are found as well.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // An AssertionError carrying the label makes a missing button show up in the failure
        // message, rather than as a NullPointerException on the click.
        if (v == null) throw new AssertionError("no " + label + " in the dialog");
        v.performClick();
        AppHost.idle();
    }

    /**
     * Depth-first, in child order, and the first match wins. Only views that are actually shown
     * count, so a hidden view carrying the same label is skipped. contentEquals compares
     * characters, so styled text matches plain text.
     */
    static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches. clickInDialog turns that into an assertion, and the
        // terminated-course test uses it as a poll condition.
        return null;
    }

    @Test
    public void aUserCreatesACourseAndThenEditsIt() throws Exception {
        // J19: the add-course form posts course/create and opens the new course; settings -> name edits it (course/update)
        user(mobile());
        // ADD mode gives a blank form that creates a new course when saved.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), CourseMidifyActivity.class);
        add.putExtra("attivity_type", EnumValues.AttivityType.ADD);
        CourseMidifyActivity form = AppHost.launch(CourseMidifyActivity.class, add);
        // Saving the empty form has to stop at the name check and show its toast; nothing is
        // posted.
        click(form, R.id.xb_save);
        assertEquals("请填写课程名称", ShadowToast.getTextOfLatestToast());
        modify(form, R.id.xtv_course_name, "概率论");
        modify(form, R.id.xtv_university, "复旦大学");
        modify(form, R.id.xtv_teacher, "王老师");
        // Each date row opens a picker, and confirming accepts its default date. Both dates are
        // set before saving.
        click(form, R.id.xtv_beigin_time);
        clickInDialog("确定");
        click(form, R.id.xtv_end_time);
        clickInDialog("确定");
        click(form, R.id.xb_save);
        // The success toast is shown first; after that, the new course's page is taken as the next
        // started activity.
        AppHost.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        CourseDetailIndexActivity page = (CourseDetailIndexActivity) AppHost.next();
        AppHost.waitFor(() -> "概率论".equals(text(page, R.id.txv_course_name)));
        assertEquals("复旦大学", text(page, R.id.xtv_university));
        assertEquals("王老师", text(page, R.id.xtv_teacher));

        // The new course's key is read from the extra the form put on the page it opened.
        String key = page.getIntent().getStringExtra("groupKey");
        // openSettings opens a new detail page and then settings, both for the creator who is
        // still signed in. Tapping the name row opens the editor in edit mode.
        courseName(openSettings(key)).performClick();
        CourseMidifyActivity editor = (CourseMidifyActivity) AppHost.next();
        assertEquals("概率论", text(editor, R.id.xtv_course_name));
        // No category was picked in the form. The editor shows the stored category's label, and
        // the last assertion of the test pins the stored id to AppConfig.GATE_OTHER.
        assertEquals("其它", text(editor, R.id.xtv_category));
        modify(editor, R.id.xtv_course_name, "概率论与数理统计");
        click(editor, R.id.xb_save);
        // The editor finishing is taken as the sign that course/update has returned. After that
        // the server is queried directly.
        AppHost.waitFor(editor::isFinishing);
        assertEquals("概率论与数理统计", AppHost.call("course/detail", null, "groupkey", key).getAsJsonObject("data").get("title").getAsString());
        assertEquals(AppConfig.GATE_OTHER, AppHost.call("course/detail", null, "groupkey", key).getAsJsonObject("data").get("category_id").getAsInt());
    }

    /** The rows a list shows once it has laid out. */
    static RecyclerView rows(Activity a, int id) {
        // Gives layout time to run. A RecyclerView's children are only the rows attached after
        // layout, not every item in its adapter.
        AppHost.idleFor(100);
        return (RecyclerView) a.findViewById(id);
    }

    /** The rows of the unconfirmed members' tab. */
    static View pendingRow(CourseVIPActivity vip, int i) {
        // If no unconfirmed-members fragment is found, list stays null and the cast below throws.
        // When more than one is found, the last one wins.
        View list = null;
        for (Fragment f : vip.getSupportFragmentManager().getFragments()) {
            if (f instanceof CourseMemberUnconfirmedFragment) list = f.getView().findViewById(R.id.rcv_base);
        }
        AppHost.idleFor(100);
        // Children without an accept button, such as headers or footers, are skipped, and k counts
        // only real rows. With children [header, rowA, rowB] and i = 1: the header is skipped,
        // rowA gives k 0, and rowB gives k 1, which equals i, so rowB is returned.
        for (int n = 0, k = 0; n < ((RecyclerView) list).getChildCount(); n++) {
            View row = ((RecyclerView) list).getChildAt(n);
            if (row.findViewById(R.id.xb_accept) != null && k++ == i) return row;
        }
        // Null means there are fewer than i + 1 pending rows. pending() relies on this to stop.
        return null;
    }

    /**
     * Counts by probing indexes 0, 1, 2 and so on until one comes back null. Every probe waits and
     * scans again, so n rows cost n + 1 scans.
     */
    static int pending(CourseVIPActivity vip) {
        int n = 0;
        while (pendingRow(vip, n) != null) n++;
        return n;
    }

    static JsonObject detail(String key) throws Exception {
        // Sent without a token. Tests that need a particular user's is_member send course/detail
        // with that user's token instead.
        return AppHost.call("course/detail", null, "groupkey", key).getAsJsonObject("data");
    }

    static CourseSettiingActivity openSettings(String key) {
        CourseDetailIndexActivity page = openCourse(key);
        // The settings button is waited for before it is tapped; until the page has loaded, a tap
        // would find it hidden.
        AppHost.waitFor(() -> page.findViewById(R.id.ib_setting).getVisibility() == View.VISIBLE);
        click(page, R.id.ib_setting);
        CourseSettiingActivity settings = (CourseSettiingActivity) AppHost.next();
        // A non-empty name row shows that the settings screen has loaded the course. Reads made
        // before that would see blanks.
        AppHost.waitFor(() -> ((TextView) courseName(settings)).getText().length() > 0);
        return settings;
    }

    /** The course name row of the settings screen (the member grid above it has name views of its own). */
    static View courseName(CourseSettiingActivity settings) {
        return outsideLists(settings.getWindow().getDecorView(), R.id.xtv_name);
    }

    /**
     * Matches the root too, then goes depth-first. A RecyclerView can match by its own id, but its
     * children are never searched, so the member grid's name views are never returned.
     */
    static View outsideLists(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = outsideLists(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theOwnerSetsNoticeApprovalTerminatesRepublishesShowsTheCodeAndMountsToAChannel() throws Exception {
        // J20: the settings screen of one's own course changes it on the server
        String[] c = course("微积分");
        // Creates a channel and takes its key from the owner's profile. It is then submitted and
        // published so the channel list opened at the end has a row to tap.
        AppHost.call("usershop/create", c[1], "name", "力学频道");
        String shop = AppHost.call("user/profile", c[1]).getAsJsonObject("data").get("shopkey").getAsString();
        AppHost.call("usershop/submit_audit", c[1], "shopkey", shop);
        AppHost.call("usershop/publish", c[1], "shopkey", shop);
        CourseSettiingActivity settings = openSettings(c[0]);
        // The exit button stays hidden for the owner; the member test checks the reverse.
        assertEquals(View.GONE, settings.findViewById(R.id.xb_exit_course).getVisibility());

        click(settings, R.id.sw_is_ask);
        // The switch is confirmed through the server: member_status in the detail reply is polled
        // until it reads 1.
        AppHost.waitFor(() -> detail(c[0]).get("member_status").getAsInt() == 1);
        modify(settings, R.id.xtv_notice, "周三停课");
        AppHost.waitFor(() -> "周三停课".equals(text(settings, R.id.xtv_notice)));

        // Ending the course goes through a confirm dialog. Afterwards the server reports status 5
        // for it.
        click(settings, R.id.xb_end_course);
        clickInDialog("确定");
        AppHost.waitFor(() -> "终止课程成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, detail(c[0]).get("status").getAsInt());
        // Publishing again goes through a confirm dialog too. The end button showing again means
        // the course is live once more.
        click(settings, R.id.xb_push_course);
        clickInDialog("确定");
        AppHost.waitFor(() -> "发布课程成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.xb_end_course).getVisibility());

        click(settings, R.id.xtv_qr_code);
        Activity qr = AppHost.next();
        assertEquals("微积分", text(qr, R.id.tv_course_name));
        // The course QR-code folder must hold exactly one .jpg after the QR screen opens, so a
        // second saved code would make this count fail.
        String[] codes = new java.io.File(PathUtils.getCourseQrcodePath()).list();
        assertEquals(1, codes.length);
        assertTrue(codes[0].endsWith(".jpg"));
        ((android.support.v7.widget.Toolbar) qr.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.actionbar_save, 0);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Exactly one file ends up in the image cache folder after saving.
        assertEquals(1, new File(PathUtils.getImageCachePath()).list().length);

        click(settings, R.id.ll_push_shop);
        Activity shops = AppHost.next();
        // Waits until the channel list has laid out a row containing the clickable root, not just
        // any child.
        AppHost.waitFor(() -> rows(shops, R.id.rcv_base).getChildCount() > 0 && rows(shops, R.id.rcv_base).getChildAt(0).findViewById(R.id.ll_root) != null);
        // Tapping the first channel row publishes the course to it. The server's list of that
        // channel's courses must then start with this course.
        rows(shops, R.id.rcv_base).getChildAt(0).findViewById(R.id.ll_root).performClick();
        AppHost.waitFor(() -> "发布到频道成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(c[0], AppHost.call("shop/courses", null, "shopkey", shop).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("groupkey").getAsString());
    }

    @Test
    public void withApprovalOnAJoinWaitsUntilTheOwnerConfirmsOrRejectsIt() throws Exception {
        // J20: member_status 1 makes a join pending; the owner's unconfirmed tab confirms one and rejects another
        String[] c = course("数值分析", "notify_member", "1");
        String[] asked = new String[2];
        // Two separate users each sign in in turn and ask to join. Each time the join button must
        // change to the pending label before the next user signs in.
        for (int i = 0; i < 2; i++) {
            String m = mobile();
            user(m);
            CourseDetailIndexActivity page = openCourse(c[0]);
            AppHost.waitFor(() -> "数值分析".equals(text(page, R.id.txv_course_name)));
            click(page, R.id.txv_join_course);
            AppHost.waitFor(() -> "审核中...".equals(text(page, R.id.txv_join_course)));
            asked[i] = m;
        }
        // Signs the owner back in with the mobile kept in slot [2], since the member screen acts
        // for whoever is signed in.
        AppHost.signIn(c[2], "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVIPActivity.class);
        intent.putExtra("groupKey", c[0]);
        // Passes isApproved as true in the Intent that opens the members screen.
        intent.putExtra("isApproved", true);
        CourseVIPActivity vip = AppHost.launch(CourseVIPActivity.class, intent);
        AppHost.waitFor(() -> pending(vip) == 2);
        // Accepts the first pending row. Once the count drops to 1, the remaining row is again
        // index 0 and is rejected.
        pendingRow(vip, 0).findViewById(R.id.xb_accept).performClick();
        AppHost.waitFor(() -> pending(vip) == 1);
        pendingRow(vip, 0).findViewById(R.id.xb_reject).performClick();
        AppHost.waitFor(() -> pending(vip) == 0);

        JsonObject members = AppHost.call("course/members", token(asked[0]), "groupkey", c[0]).getAsJsonObject("data");
        // After one accept and one reject, the member list's pagination total reads 2.
        assertEquals(2, members.getAsJsonObject("pagination").get("total").getAsInt());
        // Each asking user's own token gives their own is_member. The accepted user and the
        // rejected one get different values, 3 and 1.
        assertEquals(3, AppHost.call("course/detail", token(asked[0]), "groupkey", c[0]).getAsJsonObject("data").get("is_member").getAsInt());
        assertEquals(1, AppHost.call("course/detail", token(asked[1]), "groupkey", c[0]).getAsJsonObject("data").get("is_member").getAsInt());
    }

    @Test
    public void aMemberSeesNoOwnerSettingsAndLeavesTheCourse() throws Exception {
        // J20: a member's settings view hides the owner's rows; leaving closes the course page
        String[] c = course("复变函数");
        String m = mobile();
        // The member joins directly with the token user(m) returns. That call also leaves the
        // member signed in, so the settings screen opened next shows the member's view.
        AppHost.call("coursemember/join", user(m), "groupkey", c[0]);
        CourseSettiingActivity settings = openSettings(c[0]);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.xb_exit_course).getVisibility());
        // Each owner-only row is checked in turn and must be gone.
        for (int id : new int[]{R.id.ll_is_invitation, R.id.ll_is_hidden, R.id.ll_percentage, R.id.ll_authorized, R.id.xb_end_course}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }
        click(settings, R.id.xb_exit_course);
        clickInDialog("确定");
        // Leaving closes settings and shows a toast. Afterwards the member's own course/detail
        // reads is_member -1.
        AppHost.waitFor(settings::isFinishing);
        assertEquals("退出课程成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, AppHost.call("course/detail", token(m), "groupkey", c[0]).getAsJsonObject("data").get("is_member").getAsInt());
    }

    /** Picks the option with the label on the wheel of the latest option picker and confirms. */
    static void pickOption(String label) {
        // Only the first NumberPicker in the newest dialog is used, so the option picker has to
        // hold a single wheel.
        NumberPicker wheel = (NumberPicker) findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // The wheel's value is the label's index in its displayed values. A label not among them
        // gives indexOf -1.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        clickInDialog("确定");
    }

    /**
     * Depth-first, returning the first view that is an instance of the type, subclasses included.
     * Returns null when there is none.
     */
    static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the upload screen holds the OSS token it asked for when the file was picked (it asks in the background). */
    static boolean hasToken(WareOrNoteAddActivity add, String field) throws Exception {
        // Reads a private field by its exact name. If the field is renamed, this throws
        // NoSuchFieldException, and every wait built on it fails.
        java.lang.reflect.Field f = WareOrNoteAddActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(add) != null;
    }

    /** Writes a small picture to the phone's storage, where the file picker lists it. */
    static File picture(String name) throws Exception {
        // The file goes into the external storage root, where the phone-file list finds it. A file
        // already there with the same name is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream even if compress throws, so the JPEG is fully
        // written before anything lists the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void theOwnerUploadsAPhoneFileAsCoursewareIntoTheStore() throws Exception {
        // J22: courseware manager -> add -> phone file -> save uploads the file to OSS and posts courseware/upload
        String[] c = course("信号与系统");
        // The picture's file name decides the title the add screen proposes: "lesson1.jpg" becomes
        // "lesson1".
        File file = picture("lesson1.jpg");
        WareOrNoteAddActivity add = addPhoneFile(c[0], file);
        AppHost.waitFor(() -> "lesson1".equals(text(add, R.id.xtv_name)));
        // The first save comes before any price is set and has to be refused with the price toast.
        // A free item still needs the price set to 0.
        click(add, R.id.xb_save);
        assertEquals("价格不能为空，如免费的话需设置为0", ShadowToast.getTextOfLatestToast());
        modify(add, R.id.xtv_price, "0");
        // The add screen fetches its store token in the background once a file is picked. Saving
        // is tried only after that token is present.
        AppHost.waitFor(() -> hasToken(add, "imgOSS"));
        click(add, R.id.xb_save);
        AppHost.waitFor(add::isFinishing);

        JsonObject ware = AppHost.call("course/courseware", null, "groupkey", c[0]).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("lesson1", ware.get("title").getAsString());
        // source_filename holds the store key the file was uploaded under. Fetching endpoint + "/"
        // + key must return the very bytes written to the phone.
        String key = ware.get("source_filename").getAsString();
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(AppHost.server.ossEndpoint() + "/" + key).build())
                .execute().body().bytes();
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(file.toPath()), stored));
    }

    /** Puts a file into a course as the upload screen does (J22). */
    static void upload(String token, String key, String path, String title) throws Exception {
        // Creates only the server record, with no file behind it. path picks the endpoint,
        // courseware or notes. For example, title "笔记一" gets source_filename "ware/笔记一.jpg", and
        // the title also serves as mediahash.
        AppHost.call(path, token, "groupkey", key, "media_title", title, "media_description", "", "price", "0",
                "mediatype", "1", "source_filename", "ware/" + title + ".jpg", "properties", "{}", "mediahash", title);
    }

    /** The list rows (with their titles) of the content tab of the given type. */
    static List<View> contentRows(ContentControllerActivity content, int type) {
        AppHost.idleFor(100);
        List<View> rows = new ArrayList<>();
        for (Fragment f : content.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContentAdminFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rcv_base);
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Rows are told apart from other children by their delete button.
                    if (list.getChildAt(i).findViewById(R.id.rl_del) != null) rows.add(list.getChildAt(i));
                }
            }
        }
        return rows;
    }

    static String rowTitle(View row) {
        return ((TextView) row.findViewById(R.id.xtv_course_name)).getText().toString();
    }

    @Test
    public void theOwnerSeesTheCoursewareAndNotesAndRemovesOne() throws Exception {
        // J21: settings -> content management lists the course's wares and notes; delete removes one from the course
        String[] c = course("电路分析");
        upload(c[1], c[0], "courseware/upload", "第一讲");
        upload(c[1], c[0], "courseware/upload", "第二讲");
        // Two wares and one note are seeded, so the ware tab should show exactly two rows and the
        // note tab one.
        upload(c[1], c[0], "coursenote/upload", "笔记一");
        CourseSettiingActivity settings = openSettings(c[0]);
        click(settings, R.id.xtv_content);
        ContentControllerActivity content = (ContentControllerActivity) AppHost.next();
        AppHost.waitFor(() -> contentRows(content, 2).size() == 2);
        // The title is recorded before deleting because the test does not fix the row order. The
        // survivor must then be whichever of the two was not removed.
        String removed = rowTitle(contentRows(content, 2).get(0));
        contentRows(content, 2).get(0).findViewById(R.id.rl_del).performClick();
        clickInDialog("确定");
        AppHost.waitFor(() -> contentRows(content, 2).size() == 1);
        assertEquals("第一讲".equals(removed) ? "第二讲" : "第一讲", rowTitle(contentRows(content, 2).get(0)));
        // The server must also count a single remaining ware, not just the screen.
        assertEquals(1, AppHost.call("course/courseware", null, "groupkey", c[0]).getAsJsonObject("data")
                .getAsJsonObject("pagination").get("total").getAsInt());

        ((ViewPager) content.findViewById(R.id.vp_content)).setCurrentItem(2);
        // Switching the pager page makes the notes fragment create its view. Until then
        // contentRows skips it.
        AppHost.waitFor(() -> contentRows(content, 1).size() == 1);
        assertEquals("笔记一", rowTitle(contentRows(content, 1).get(0)));
    }

    /** The laid-out rows of a list that hold the given view. */
    static List<View> rowsWith(Activity a, int list, int id) {
        AppHost.idleFor(100);
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(id) != null) rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The row of the phone's note list with the title (the list holds every note on the phone). */
    static View noteRow(Activity notes, String title) {
        // The phone's note list can hold notes from other tests as well, so the row is matched by
        // title rather than by position.
        for (View row : rowsWith(notes, R.id.rcv_base, R.id.layout_item)) {
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        return null;
    }

    static int canPublish(String token, String key) throws Exception {
        // Read with the helper's own token, so can_publish_goods reports that user's right.
        return AppHost.call("course/detail", token, "groupkey", key).getAsJsonObject("data").get("can_publish_goods").getAsInt();
    }

    @Test
    public void theOwnerGrantsAUserPublishRightsAndRevokesThem() throws Exception {
        // J23: settings -> 授权 -> search a user -> grant; the list's delete revokes it
        String helper = mobile();
        String helperToken = user(helper);
        String[] c = course("材料力学");
        CourseSettiingActivity settings = openSettings(c[0]);
        click(settings, R.id.ll_authorized);
        Activity granted = AppHost.next();
        click(granted, R.id.ib_add);
        Activity search = AppHost.next();
        ((EditText) search.findViewById(R.id.xet_search)).setText(helper);
        click(search, R.id.ib_search);
        AppHost.waitFor(() -> rowsWith(search, R.id.rcv_base, R.id.layout_item).size() == 1);
        rowsWith(search, R.id.rcv_base, R.id.layout_item).get(0).findViewById(R.id.layout_item).performClick();
        clickInDialog("确定");
        // The search screen closes after a grant that succeeds; the grant test for the same user
        // twice checks that it stays open after a refusal.
        AppHost.waitFor(search::isFinishing);
        assertEquals("授权成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, canPublish(helperToken, c[0]));

        // Hands the search screen's result back by hand, which is what refreshes the granted list
        // so the new row appears.
        shadowOf(granted).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppHost.waitFor(() -> rowsWith(granted, R.id.rcv_base, R.id.ic_del).size() == 1);
        rowsWith(granted, R.id.rcv_base, R.id.ic_del).get(0).findViewById(R.id.ic_del).performClick();
        clickInDialog("确定");
        AppHost.waitFor(() -> "取消授权成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rowsWith(granted, R.id.rcv_base, R.id.ic_del).size());
        // Revoking must show both on screen and on the server, which reads 0 again.
        assertEquals(0, canPublish(helperToken, c[0]));
    }

    @Test
    public void myCoursesListsWhatIOwnAndJoinedButNotWhatWaitsForApproval() throws Exception {
        // J45: Me -> 我的课程 lists own and joined courses; a row opens the course, the edit button the editor
        String[] joined = course("线性规划");
        // The second course needs approval, so the join below stays pending and the course must
        // not appear in My Courses.
        String[] pending = course("博弈论", "notify_member", "1");
        String me = mobile();
        String token = user(me);
        AppHost.call("coursemember/join", token, "groupkey", joined[0]);
        AppHost.call("coursemember/join", token, "groupkey", pending[0]);
        // This course is made with the viewer's own token, so it is the only one they own.
        String mine = AppHost.call("course/create", token, "title", "运筹学", "category_id", "3")
                .getAsJsonObject("data").get("groupkey").getAsString();
        ((MainApplication) RuntimeEnvironment.getApplication()).initSDK(); // as every start after the consent
        MainActivity main = AppHost.launch(MainActivity.class);
        click(main, R.id.tv_tab_account);
        click(main, R.id.xtv_course_title);
        CourseActivity list = (CourseActivity) AppHost.next();
        AppHost.waitFor(() -> rowsWith(list, R.id.rcv_base, R.id.ll_root).size() == 2);
        List<View> rows = rowsWith(list, R.id.rcv_base, R.id.ll_root);
        // The owned course is listed before the joined one, and only the owned row shows the
        // "mine" badge.
        assertEquals("运筹学", rowTitle(rows.get(0)));
        assertEquals("线性规划", rowTitle(rows.get(1)));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.xtv_mine).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.xtv_mine).getVisibility());

        rows.get(1).findViewById(R.id.ll_root).performClick();
        Activity page = AppHost.next();
        // Tapping a row opens the course page with that course's key as the groupKey extra.
        assertEquals(joined[0], page.getIntent().getStringExtra("groupKey"));
        rows.get(0).findViewById(R.id.rl_update).performClick();
        // The edit button starts the editor without the tap's frame being run, so the start is
        // polled for before the editor is taken.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity editor = AppHost.next();
        assertEquals(EnumValues.AttivityType.EDIT, editor.getIntent().getSerializableExtra("attivity_type"));
        assertEquals("运筹学", text(editor, R.id.xtv_course_name));
        // The editor receives the course as a JSON string in the "course_model" extra. Its
        // groupkey must be the owned course's key.
        assertEquals(mine, new com.google.gson.Gson().fromJson(editor.getIntent().getStringExtra("course_model"), JsonObject.class).get("groupkey").getAsString());
    }

    @Test
    public void aTerminatedCourseTellsAVisitorItIsOffAndClosesButNotItsOwner() throws Exception {
        // J18: a course the owner terminated (J20) shows "课程已下架" to others; confirming closes the page
        String[] c = course("拓扑学");
        // The course is terminated with a direct call, with no screens involved.
        AppHost.call("course/terminate", c[1], "groupkey", c[0]);
        CourseDetailIndexActivity own = openCourse(c[0]);
        AppHost.waitFor(() -> "拓扑学".equals(text(own, R.id.txv_course_name)));
        // Either no dialog was ever shown or the latest one is closed; in both cases the owner
        // gets no notice.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // A visitor signs in, and their page has to raise the notice dialog. The poll repeats
        // until it appears.
        user(mobile());
        CourseDetailIndexActivity page = openCourse(c[0]);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "课程已下架") != null);
        clickInDialog("确定");
        // Confirming the notice is expected to finish the page at once, with no wait.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCommissionStaysWithinZeroToAHundredAndHidingTakesTheCourseOffTheLists() throws Exception {
        // J20: the commission editor refuses 150 and keeps 15; unticking "public" hides the course from course/list
        String[] c = course("泛函分析");
        CourseSettiingActivity settings = openSettings(c[0]);
        click(settings, R.id.xtv_percentage);
        Activity editor = AppHost.next();
        ((EditText) editor.findViewById(R.id.xet_modify)).setText("150");
        click(editor, R.id.xtv_confirm);
        assertEquals("你输入的值不在范围：0~100", ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());
        ((EditText) editor.findViewById(R.id.xet_modify)).setText("15");
        click(editor, R.id.xtv_confirm);
        // The accepted value is passed back by hand. Settings then shows it with a percent sign,
        // "15%", and stores it as 15.
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHost.waitFor(() -> "15%".equals(text(settings, R.id.xtv_percentage)));
        assertEquals(15, detail(c[0]).get("percentage").getAsInt());

        assertTrue(listed(c[0]));
        // The switch starts checked while the course is still listed. Tapping it sets hidden to 1
        // on the server.
        assertTrue(((android.widget.Switch) settings.findViewById(R.id.sw_is_hidden)).isChecked());
        click(settings, R.id.sw_is_hidden);
        AppHost.waitFor(() -> detail(c[0]).get("hidden").getAsInt() == 1);
        assertTrue(!listed(c[0]));
        // Hiding the course must leave the commission as it was.
        assertEquals(15, detail(c[0]).get("percentage").getAsInt());
    }

    static boolean listed(String key) throws Exception {
        // One page of 1000 covers every course this class creates. A course beyond the thousandth
        // would read as not listed.
        for (com.google.gson.JsonElement e : AppHost.call("course/list", null, "page_size", "1000").getAsJsonObject("data").getAsJsonArray("list")) {
            if (key.equals(e.getAsJsonObject().get("groupkey").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void aCoverPickedForANewCourseGoesToTheStoreAndIntoTheCourse() throws Exception {
        // J19: the cover is uploaded with an OSS token and saved as its key (dir + name), not as a URL
        user(mobile());
        // Grants camera permission up front, so tapping the cover does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), CourseMidifyActivity.class);
        add.putExtra("attivity_type", EnumValues.AttivityType.ADD);
        CourseMidifyActivity form = AppHost.launch(CourseMidifyActivity.class, add);
        // Taps repeatedly until an activity start is recorded. A tap that starts nothing yet does
        // not fail the test; the poll just tries again.
        AppHost.waitFor(() -> {
            click(form, R.id.iv_add_course_logo);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Activity picker = AppHost.next();
        // The picker's Intent carries the path where the cropped cover is expected. The test puts
        // its picture there in place of a crop.
        File cover = new File(picker.getIntent().getStringExtra("crop_file_path"));
        java.nio.file.Files.copy(picture("cover.jpg").toPath(), cover.toPath());
        // The picker's answer is a one-path list under "EXTRA_RESULT_SELECTION", delivered as
        // RESULT_OK.
        Intent picked = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<>(java.util.Collections.singletonList(cover.getPath())));
        shadowOf(form).receiveResult(picker.getIntent(), Activity.RESULT_OK, picked);
        // The "add" placeholder turning invisible means the form has taken the cover.
        AppHost.waitFor(() -> form.findViewById(R.id.ll_add).getVisibility() == View.INVISIBLE);

        modify(form, R.id.xtv_course_name, "实变函数");
        modify(form, R.id.xtv_university, "南京大学");
        modify(form, R.id.xtv_teacher, "李老师");
        click(form, R.id.xtv_beigin_time);
        clickInDialog("确定");
        click(form, R.id.xtv_end_time);
        clickInDialog("确定");
        click(form, R.id.xb_save);
        AppHost.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = AppHost.next().getIntent().getStringExtra("groupKey");
        String stored = detail(key).get("cover_filename").getAsString();
        // The stored cover is a store key ending in "/" plus the file name, not a URL starting
        // with http. Fetching it from the store must return the picked file's bytes.
        assertTrue(stored.endsWith("/" + cover.getName()) && !stored.startsWith("http"));
        byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(AppHost.server.ossEndpoint() + "/" + stored).build())
                .execute().body().bytes();
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(cover.toPath()), bytes));
    }

    @Test
    public void editingCoursewareToAPriceAsksAboutCommissionAndUpdatesIt() throws Exception {
        // J22: the manager's edit button opens the ware in EDIT mode; a paid price passes the commission notice
        String[] c = course("数字电路");
        upload(c[1], c[0], "courseware/upload", "门电路");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WareOrNoteManageActivity.class);
        intent.putExtra("groupKey", c[0]);
        // Type 1 opens the courseware manager, the same type addPhoneFile uses. courseUid is the
        // signed-in owner's uid.
        intent.putExtra("type", 1);
        intent.putExtra("courseUid", UserModel.fromPrefJson().getUid());
        WareOrNoteManageActivity manage = AppHost.launch(WareOrNoteManageActivity.class, intent);
        AppHost.waitFor(() -> rowsWith(manage, R.id.rcv_base, R.id.rl_update).size() == 1);
        rowsWith(manage, R.id.rcv_base, R.id.rl_update).get(0).findViewById(R.id.rl_update).performClick();
        WareOrNoteAddActivity edit = (WareOrNoteAddActivity) AppHost.next();
        AppHost.waitFor(() -> "门电路".equals(text(edit, R.id.xtv_name)));
        // The ware was uploaded with price "0", so the edit screen shows "0元".
        assertEquals("0元", text(edit, R.id.xtv_price));
        modify(edit, R.id.xtv_name, "组合逻辑");
        modify(edit, R.id.xtv_price, "5");
        click(edit, R.id.xb_save);
        // A paid price makes saving ask about commission first, and the change is posted only
        // after confirming.
        clickInDialog("确定");
        AppHost.waitFor(edit::isFinishing);
        JsonObject ware = AppHost.call("course/courseware", null, "groupkey", c[0]).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("组合逻辑", ware.get("title").getAsString());
        // base_price is compared as text, "5", whatever type the server sends it as.
        assertEquals("5", ware.get("base_price").getAsString());
    }

    @Test
    public void aLocalNoteGoesIntoTheCourseWithItsPicturesMovedToTheStore() throws Exception {
        // J22: course notes -> add -> 笔记 picks a local note; its pictures are uploaded and the note points at them
        ((MainApplication) RuntimeEnvironment.getApplication()).initSDK(); // the notes database starts with the SDKs after consent
        String[] c = course("有机化学");
        File image = picture("benzene.jpg");
        File text = new File(Environment.getExternalStorageDirectory(), "note1.txt");
        // The note body is HTML whose image points at an absolute local path. Uploading has to
        // replace that path with a store URL.
        java.nio.file.Files.write(text.toPath(), ("<p>苯环</p><img src=\"" + image.getPath() + "\">").getBytes("UTF-8"));
        NoteModel note = new NoteModel();
        // The id is built from the course key, so notes saved by different runs of this test never
        // share an id.
        note.setId("n-" + c[0]);
        note.setTitle("苯的结构");
        note.setFileType(EnumValues.MediaType.笔记.value);
        note.setExtension("txt");
        note.setFilePath(text.getPath());
        note.setCreateTime("2026-01-01 10:00:00");
        note.setUpdateTime("2026-01-01 10:00:00");
        // Saves the note to the phone's notes database. initSDK has to run first for that database
        // to be available.
        note.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WareOrNoteManageActivity.class);
        intent.putExtra("groupKey", c[0]);
        // Type 2 opens the notes manager, in contrast to the courseware manager opened with type
        // 1.
        intent.putExtra("type", 2);
        intent.putExtra("courseUid", UserModel.fromPrefJson().getUid());
        WareOrNoteManageActivity manage = AppHost.launch(WareOrNoteManageActivity.class, intent);
        click(manage, R.id.iv_add);
        WareOrNoteAddActivity add = (WareOrNoteAddActivity) AppHost.next();
        click(add, R.id.layout_change_file);
        pickOption("笔记");
        // Picking the notes option starts the note list without the tap's frame being run, so the
        // start is polled for.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity notes = AppHost.next();
        AppHost.waitFor(() -> noteRow(notes, "苯的结构") != null);
        noteRow(notes, "苯的结构").findViewById(R.id.layout_item).performClick();
        // The note list's result is fed back by hand, and the frame is run so the add screen shows
        // the note's title before it is read.
        shadowOf(add).receiveResult(notes.getIntent(), shadowOf(notes).getResultCode(), shadowOf(notes).getResultIntent());
        AppHost.idle();
        assertEquals("苯的结构", text(add, R.id.xtv_name));
        modify(add, R.id.xtv_price, "0");
        click(add, R.id.xb_save);
        AppHost.waitFor(add::isFinishing);

        JsonObject uploaded = AppHost.call("course/notes", null, "groupkey", c[0]).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("苯的结构", uploaded.get("title").getAsString());
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(AppHost.server.ossEndpoint() + "/" + uploaded.get("source_filename").getAsString()).build()).execute().body().string();
        // Cuts out the first src value: the start is just after `src="` (five characters) and the
        // end is the next quote. With `<img src="U">`, the result is U.
        String src = body.substring(body.indexOf("src=\"") + 5, body.indexOf("\"", body.indexOf("src=\"") + 5));
        // The rewritten src must point into the store and keep the picture's file name. Fetching
        // it must return the original picture bytes.
        assertTrue(src, src.startsWith(AppHost.server.ossEndpoint() + "/") && src.endsWith("/benzene.jpg"));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(image.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(src).build()).execute().body().bytes()));
    }

    @Test
    public void collectingAndFollowingAreUndoneAndAGuestIsSentToLogIn() throws Exception {
        // J18: a second tap uncollects; unfollowing asks first; a guest's join opens the login screen instead
        String[] c = course("量子力学");
        user(mobile());
        CourseDetailIndexActivity page = openCourse(c[0]);
        AppHost.waitFor(() -> "量子力学".equals(text(page, R.id.txv_course_name)));
        click(page, R.id.ll_collection);
        AppHost.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping collect a second time undoes the first, and the counter returns to "0" on both
        // the page and the server.
        click(page, R.id.ll_collection);
        AppHost.waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(page, R.id.xtv_collection_count));
        assertEquals(0, detail(c[0]).get("count_collections").getAsInt());

        click(page, R.id.xb_is_follow);
        AppHost.waitFor(() -> "已关注".equals(text(page, R.id.xb_is_follow)));
        // Unfollowing asks for confirmation. The button text goes back to "关注" and the fans count
        // to zero.
        click(page, R.id.xb_is_follow);
        clickInDialog("确定");
        AppHost.waitFor(() -> "关注".equals(text(page, R.id.xb_is_follow)));
        assertEquals("0粉丝", text(page, R.id.xtv_fans_count));

        // After logout the same course is opened again by a guest.
        MainApplication.logout();
        CourseDetailIndexActivity guest = openCourse(c[0]);
        AppHost.waitFor(() -> "量子力学".equals(text(guest, R.id.txv_course_name)));
        click(guest, R.id.txv_join_course);
        // Joining as a guest starts the login screen instead. getNextStartedActivity consumes that
        // start.
        assertEquals("com.privetia.conference.ui.auth.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The member count stays at 1, so the guest's tap added no one.
        assertEquals(1, detail(c[0]).get("count_members").getAsInt());
    }

    @Test
    public void grantingTheSameUserTwiceIsRefusedWithTheServersReason() throws Exception {
        // J23: the search screen shows why a grant failed and stays open
        String helper = mobile();
        user(helper);
        String[] c = course("热力学");
        // Grants the helper once, directly. The uid comes from the first user/search hit for the
        // helper's mobile.
        AppHost.call("publish_auth/add", c[1], "to_uid", String.valueOf(AppHost.call("user/search", c[1], "keyword", helper)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("uid").getAsInt()), "trade_area", "1", "groupkey", c[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserToAuthSearchActivity.class);
        // Opens the search screen for a course grant, passing the course key and an empty shop
        // key.
        intent.putExtra("tradeArea", EnumValues.LocateValueType.课程.value);
        intent.putExtra("groupkey", c[0]);
        intent.putExtra("shopkey", "");
        Activity search = AppHost.launch(UserToAuthSearchActivity.class, intent);
        ((EditText) search.findViewById(R.id.xet_search)).setText(helper);
        click(search, R.id.ib_search);
        AppHost.waitFor(() -> rowsWith(search, R.id.rcv_base, R.id.layout_item).size() == 1);
        rowsWith(search, R.id.rcv_base, R.id.layout_item).get(0).findViewById(R.id.layout_item).performClick();
        clickInDialog("确定");
        // The toast carries the server's refusal text. The screen must stay open, unlike after a
        // grant that succeeds.
        AppHost.waitFor(() -> "授权失败！原因：该用户已获得授权".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!search.isFinishing());
    }

    /** The rows of the all-members tab. */
    static List<View> memberRows(CourseVIPActivity vip) {
        AppHost.idleFor(100);
        List<View> rows = new ArrayList<>();
        for (Fragment f : vip.getSupportFragmentManager().getFragments()) {
            // Only the all-members fragment's rows are read, and of those only the ones that have
            // a delete button.
            if (f instanceof CourseMemberAllFragment && f.getView() != null) {
                RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.rcv_base);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i).findViewById(R.id.ic_del) != null) rows.add(list.getChildAt(i));
                }
            }
        }
        return rows;
    }

    @Test
    public void theOwnerRemovesAMemberButNotThemselvesAndAMemberGetsTheReadOnlyList() throws Exception {
        // J20: settings -> 查看全部: the owner's tab removes a member; the creator's own row refuses; a member sees CourseVIPAll
        String[] c = course("弹性力学");
        String m = mobile();
        String token = user(m);
        AppHost.call("coursemember/join", token, "groupkey", c[0]);
        // The member joined through the direct call and is still signed in, so "view all" on their
        // settings opens the read-only CourseVIPAll screen.
        CourseSettiingActivity asMember = openSettings(c[0]);
        click(asMember, R.id.tv_look_all);
        assertTrue(AppHost.next() instanceof CourseVIPAllActivity);

        // Signs the owner back in, so the same tap now opens the editable members screen.
        AppHost.signIn(c[2], "secret1");
        CourseSettiingActivity settings = openSettings(c[0]);
        click(settings, R.id.tv_look_all);
        CourseVIPActivity vip = (CourseVIPActivity) AppHost.next();
        AppHost.waitFor(() -> memberRows(vip).size() == 2);
        View own = null, member = null;
        // The "mine" badge separates the creator's own row from the member's. Exactly two rows are
        // expected.
        for (View row : memberRows(vip)) {
            if (row.findViewById(R.id.xtv_mine).getVisibility() == View.VISIBLE) own = row;
            else member = row;
        }
        own.findViewById(R.id.ic_del).performClick();
        // Deleting the creator's own row is refused at once with a toast, before any confirm
        // dialog.
        assertEquals("删除失败：创建者不允许删除自己", ShadowToast.getTextOfLatestToast());
        member.findViewById(R.id.ic_del).performClick();
        clickInDialog("确定");
        AppHost.waitFor(() -> memberRows(vip).size() == 1);
        // The removed member's own course/detail reads is_member -1.
        assertEquals(-1, AppHost.call("course/detail", token, "groupkey", c[0]).getAsJsonObject("data").get("is_member").getAsInt());
    }

    @Test
    public void aPdfWithAVoiceNoteGoesUpWithTheVoiceMovedToTheStore() throws Exception {
        // J22: a PDF's voice annotations are uploaded first and the PDF then points at their store URLs
        String[] c = course("大学物理");
        File voice = new File(Environment.getExternalStorageDirectory(), "voice1.mp3");
        // A tiny voice file with fixed contents. Only its bytes matter, since they are compared
        // after the upload.
        java.nio.file.Files.write(voice.toPath(), new byte[]{73, 68, 51, 3, 0, 0, 0, 0, 0, 0});
        File pdf = new File(Environment.getExternalStorageDirectory(), "handout.pdf");
        // A minimal one-page PDF written as single-byte text. ISO-8859-1 maps each character to
        // one byte, so the bytes are exactly the characters written.
        java.nio.file.Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
                + "trailer << /Root 1 0 R /Size 4 >>\nstartxref\n0\n%%EOF\n").getBytes("ISO-8859-1"));
        com.radaee.pdf.Document doc = new com.radaee.pdf.Document();
        // Open must return 0 for the file to count as opened; the empty string is passed as the
        // password.
        assertEquals(0, doc.Open(pdf.getPath(), ""));
        PDFMediaModel media = new PDFMediaModel();
        media.setFilePath(voice.getPath());
        media.setType(EnumValues.MediaType.音频.value);
        // The annotation's name carries the serialized media model, which gives the local voice
        // path. After the upload the same name is parsed back to find the store URL.
        doc.GetPage(0).AddAnnot(13, new float[]{10, 10, 30, 30}, 0xFF0000FF, 1, media.toString());
        // Saves the annotation into the file and closes the document, before the app picks the
        // file.
        assertTrue(doc.Save());
        doc.Close();

        WareOrNoteAddActivity add = addPhoneFile(c[0], pdf);
        AppHost.waitFor(() -> "handout".equals(text(add, R.id.xtv_name)));
        modify(add, R.id.xtv_price, "0");
        // A PDF waits for the document token rather than the image one.
        AppHost.waitFor(() -> hasToken(add, "docOSS"));
        click(add, R.id.xb_save);
        AppHost.waitFor(add::isFinishing);

        JsonObject ware = AppHost.call("course/courseware", null, "groupkey", c[0]).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The ware's mediatype must read as a document.
        assertEquals(EnumValues.MediaType.文档.value, ware.get("mediatype").getAsInt());
        File stored = new File(Environment.getExternalStorageDirectory(), "stored.pdf");
        java.nio.file.Files.write(stored.toPath(), new OkHttpClient().newCall(new Request.Builder()
                .url(AppHost.server.ossEndpoint() + "/" + ware.get("source_filename").getAsString()).build()).execute().body().bytes());
        // The downloaded copy is reopened with the same Document object, which was closed after
        // saving.
        assertEquals(0, doc.Open(stored.getPath(), ""));
        com.radaee.pdf.Page page = doc.GetPage(0);
        page.ObjsStart();
        // The annotation's name, parsed back, must now give a store URL ending in the voice file's
        // name. Fetching that URL must return the original bytes.
        String url = PDFMediaModel.getModel(page.GetAnnot(0).GetName()).getFilePath();
        assertTrue(url, url.startsWith(AppHost.server.ossEndpoint() + "/") && url.endsWith("/voice1.mp3"));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(voice.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes()));
    }

    /** Courseware manager of the course -> add -> 手机文件 -> the given file picked from the file dialog. */
    private WareOrNoteAddActivity addPhoneFile(String groupKey, File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WareOrNoteManageActivity.class);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("type", 1);
        intent.putExtra("courseUid", UserModel.fromPrefJson().getUid());
        WareOrNoteManageActivity manage = AppHost.launch(WareOrNoteManageActivity.class, intent);
        click(manage, R.id.iv_add);
        WareOrNoteAddActivity add = (WareOrNoteAddActivity) AppHost.next();
        click(add, R.id.layout_change_file);
        // Choosing the phone-files option opens a file dialog. Its first ListView is the file
        // list.
        pickOption("手机文件");
        ListView files = (ListView) findType(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // Adapter items are compared to the file with File.equals, and every matching item is
            // clicked. When nothing matches, no file is picked and the caller's waits for a name
            // or token never succeed.
            if (file.equals(files.getAdapter().getItem(i))) files.performItemClick(null, i, i);
        }
        return add;
    }
}
