package com.privetia.conference.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.privetia.conference.AppHost;
import com.privetia.conference.R;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.startBackend();
    }

    /** Registers the mobile (the backend wants the password twice) and signs in as the app keeps a session. */
    static UserModel signIn(String mobile) throws Exception {
        AppHost.call("auth/mobile-code", null, "mobile", mobile, "verify_code_type", "1");
        AppHost.call("auth/register", null, "mobile", mobile, "password", "secret1", "password_confirmation", "secret1",
                "mobile_code", AppHost.server.code(mobile));
        return AppHost.signIn(mobile, "secret1");
    }

    @Test
    public void homeShowsCategories() throws Exception {
        signIn("13900001001");
        MainActivity main = AppHost.launch(MainActivity.class);
        RecyclerView types = main.findViewById(R.id.rcv_course_type);
        AppHost.waitFor(() -> types.getAdapter().getItemCount() > 0);
        AppHost.idleFor(1000);
        AppHost.screenshot(main, "home-1");
    }
}
