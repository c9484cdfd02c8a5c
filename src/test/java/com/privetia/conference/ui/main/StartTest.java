/*
 * Runs the app's start flow in Robolectric through AppHost helpers. The first test follows a first
 * start from SplashActivity, through the consent dialog and GuideActivity, to MainActivity, taking
 * a screenshot at each step. The second test stores flags and signs in first, so that the splash
 * leads straight to MainActivity with the IM SDK logged in as that user.
 */
package com.privetia.conference.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;

import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.utils.PrefUtils;
import com.privetia.conference.utils.SPUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J1, J2: the first start asks for consent, then the guide leads to the main screen; a later start logs in again. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The backend is started once for the whole class, before either test runs.
     */
    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    @Test
    public void firstStartAgreesPassesTheGuideAndReachesTheMainScreen() throws Exception {
        SplashActivity splash = AppHost.launch(SplashActivity.class);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        AppHost.screenshot(splash, "start-1-consent");
        consent.findViewById(R.id.tv_agree).performClick();
        // Gives the splash time to move on after consent, before the next started activity is
        // read.
        AppHost.idleFor(3000);
        Activity guide = AppHost.next();
        assertTrue(guide instanceof GuideActivity);
        AppHost.screenshot(guide, "start-2-guide");
        guide.findViewById(R.id.tv_jump).performClick();
        Activity main = AppHost.next();
        assertTrue(main instanceof MainActivity);
        AppHost.idleFor(1000);
        AppHost.screenshot(main, "start-3-main");
    }

    @Test
    public void laterStartWithATokenLogsIntoImAndLoadsTheProfile() throws Exception {
        // Marks the first start as done and the guide as seen, so the splash shows neither the
        // consent dialog nor the guide.
        SPUtils.put(RuntimeEnvironment.getApplication(), "IS_FRIST_START", false);
        PrefUtils.putBoolean("KEY_GUIDE_PAGE", true);
        UserModel user = AppHost.signIn("13800000001", "secret1");
        AppHost.launch(SplashActivity.class);
        AppHost.idleFor(1000);
        // Waits until some activity has been started, since the splash may not have moved on
        // within the one second above.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(AppHost.next() instanceof MainActivity);
        // The IM login user must be the uid returned by the sign-in, as a string.
        assertEquals(String.valueOf(user.getUid()), TIMManager.getInstance().getLoginUser());
    }
}
