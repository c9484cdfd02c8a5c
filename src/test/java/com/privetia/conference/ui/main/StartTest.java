package com.privetia.conference.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1, J2: the first start asks for consent, then the guide leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
}
