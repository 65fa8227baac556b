/*
 * Opens the article page through its route with an id query and checks what it shows once the
 * article arrives from the server. The tests cover the web content URL, the like, collect and
 * comment bar, sign-in before collecting, a like count kept on the server, the not-found state and
 * a retry after a network failure. setUp starts the server for each test, so a test that stops it
 * must start it again before retrying. open only builds the page while loaded also waits for its
 * bean, so the failure tests use open.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.loginregister.LoginMainActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page opened by its route as NewsUtils.openNews does. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailWebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * Builds the route from the news_detail_path string and first asserts that the package manager
     * resolves it to this activity, so a broken route mapping fails here rather than showing up as
     * a missing page.
     */
    private static NewsDetailWebActivity open(String id) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = JumpUtils.createIntent(context, context.getString(R.string.news_detail_path) + "?id=" + id);
        assertEquals(NewsDetailWebActivity.class.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(NewsDetailWebActivity.class, intent).setup().get();
    }

    private static NewsDetailWebActivity loaded(String id) throws Exception {
        // Waits up to 5000 ms for the article bean; a bean still null after that fails the test
        // inside this helper.
        NewsDetailWebActivity a = open(id);
        assertTrue(TestSupport.waitFor(() -> a.getBean() != null, 5000));
        return a;
    }

    /** The text of the loading view's state (its TextView). */
    private static TextView state(Activity a) {
        // Walks down from the loading view through each group's last child until it reaches a
        // TextView; this depends on the state text being the last child at every level, and an
        // empty group on the way would throw.
        View v = a.findViewById(R.id.lv_loading);
        while (!(v instanceof TextView)) {
            ViewGroup g = (ViewGroup) v;
            v = g.getChildAt(g.getChildCount() - 1);
        }
        return (TextView) v;
    }

    @Test
    public void loadsTheArticleIntoTheWebViewAndTheBottomBar() throws Exception {
        NewsDetailWebActivity a = loaded("1_0");
        // Article 1_0 loads its HTML from the server path named by its id, and the bar shows the
        // like count 12 and the plain collect and comment labels; the loading view is gone and the
        // right title button is visible.
        assertEquals("http://localhost:8089/html/1_0.html", shadowOf((WebView) a.findViewById(R.id.bwv_news_tab)).getLastLoadedUrl());
        assertEquals("12", a.itl_bottom_zan.getText().toString());
        assertEquals("收藏", a.itl_collection.getText().toString());
        assertEquals("评论", a.itl_comment.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.lv_loading).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_right_one).getVisibility());
    }

    @Test
    public void collectNeedsSignInThenToggles() throws Exception {
        NewsDetailWebActivity a = loaded("1_3");
        // With no account set, collecting opens the login screen for a result with request code
        // 1001 instead of sending the request.
        a.itl_collection.performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, login.requestCode);
        assertEquals(LoginMainActivity.class.getName(), a.getPackageManager().resolveActivity(login.intent, 0).activityInfo.name);

        Account account = new Account();
        account.nick_name = "reader";
        // Setting an account and then delivering RESULT_OK for that login request completes the
        // waiting collect, shown by the success toast and the 已收藏 label.
        XSBCoreApplication.getInstance().setAccount(account);
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("已收藏", a.itl_collection.getText().toString());
        // A freshly opened page for the same article also shows it as collected, so the state is
        // read back from the server, not only kept in this page.
        assertEquals("已收藏", loaded("1_3").itl_collection.getText().toString());

        // A second click, now signed in, removes the collection and restores the plain label.
        a.itl_collection.performClick();
        assertTrue(TestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("收藏", a.itl_collection.getText().toString());
    }

    @Test
    public void likeCountsUpOnce() throws Exception {
        NewsDetailWebActivity a = loaded("1_2");
        a.itl_bottom_zan.performClick();
        // Idling lets the first like finish before the second click; the count ends at 4, rising
        // only once from 3, so the second click adds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        a.itl_bottom_zan.performClick();
        assertEquals("4", a.itl_bottom_zan.getText().toString());
        // The server's detail JSON for 1_2 must also report like_count 4, and a reopened page
        // shows 4 with the button selected, so the like holds across pages.
        assertTrue(TestSupport.waitFor(() -> TestSupport.get("article/detail?id=1_2").contains("\"like_count\":4"), 5000));
        NewsDetailWebActivity again = loaded("1_2");
        assertEquals("4", again.itl_bottom_zan.getText().toString());
        assertTrue(again.itl_bottom_zan.isSelected());
    }

    @Test
    public void missingArticleShows404AndCloses() throws Exception {
        // An unknown id shows the not-found text in the loading view and hides the bottom bar, and
        // the page finishes by itself within 6000 ms.
        NewsDetailWebActivity a = open("no_such_article");
        assertTrue(TestSupport.waitFor(() -> "内容不存在".equals(state(a).getText().toString()), 5000));
        assertEquals(View.GONE, a.ll_bottom.getVisibility());
        assertTrue(TestSupport.waitFor(a::isFinishing, 6000));
    }

    @Test
    public void failedLoadShowsTheFailureStateAndRetries() throws Exception {
        // With the server stopped the request fails; the wait allows up to 10000 ms for the
        // network error, after which the loading view stays visible with NET_ERROR_MSG and the bar
        // stays hidden.
        NewsServer.stop();
        NewsDetailWebActivity a = open("1_0");
        assertTrue(TestSupport.waitFor(() -> CreateTaskFactory.NET_ERROR_MSG.equals(state(a).getText().toString()), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_loading).getVisibility());
        assertEquals(View.GONE, a.ll_bottom.getVisibility());

        // Restarting the server and clicking the state text retries the load; success hides the
        // loading view, shows the bar and keeps the page open.
        TestSupport.server();
        state(a).performClick();
        assertTrue(TestSupport.waitFor(() -> a.getBean() != null, 5000));
        assertEquals(View.GONE, a.findViewById(R.id.lv_loading).getVisibility());
        assertEquals(View.VISIBLE, a.ll_bottom.getVisibility());
        assertFalse(a.isFinishing());
    }
}
