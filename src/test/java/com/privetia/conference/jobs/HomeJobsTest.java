/*
 * Robolectric tests drive the app's home, find and search screens against a backend that backend()
 * starts and seeds once for the class with an author, two courses, a published channel and a note
 * goods item. Before each test, agreed() marks the terms as accepted, starts the SDKs and grants
 * storage and camera access. Most tests then sign in with a mobile number of their own through
 * main() and read the shared seeded data. Helpers find text, rows and fragments by walking the
 * view and fragment trees, and poll until asynchronous server replies appear. Screen changes are
 * checked through Robolectric's started-activity queues, which scan() and nextStarted() consume.
 */
package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import com.privetia.conference.libs.zxing.activity.CaptureActivity;
import com.privetia.conference.mvp.model.note.NoteModel;
import com.privetia.conference.ui.course.CategoryAllActivity;
import com.privetia.conference.ui.course.CourseCardActivity;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;
import com.privetia.conference.ui.course.CourseSearchActivity;
import com.privetia.conference.ui.course.FindCourseCardFragment;
import com.privetia.conference.ui.find.FindMediaCradFragment;
import com.privetia.conference.ui.goods.GoodsSearchActivity;
import com.privetia.conference.ui.main.AccountInfoFragment;
import com.privetia.conference.ui.main.FindFragment;
import com.privetia.conference.ui.main.GoodsCardFragment;
import com.privetia.conference.ui.note.richedit.ImageGalleryActivity;
import backend.TestStore;
import com.privetia.conference.ui.push.PushListActivity;
import com.privetia.conference.utils.PrefUtils;
import org.robolectric.shadows.ShadowDialog;
import com.privetia.conference.ui.main.SearchAllFragment;
import com.privetia.conference.ui.course.WareAndNoteDetailActivity;
import com.privetia.conference.ui.shop.ShopDetailIndexActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import com.privetia.conference.ui.main.MainSearchActivity;
import com.privetia.conference.ui.main.NoteFragment;
import com.privetia.conference.ui.main.TestHomePageFragment;
import com.privetia.conference.ui.shop.FindShopCradFragment;
import com.privetia.conference.ui.shop.ShopSearchActivity;
import com.privetia.conference.utils.EnumValues;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.app.MainApplication;
import com.privetia.conference.utils.SPUtils;
import com.privetia.conference.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J10..J17: the home and find tabs, search and scanning, each against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set once in backend() and only read by the tests: the author's session token and the keys of
     * the seeded course, channel and note goods item.
     */
    static String token, groupkey, shopkey, goodskey;

    @BeforeClass
    public static void backend() throws Exception {
        // The backend must be up before any call below, since every seeding step goes through
        // AppHost.call.
        AppHost.startBackend();
        // An author with a course, a published channel and a note goods item in 发现, each viewed often so featured lists show them.
        token = register("13900001000").getAsJsonObject("data").get("token").getAsString();
        // Category 4 here and category 3 for the next course differ, so aCategoryListsItsCourses
        // can show one course under its category and not the other.
        groupkey = AppHost.call("course/create", token, "title", "线性代数精讲", "category_id", "4", "description", "数学 矩阵")
                .getAsJsonObject("data").get("groupkey").getAsString();
        AppHost.call("course/create", token, "title", "宏观经济学", "category_id", "3");
        AppHost.call("user/update-profile", token, "nickname", "数学王老师", "realname", "王明", "university", "北京大学", "class", "数学1班");
        AppHost.call("usershop/create", token, "name", "数学频道", "intro", "每周更新");
        AppHost.call("usershop/submit_audit", token);
        AppHost.call("usershop/publish", token);
        // The channel's key is read back from the author's profile, since the create, audit and
        // publish calls above are not read for a key.
        shopkey = AppHost.call("user/profile", token).getAsJsonObject("data").get("shopkey").getAsString();
        // Creating the media returns only a mediakey; publishing it in trade area 2 is what lists
        // it as goods.
        String mediakey = AppHost.call("media/create", token, "media_title", "微积分笔记", "source_filename", "notes/a.pdf", "cls_value", "1",
                "media_description", "数学分析")
                .getAsJsonObject("data").get("mediakey").getAsString();
        AppHost.call("media/publish", token, "mediakey", mediakey, "trade_area", "2", "cls_value", "1");
        // The goods key is taken from the first row of a keyword search for the media's title in
        // trade area 2, so it relies on that title matching the just-published item first.
        goodskey = AppHost.call("goods/list", token, "trade_area", "2", "keyword", "微积分笔记").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("goodskey").getAsString();
        // Twenty views each for the course, the channel and the goods item.
        for (int i = 0; i < 20; i++) {
            AppHost.call("course/view", token, "groupkey", groupkey);
            AppHost.call("shop/detail", token, "shopkey", shopkey);
            AppHost.call("goods/detail", token, "goodskey", goodskey);
        }
    }

    /**
     * Registers a mobile number and returns the server's JSON reply, from which backend() reads
     * data.token.
     */
    static JsonObject register(String mobile) throws Exception {
        // The code must be requested first: the next line reads back the code the server issued
        // for this number, which is what the registration checks.
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        return AppHost.call("auth/register", null, "mobile", mobile, "password", "secret1", "password_confirmation", "secret1",
                "mobile_code", AppHost.server.code(mobile));
    }

    /** The user agreed to the terms at an earlier start, so the SDKs run as they do at every later start; the phone has its storage. */
    @Before
    public void agreed() {
        // Written before initSDK() so the start runs as a later start rather than as the first
        // one.
        SPUtils.put(MainApplication.getContext(), "IS_FRIST_START", false);
        MainApplication.getContext().initSDK();
        // Mounted external storage plus the granted permissions below keep screens from stopping
        // at a storage or permission prompt.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Pre-order, depth-first: a view's own text comes before its children's, so list order
        // follows the layout's order of children.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Waits until the view shows the text, laying it out at the screen's width and full height so that rows below the fold count. */
    static void waitForText(View view, String text) {
        // Width comes from the display so rows wrap as on the device; the text search below only
        // sees views that measure and layout attach.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        AppHost.waitFor(() -> {
            // Re-measured on every poll because server data arrives asynchronously; AT_MOST 4000
            // px lets a list grow well past the screen so a RecyclerView attaches rows a real
            // screen would not show yet.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
            return texts(view).contains(text);
        });
        // After a match, asks for a fresh layout pass and idles 100 ms so the forced measurement
        // is followed by a normal layout before the test goes on.
        view.requestLayout();
        AppHost.idleFor(100);
    }

    /** The first fragment of the type among the activity's fragments and theirs. */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Depth-first over each manager's fragments, so a type nested in a pager is found; returns
        // null when no fragment matches, and callers then fail on getView().
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched into; a detached fragment's children are skipped.
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the tab titled so in the tab strip, as a user switches pages. */
    static void page(View strip, String title) {
        // The click result is not checked: if no tab shows the title, nothing changes and a later
        // waitForText times out instead.
        clickText(strip, title);
        AppHost.idleFor(500);
    }

    /**
     * Taps the first TextView, depth-first, whose text equals the given text exactly, and returns
     * whether a tap was handled.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // performClick returns false when the view has no click listener, and the search then
            // goes on to later siblings, so a label without a listener does not stop a clickable
            // match further on.
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a bottom tab and lets its pages lay out. */
    static void tab(MainActivity main, int id) {
        // Tabs are found by view id on the activity, not by title, and 500 ms lets the tab's
        // fragments attach before tests look them up.
        main.findViewById(id).performClick();
        AppHost.idleFor(500);
    }

    /**
     * Signs in before launching, so MainActivity starts with that user's session and its first
     * requests carry it.
     */
    static MainActivity main(String mobile) throws Exception {
        AppHost.signIn(mobile, "secret1");
        return AppHost.launch(MainActivity.class);
    }

    /** Types the keyword into the screen's search box and presses its search button. */
    static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.xet_search)).setText(keyword);
        // Idling only runs what the click queued; results come back later, so callers follow with
        // waitForText.
        screen.findViewById(R.id.ib_search).performClick();
        AppHost.idle();
    }

    @Test
    public void tabsOpenWithServerData() throws Exception {
        // Each of the four tabs opens with its data, and switching shows one tab at a time.
        NoteModel note = new NoteModel();
        note.setId("tab-note");
        note.setTitle("组会记录");
        note.setFileType(EnumValues.MediaType.笔记.value);
        note.setExtension("html");
        note.setFilePath("notes/tab-note.html");
        note.setCreateTime("2026-01-05 09:00:00");
        note.save();
        // The author follows the new user, which is why the account tab's fans count must read 1.
        AppHost.call("follow/add", token, "to_uid", String.valueOf(AppHost.signIn("13900001001", "secret1").getUid()));
        MainActivity main = main("13900001001");
        // Waiting on the home categories first makes sure the home tab has loaded before switching
        // away from it.
        waitForText(main.findViewById(R.id.rcv_course_type), "经济学");
        tab(main, R.id.tv_tab_find);
        FindMediaCradFragment find = fragment(main.getSupportFragmentManager(), FindMediaCradFragment.class);
        waitForText(find.getView(), "微积分笔记");
        // After switching to find, the home fragment still exists but must not be visible, so only
        // one tab shows at a time.
        assertFalse(fragment(main.getSupportFragmentManager(), TestHomePageFragment.class).isVisible());
        tab(main, R.id.tv_tab_note);
        waitForText(fragment(main.getSupportFragmentManager(), NoteFragment.class).getView(), "组会记录");
        tab(main, R.id.tv_tab_account);
        View me = fragment(main.getSupportFragmentManager(), AccountInfoFragment.class).getView();
        // The account tab shows the mobile number masked rather than in full.
        waitForText(me, "139****1001");
        assertEquals("1", ((TextView) me.findViewById(R.id.xtv_fans_count)).getText().toString());
        tab(main, R.id.tv_tab_home);
        // Returning home reverses the switch: home visible again and the account fragment hidden.
        assertTrue(fragment(main.getSupportFragmentManager(), TestHomePageFragment.class).isVisible());
        assertFalse(fragment(main.getSupportFragmentManager(), AccountInfoFragment.class).isVisible());
    }

    @Test
    public void homeShowsBannersCategoriesFeaturedAndTabbedGoods() throws Exception {
        // J10: home tab -> banner, categories, featured courses/channels/goods; the 笔记 and 试题 pages list goods of their kind.
        MainActivity main = main("13900001002");
        waitForText(main.findViewById(R.id.banner), "欢迎使用");
        waitForText(main.findViewById(R.id.rcv_course_type), "管理学");
        waitForText(main.findViewById(R.id.rcv_course), "线性代数精讲");
        waitForText(main.findViewById(R.id.rcv_shop), "数学频道");
        waitForText(main.findViewById(R.id.rcv_media), "微积分笔记");
        AppHost.screenshot(main, "home-1");
        // The goods pages sit in vp_tab, while the titles are tapped in pager_tab, a separate
        // strip.
        ViewPager pages = main.findViewById(R.id.vp_tab);
        page(main.findViewById(R.id.pager_tab), "笔记");
        // Position 1 is the 笔记 page just selected; the adapter is asked for the fragment at that
        // position so its own view can be searched.
        GoodsCardFragment notes = (GoodsCardFragment) pages.getAdapter().instantiateItem(pages, 1);
        waitForText(notes.getView(), "微积分笔记");
        page(main.findViewById(R.id.pager_tab), "试题");
        GoodsCardFragment tests = (GoodsCardFragment) pages.getAdapter().instantiateItem(pages, 2);
        // The 试题 page shows its empty view, and the next line checks the note goods did not leak
        // onto it.
        waitForText(tests.getView(), "暂无数据");
        assertFalse(texts(tests.getView()).contains("微积分笔记"));
    }

    /** Taps the home tab's scan button and hands the code back as the scanner screen does (request 104, extra "result"). */
    static void scan(MainActivity main, String code) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains requests left by earlier scans, popping one matching entry from the application's
        // started queue for each, so the checks below see only this tap.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            app.getNextStartedActivity();
        }
        main.findViewById(R.id.iv_qrcode).performClick();
        AppHost.idle(); // lets the click listener take clicks again
        // The tap must have started the scanner for a result, with request code 104.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(104, scanner.requestCode);
        // Removes the scanner's own entry from the application queue, so the next nextStarted()
        // returns the screen the code opens, not the scanner.
        app.getNextStartedActivity();
        // Delivers the code as the scanner would, in the "result" extra with RESULT_OK, reusing
        // the request's intent to match it to request 104.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }

    /**
     * Waits until an activity start has been queued, then pops and returns the oldest one, which
     * may be a start left by an earlier step.
     */
    static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        waitForText(list, text);
        // Only rows currently attached are checked; waitForText has already laid the list out tall
        // enough to attach the row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Failing here, rather than returning, keeps a missing row from passing silently.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void aFeaturedPictureIsFetchedAndOpenedWhileOtherGoodsOpenTheirDetail() throws Exception {
        // J10's rule: a featured picture is fetched from the store and shown in the gallery; any other kind opens its detail screen.
        String file = "home-pic" + System.nanoTime() + ".png";
        TestStore.put(AppHost.server, file, new byte[]{(byte) 0x89, 'P', 'N', 'G'}, "image/png");
        // The source filename is the store's endpoint plus the file name, so the app fetches the
        // picture from that address.
        String mediakey = AppHost.call("media/create", token, "media_title", "函数图像", "source_filename", AppHost.server.ossEndpoint() + "/" + file,
                "mediatype", String.valueOf(EnumValues.MediaType.图片.value)).getAsJsonObject("data").get("mediakey").getAsString();
        AppHost.call("media/publish", token, "mediakey", mediakey, "trade_area", "2", "cls_value", "4");
        // Publishing creates a goods item; its key is read back from the media's detail.
        String picture = AppHost.call("media/detail", token, "mediakey", mediakey).getAsJsonObject("data").get("goodskey").getAsString();
        // Twenty detail views, as in backend(), so the picture appears among the featured goods.
        for (int i = 0; i < 20; i++) {
            AppHost.call("goods/detail", token, "goodskey", picture);
        }
        MainActivity main = main("13900001015");
        RecyclerView featured = main.findViewById(R.id.rcv_media);
        tapRow(featured, "函数图像");
        // A picture opens the gallery screen rather than a detail screen.
        Intent gallery = nextStarted();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The seeded note goods in the same list opens its detail screen, carrying its key in the
        // "goodskey" extra.
        tapRow(featured, "微积分笔记");
        Intent detail = nextStarted();
        assertEquals(WareAndNoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(goodskey, detail.getStringExtra("goodskey"));
    }

    @Test
    public void scanningACourseCodeOpensTheCourse() throws Exception {
        // J11: a course's share code opens the course once the server knows it.
        MainActivity main = main("13900001003");
        // A share page on the share host with the course's key; the course screen receives it as
        // "groupKey" with a capital K.
        scan(main, "http://share-host.example/share/index.html?groupkey=" + groupkey);
        Intent course = nextStarted();
        assertEquals(CourseDetailIndexActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(groupkey, course.getStringExtra("groupKey"));
    }

    @Test
    public void goodsAndChannelCodesOpenTheirScreensAndOtherCodesAreRefused() throws Exception {
        // J11's rules: goods and channel codes open their screens directly; a foreign code and an unknown course are refused.
        MainActivity main = main("13900001010");
        // Goods and channel codes use their own share pages and open their screens with the key
        // from the code.
        scan(main, "http://share-host.example/share/goods.html?goodskey=" + goodskey);
        Intent goods = nextStarted();
        assertEquals(WareAndNoteDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(goodskey, goods.getStringExtra("goodskey"));
        scan(main, "http://share-host.example/share/shop.html?shopkey=" + shopkey);
        Intent shop = nextStarted();
        assertEquals(ShopDetailIndexActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(shopkey, shop.getStringExtra("shopkey"));
        // Same course key but on another host: refused before any server call, so the toast can be
        // checked at once.
        scan(main, "http://elsewhere.example/share/index.html?groupkey=" + groupkey);
        assertEquals("不是合法的二维码", ShadowToast.getTextOfLatestToast());
        // A course key the server does not know is on the right host, so the app asks the server
        // first and the toast appears only after the reply, hence waitFor.
        scan(main, "http://share-host.example/share/index.html?groupkey=Gnothere");
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("课程不存在"));
        // scan() already took the scanner's entries, so an empty queue means neither refused code
        // opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void globalSearchFindsUsersGoodsCoursesAndChannels() throws Exception {
        // J12: home -> search: the 全部 page shows the matching author, goods, course and channel.
        MainActivity main = main("13900001004");
        // The search button sits on the main screen and opens MainSearchActivity, taken from the
        // started screens by AppHost.next().
        main.findViewById(R.id.ib_search).performClick();
        Activity screen = AppHost.next();
        assertTrue(screen instanceof MainSearchActivity);
        search(screen, "数学");
        // One keyword is matched across users, goods, courses and channels; each kind must show up
        // on the 全部 page.
        View all = fragment(((MainSearchActivity) screen).getSupportFragmentManager(), SearchAllFragment.class).getView();
        for (String found : new String[]{"数学王老师", "微积分笔记", "线性代数精讲", "数学频道"}) {
            waitForText(all, found);
        }
        AppHost.screenshot(screen, "search-all");
    }

    @Test
    public void globalSearchIgnoresAnEmptyKeywordAndKeepsEachKeywordOnceNewestFirst() throws Exception {
        // J12's rules: an empty box searches nothing; a repeated keyword moves to the front of the history, and a chip searches again.
        MainActivity main = main("13900001013");
        main.findViewById(R.id.ib_search).performClick();
        MainSearchActivity screen = (MainSearchActivity) AppHost.next();
        // An empty keyword must leave the results area hidden.
        search(screen, "");
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_content).getVisibility());
        search(screen, "数学");
        search(screen, "线性");
        // 数学 searched again after 线性: the history must keep it once and move it to the front.
        search(screen, "数学");
        // After ib_clear the history bar must be visible, and its chips are read as the flow
        // layout's texts.
        screen.findViewById(R.id.ib_clear).performClick();
        AppHost.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_history_bar).getVisibility());
        // Newest first, each keyword once: 数学, 线性.
        assertEquals(Arrays.asList("数学", "线性"), texts(screen.findViewById(R.id.flowlayout)));
        // Tapping a chip puts its keyword in the box and searches again, so the course for 线性
        // appears.
        clickText(screen.findViewById(R.id.flowlayout), "线性");
        AppHost.idle();
        assertEquals("线性", ((EditText) screen.findViewById(R.id.xet_search)).getText().toString());
        waitForText(fragment(screen.getSupportFragmentManager(), SearchAllFragment.class).getView(), "线性代数精讲");
    }

    @Test
    public void courseSearchListsMatchingCourses() throws Exception {
        // J13: find -> 课程 -> search lists the matching course.
        MainActivity main = main("13900001005");
        tab(main, R.id.tv_tab_find);
        // The find tab's search button opens a screen for the current page, so the page must be
        // switched before tapping it.
        page(main.findViewById(R.id.pager_market), "课程");
        fragment(main.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.iv_search).performClick();
        Activity screen = AppHost.next();
        assertEquals(CourseSearchActivity.class, screen.getClass());
        search(screen, "线性");
        waitForText(screen.findViewById(R.id.rcv_base), "线性代数精讲");
    }

    @Test
    public void channelSearchListsMatchingChannels() throws Exception {
        // J14: find -> 频道 -> search lists the matching channel.
        MainActivity main = main("13900001006");
        tab(main, R.id.tv_tab_find);
        page(main.findViewById(R.id.pager_market), "频道");
        fragment(main.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.iv_search).performClick();
        Activity screen = AppHost.next();
        assertTrue(screen instanceof ShopSearchActivity);
        search(screen, "数学");
        waitForText(screen.findViewById(R.id.rcv_base), "数学频道");
    }

    @Test
    public void goodsSearchListsMatchingGoods() throws Exception {
        // J15: find -> 手谈 -> search lists the matching goods.
        MainActivity main = main("13900001007");
        tab(main, R.id.tv_tab_find);
        // Without switching pages, the find tab's first page is used, and its search opens
        // GoodsSearchActivity.
        fragment(main.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.iv_search).performClick();
        Activity screen = AppHost.next();
        assertEquals(GoodsSearchActivity.class, screen.getClass());
        search(screen, "微积分");
        waitForText(screen.findViewById(R.id.rcv_base), "微积分笔记");
    }

    @Test
    public void aNewGoodsSearchReplacesTheLastResults() throws Exception {
        // J15's rule: each search starts from page 1 on an empty list, so a search with no match shows only the empty view.
        MainActivity main = main("13900001014");
        tab(main, R.id.tv_tab_find);
        fragment(main.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.iv_search).performClick();
        Activity screen = AppHost.next();
        search(screen, "微积分");
        waitForText(screen.findViewById(R.id.rcv_base), "微积分笔记");
        // A keyword with no match must show only the empty view, proving the earlier results were
        // replaced and not appended.
        search(screen, "没有这份资料");
        waitForText(screen.findViewById(R.id.rcv_base), "暂无数据");
        assertFalse(texts(screen.findViewById(R.id.rcv_base)).contains("微积分笔记"));
    }

    @Test
    public void aCategoryListsItsCourses() throws Exception {
        // J16: the home grid's 更多 lists every category, beyond the grid's nine; one of them opens its course list,
        // which holds only that category's courses.
        MainActivity main = main("13900001008");
        RecyclerView types = main.findViewById(R.id.rcv_course_type);
        // The home grid shows 理学 but not 其它, which only the full list opened through 更多 shows.
        waitForText(types, "理学");
        assertFalse(texts(types).contains("其它"));
        tapRow(types, "更多");
        Activity categories = AppHost.next();
        assertEquals(CategoryAllActivity.class, categories.getClass());
        waitForText(categories.findViewById(R.id.rcv_base), "其它");
        // Tapping 理学 opens the course list for that category: the category-4 course is listed and
        // the category-3 one is not.
        tapRow(categories.findViewById(R.id.rcv_base), "理学");
        Activity screen = AppHost.next();
        assertTrue(screen instanceof CourseCardActivity);
        waitForText(screen.findViewById(R.id.rcv_base), "线性代数精讲");
        assertFalse(texts(screen.findViewById(R.id.rcv_base)).contains("宏观经济学"));
        // Without a category (the featured courses' 全部), every course is listed.
        main.findViewById(R.id.xtv_all_course).performClick();
        AppHost.idle();
        Activity all = AppHost.next();
        assertEquals(CourseCardActivity.class, all.getClass());
        waitForText(all.findViewById(R.id.rcv_base), "宏观经济学");
        waitForText(all.findViewById(R.id.rcv_base), "线性代数精讲");
    }

    @Test
    public void findTabShowsGoodsCoursesAndChannels() throws Exception {
        // J17: find tab: the 手谈, 课程 and 频道 pages each list what the server has.
        MainActivity main = main("13900001009");
        tab(main, R.id.tv_tab_find);
        waitForText(fragment(main.getSupportFragmentManager(), FindMediaCradFragment.class).getView(), "微积分笔记");
        // Each page of the find tab's pager holds its own fragment, looked up by type after the
        // page switch.
        page(main.findViewById(R.id.pager_market), "课程");
        waitForText(fragment(main.getSupportFragmentManager(), FindCourseCardFragment.class).getView(), "线性代数精讲");
        page(main.findViewById(R.id.pager_market), "频道");
        waitForText(fragment(main.getSupportFragmentManager(), FindShopCradFragment.class).getView(), "数学频道");
        AppHost.screenshot(main, "find");
    }

    /** Taps the find tab's add button on the page titled so. */
    static void publishFrom(MainActivity main, String title) {
        // Publishing starts on the find tab, and the page chosen decides what iv_add offers.
        tab(main, R.id.tv_tab_find);
        page(main.findViewById(R.id.pager_market), title);
        // The add button belongs to FindFragment, the find tab's outer fragment, not to the page.
        fragment(main.getSupportFragmentManager(), FindFragment.class).getView().findViewById(R.id.iv_add).performClick();
        AppHost.idle();
    }

    /**
     * Polls the most recent dialog's window for the text, so an earlier dialog does not satisfy
     * the wait.
     */
    static void waitForDialog(String text) {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    @Test
    public void findTabPublishesOnlyWhereTheUserMay() throws Exception {
        // J17's publish entry: a course's author gets the publish list; a complete profile without a course is offered
        // to create one; an incomplete profile is asked to complete it first.
        MainActivity author = main("13900001000");
        // The account registered in backend() already owns a course, so it gets the publish list.
        publishFrom(author, "课程");
        Intent list = nextStarted();
        assertEquals(PushListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen is told which page it was opened from.
        assertEquals("findFragment_course", list.getStringExtra("pageName"));

        AppHost.signIn("13900001011", "secret1");
        // The profile is completed through the session token kept in preferences after signing in,
        // before the screen launches and reads it.
        AppHost.call("user/update-profile", PrefUtils.getString("TOKEN", ""), "realname", "李华", "university", "清华大学", "class", "1班");
        MainActivity reader = main("13900001011");
        publishFrom(reader, "课程");
        // The dialog text contains a line break, and it is matched exactly as the dialog's
        // TextView shows it.
        waitForDialog("当前无课程可以关联\r\n创建一个课程吧？");

        MainActivity newcomer = main("13900001012");
        publishFrom(newcomer, "课程");
        // A profile without a real name is stopped at the profile check and is not offered to
        // create a course.
        waitForDialog("请先完善个人信息：请填写真实姓名");
    }
}
