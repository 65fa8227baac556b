/*
 * Exercises XSBApplication's global behaviour: grey mode driven by the backend feature switch,
 * base URL and upload URL rewriting, central handling of response codes, and binding the push
 * client id on the backend. The local server's data holds
 * app_feature_switch.app_feature.whiteblack. It is set to true before the class runs and back to
 * false afterwards, so only these tests see grey mode switched on at start.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.pribevan.TestSupport;
import com.pribevan.loginregister.LoginMainActivity;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XSBApplicationTest {

    /**
     * Edits the server's JSON in place, so the next feature switch request returns the new value.
     */
    private static void whiteblack(boolean on) throws Exception {
        TestSupport.server().data.getJSONObject("app_feature_switch").getJSONObject("app_feature").put("whiteblack", on);
    }

    @BeforeClass
    public static void backendSaysGrey() throws Exception {
        whiteblack(true);
    }

    @AfterClass
    public static void reset() throws Exception {
        whiteblack(false);
    }

    private XSBApplication app() {
        return (XSBApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startUpSwitchTurnsGreyModeOnAndOff() throws Exception {
        // Starting the splash triggers the feature switch request; grey mode shows up as a
        // hardware layer on the window's decor view.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> decor.getLayerType() == View.LAYER_TYPE_HARDWARE, 5000));
        whiteblack(false);
        // Requests the switches again directly through the task factory; with whiteblack now
        // false, the decor view's layer type goes back to none.
        CreateTaskFactory.createTask(app(), CreateTaskFactory.createService(MainApi.class).getFunctionSwitchers(), 5);
        assertTrue(TestSupport.waitFor(() -> decor.getLayerType() == View.LAYER_TYPE_NONE, 5000));
    }

    @Test
    public void baseUrlFollowsTheEnvironmentAndUploadUrlsAreRewritten() {
        XSBApplication app = app();
        // The default environment uses http; setting news_has_change_api to 5 and type to 2
        // switches the base URL to https on the same host.
        assertEquals("http://localhost:8089/api/", app.getBaseUrl());
        app.news_has_change_api = 5;
        app.type = 2;
        assertEquals("https://localhost:8089/api/", app.getBaseUrl());

        // Paths starting with qiniuupload/ or meiziupload/ map to the server's upload/qiniu/ and
        // upload/meizi/ folders, and full URLs pass through unchanged. Other relative paths get
        // the current base URL, here the https one set above.
        assertEquals("http://localhost:8089/upload/qiniu/a.png", app.getAppUrlTransform().onUrlTransform("qiniuupload/a.png"));
        assertEquals("http://localhost:8089/upload/meizi/b.png", app.getAppUrlTransform().onUrlTransform("meiziupload/b.png"));
        assertEquals("https://other/x", app.getAppUrlTransform().onUrlTransform("https://other/x"));
        assertEquals("https://localhost:8089/api/news/list", app.getAppUrlTransform().onUrlTransform("news/list"));
    }

    @Test
    public void responsesAreHandledGlobally() {
        XSBApplication app = app();
        BaseResponse response = new BaseResponse();
        response.score_notify = new BaseResponse.ScoreNotify();
        response.score_notify.name = "签到";
        response.score_notify.experience = 5;
        response.score_notify.integral = 2;
        // A response carrying score_notify is not intercepted, but it shows a toast built from
        // name, experience and integral.
        assertFalse(app.isInterceptResponse(null, this, 1, true, response));
        assertEquals("签到 经验+5 积分+2", ShadowToast.getTextOfLatestToast());

        Account account = new Account();
        account.nick_name = "reader";
        app.setAccount(account);
        assertFalse(app.isInterceptResponse(null, this, 1, false, "登录已失效", 50201)); // the screen shows its error
        // Code 50201 clears the account even though the screen handles the message itself.
        assertFalse(app.isLogin());
        // A plain 500 is not intercepted either.
        assertFalse(app.isInterceptResponse(null, this, 1, false, "服务器错误", 500));

        Activity screen = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        // From a sign-in screen, 50101 is intercepted and toasted exactly once.
        assertTrue(app.isInterceptResponse(null, screen, 1, false, "账号在其他设备登录", 50101));
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // the sign-in page shows it once
        assertFalse(app.isInterceptResponse(null, screen, 1, false, "无权限", 10403));
        assertEquals("jinsha://login", shadowOf(screen).getNextStartedActivity().getDataString());

        // errorCodeIntercept returns true for code 50500 and false for code 1, whatever the string
        // argument.
        assertTrue(app.errorCodeIntercept("404", 50500));
        assertFalse(app.errorCodeIntercept("50500", 1));
    }

    @Test
    public void pushClientIdIsBoundOnTheBackend() throws Exception {
        NewsServer server = TestSupport.server();
        String clientId = PushManager.getInstance().getClientid(app());
        // At start-up the app registers its push client id with the server, which records it in
        // clientId.
        assertTrue(clientId != null && TestSupport.waitFor(() -> clientId.equals(server.clientId), 5000));
        // Cleared so that the next wait proves a fresh bind request made on sign-in, not the one
        // from start-up.
        server.clientId = null;
        app().setAccount(new Account()); // signing in binds the id to the new account
        assertTrue(TestSupport.waitFor(() -> clientId.equals(server.clientId), 5000));
        // Signed out again so the account does not carry into later tests.
        app().setAccount(null);
    }
}
