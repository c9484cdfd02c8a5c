package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.ui.course.CourseDetailIndexActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** J18-J23, J45: courses, from the screens the app opens for them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    private static final AtomicInteger MOBILES = new AtomicInteger(7_301_000);

    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    static String mobile() {
        return "1390" + MOBILES.incrementAndGet();
    }

    /** Registers a new mobile (AppHost.signIn sends no password confirmation) and signs it in; returns its token. */
    static String user(String mobile) throws Exception {
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", "secret1", "password_confirmation", "secret1",
                "mobile_code", AppHost.server.code(mobile));
        AppHost.signIn(mobile, "secret1");
        return token(mobile);
    }

    static String token(String mobile) throws Exception {
        return AppHost.call("auth/login", null, "account", mobile, "password", "secret1").getAsJsonObject("data").get("token").getAsString();
    }

    /** Signs up an owner and makes a course as the create job would; returns {groupkey, owner token}. */
    static String[] course(String title, String... settings) throws Exception {
        String token = user(mobile());
        String key = AppHost.call("course/create", token, "title", title, "description", "about " + title, "category_id", "3")
                .getAsJsonObject("data").get("groupkey").getAsString();
        if (settings.length > 0) {
            String[] p = new String[settings.length + 2];
            p[0] = "groupkey";
            p[1] = key;
            System.arraycopy(settings, 0, p, 2, settings.length);
            AppHost.call("course/settings", token, p);
        }
        return new String[]{key, token};
    }

    static CourseDetailIndexActivity openCourse(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailIndexActivity.class);
        intent.putExtra("groupKey", key);
        return AppHost.launch(CourseDetailIndexActivity.class, intent);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aVisitorJoinsCollectsFollowsAndSharesACourse() throws Exception {
        // J18: the course page shows the course; join, collect, follow the author and share reach the server
        String[] c = course("线性代数");
        user(mobile());
        CourseDetailIndexActivity page = openCourse(c[0]);
        AppHost.waitFor(() -> "线性代数".equals(text(page, R.id.txv_course_name)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_menu).getVisibility());
        page.findViewById(R.id.txv_join_course).performClick();
        AppHost.waitFor(() -> page.findViewById(R.id.bottom_menu).getVisibility() == View.GONE);

        page.findViewById(R.id.ll_collection).performClick();
        AppHost.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(page, R.id.xtv_collection_count));

        page.findViewById(R.id.xb_is_follow).performClick();
        AppHost.waitFor(() -> "已关注".equals(text(page, R.id.xb_is_follow)));
        assertEquals("1粉丝", text(page, R.id.xtv_fans_count));

        page.findViewById(R.id.ll_share).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_qq).performClick();
        AppHost.waitFor(() -> "1".equals(text(page, R.id.xtv_share_count)));
        AppHost.screenshot(page, "course-j18");
    }
}
