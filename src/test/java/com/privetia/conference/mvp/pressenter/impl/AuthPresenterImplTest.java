/*
 * Drives AuthPresenterImpl against a local MockWebServer and checks both the HTTP requests it
 * sends and the callbacks it makes on its view. Each test starts the server and sets the api.host
 * system property to the server's /api/ URL. A dynamic proxy stands in for the view and records
 * every callback in calls, which await polls while draining the Robolectric main looper. Responses
 * are queued up front and served in order, so the login call, the first profile call and the
 * failing profile call must happen in that sequence.
 */
package com.privetia.conference.mvp.pressenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privetia.conference.mvp.model.XBaseModel;
import com.privetia.conference.mvp.model.loginregister.LoginModel;
import com.privetia.conference.mvp.model.loginregister.UserModel;
import com.privetia.conference.mvp.pressenter.AuthPresenter;
import com.privetia.conference.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AuthPresenterImplTest {

    /**
     * Each test instance gets a new server, and start must run before any URL is read from it.
     */
    private final MockWebServer server = new MockWebServer();
    /** What the presenter handed to its view: callback name to argument. */
    private final Map<String, Object> calls = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        server.start();
        // The trailing /api/ in this URL is why the login path asserted below begins with /api/.
        System.setProperty("api.host", server.url("/api/").toString());
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("api.host");
        server.shutdown();
    }

    private AuthPresenter.IView view() {
        return (AuthPresenter.IView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AuthPresenter.IView.class}, (proxy, method, args) -> {
                    // isConnected always answers true. Every other method returns null after being
                    // recorded by name, so a repeated callback overwrites the earlier argument.
                    if (method.getName().equals("isConnected")) {
                        return true;
                    }
                    // Callbacks without arguments are stored as an empty string, because
                    // ConcurrentHashMap rejects null values.
                    calls.put(method.getName(), args == null ? "" : args[0]);
                    return null;
                });
    }

    private Object await(String callback) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all, then
        // returns null if the callback never arrived.
        for (int i = 0; i < 500 && !calls.containsKey(callback); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls.get(callback);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginEnvelopeReachesTheViewAndTheTokenGoesWithLaterCalls() throws Exception {
        // Three queued replies, taken in order by the login call, the first profile call and the
        // second profile call.
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"message\":\"ok\",\"data\":{\"token\":\"t1\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"message\":\"ok\",\"data\":{\"uid\":7,\"univ_name\":\"U\"}}"));
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"code\":4010,\"message\":\"expired\"}"));
        AuthPresenterImpl presenter = new AuthPresenterImpl(view());

        presenter.loginUser("13800000000", "secret", "push");
        XBaseModel<LoginModel> login = (XBaseModel<LoginModel>) await("loginSuccess");
        assertEquals(1000, login.getCode());
        assertEquals("t1", login.getData().getToken());
        RecordedRequest sent = server.takeRequest();
        // device_type=2 appears in the query although the test never passes it, while the other
        // values match the arguments given to loginUser.
        assertEquals("/api/auth/login?account=13800000000&password=secret&device_type=2&push_id=push", sent.getPath());
        // No token is stored yet, so the login request carries no Authorization header.
        assertNull(sent.getHeader("Authorization"));

        // as LoginActivity does: store the token, then ask for the profile
        PrefUtils.putString("TOKEN", login.getData().getToken());
        presenter.profile();
        XBaseModel<UserModel> profile = (XBaseModel<UserModel>) await("profileSuccess");
        assertEquals(7, profile.getData().getUid());
        assertEquals("U", profile.getData().getUnivName());
        // takeRequest returns requests in arrival order, so this is the profile request, sent
        // after the token was stored.
        assertEquals("Bearer t1", server.takeRequest().getHeader("Authorization"));

        // an error status comes to the view as a readable reason
        presenter.profile();
        // Waits on profileFail, a key not yet set. profileSuccess is already in calls, so waiting
        // on it would return at once.
        String reason = (String) await("profileFail");
        assertTrue(reason, reason.contains("401") && reason.contains("expired"));
    }
}
