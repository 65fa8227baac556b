/*
 * Checks the news channel fragments, the home tab and the web tab as MainActivity hosts them, with
 * the server running. setUp stores the user's focused channel ids before the main screen is built,
 * and the channel positions used below follow that list. run advances the main looper clock for
 * posted work and animations, size reads the adapter's item count, and shows searches a view tree
 * for visible text. The web test builds its own MainActivity so it can drive pause and resume and
 * count connectivity receivers.
 */
package com.pribevan.xsb_news.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_news.request.NewsTabRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Channel pages, the home tab and the web tab, as the main screen hosts them. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // 用户的频道：推荐、本地、浙江、地方号和未开通的频道
        SPUtil.get().put(NewsTabRequest.FOCUS_KEY, "1,7,2,3,5,");
        // The comma-separated ids are stored before TestSupport.home builds the screen, so its
        // channel tabs are built from them.
        activity = TestSupport.home(0);
    }

    private NewsTabFragment channel(int position) throws InterruptedException {
        return (NewsTabFragment) TestSupport.channel(activity, position);
    }

    private static void run(long ms) {
        // Runs the work posted on the main looper that falls due within ms, such as the tab height
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int size(NewsTabFragment f) {
        return f.mAdapter.getData().size();
    }

    private static boolean shows(View view, String text) {
        // Returns true only when every view on the path from the starting view down to a matching
        // TextView is visible; a hidden subtree is not searched.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    // First load once with the banner, load-more from the last sort_number, refresh from the first page
    @Test
    public void channelLoadsOncePagesAndRefreshes() throws Exception {
        NewsTabFragment f = channel(0);
        // The first load gives 10 items and one header view, the banner, whose pager has two
        // pages.
        f.loadData(LoadMode.LOAD);
        assertTrue(TestSupport.waitFor(() -> size(f) == 10, 5000));
        assertEquals(1, f.xrv_news_tab.getheaderViews().size());
        assertEquals(2, f.getViewPager().getAdapter().getCount());

        // loadMore adds two items, the last with sort_number 9989; onFlash then reloads from the
        // first page, back to 10 items starting at 10000.
        f.loadMore();
        assertTrue(TestSupport.waitFor(() -> size(f) == 12, 5000));
        assertEquals("9989", f.mAdapter.getNewsBean(11).sort_number);
        f.onFlash();
        assertTrue(TestSupport.waitFor(() -> size(f) == 10, 5000));
        assertEquals("10000", f.mAdapter.getNewsBean(0).sort_number);
    }

    // Second-level tabs from app_nav collapse on scroll; local-number rows; a disabled channel shows 506
    @Test
    public void secondLevelTabsLocalRowsAndDisabledChannel() throws Exception {
        NewsTabFragment parent = channel(2);
        parent.loadData(LoadMode.LOAD);
        assertTrue(TestSupport.waitFor(() -> parent.mvp_news.getAdapter() != null, 5000));
        // Gives the child pager time to create its first fragment before it is read from the child
        // fragment manager.
        run(400);
        NewsTabFragment child = (NewsTabFragment) parent.getChildFragmentManager().getFragments().get(0);
        assertTrue(TestSupport.waitFor(() -> child.mAdapter != null && size(child) == 10, 5000));
        assertEquals(View.VISIBLE, parent.vtl_vTab.getVisibility());
        // Keeps the tab strip's height; scrolling the child down by 30 collapses it to 0 and
        // scrolling up by 30 restores it, each checked after 400 ms of animation time.
        int height = parent.vtl_vTab.getLayoutParams().height;
        child.getOnScrollListener().onScrolled(child.xrv_news_tab, 0, 30);
        run(400);
        assertEquals(0, parent.vtl_vTab.getLayoutParams().height);
        child.getOnScrollListener().onScrolled(child.xrv_news_tab, 0, -30);
        run(400);
        assertEquals(height, parent.vtl_vTab.getLayoutParams().height);

        NewsTabFragment local = channel(3);
        local.loadData(LoadMode.LOAD);
        assertTrue(TestSupport.waitFor(() -> size(local) > 2, 5000));
        // The local channel's first rows are list_type 1220, then 1210.
        assertEquals(1220, local.mAdapter.getNewsBean(0).list_type);
        assertEquals(1210, local.mAdapter.getNewsBean(1).list_type);

        NewsTabFragment disabled = channel(4);
        disabled.loadData(LoadMode.LOAD);
        // The channel that is not open shows the 该频道暂未开放 text in its loading view as soon as
        // loadData returns.
        assertTrue(shows(disabled.lv_loading, "该频道暂未开放"));
    }

    // The home tab shows its name and icon, loads by channel code
    @Test
    public void homeTabTitleAndList() throws Exception {
        // select(1) shows the fragment tagged zhibo, whose title, left icon and four list items of
        // list_type 107 are checked.
        activity.select(1);
        HomeNewsTabFragment f = (HomeNewsTabFragment) activity.getSupportFragmentManager().findFragmentByTag("zhibo");
        assertTrue(shows(f.getView().findViewById(R.id.title_view), "直播"));
        assertEquals(R.mipmap.app_navigation_title_other_left_zhibo, shadowOf(f.civ_homeOtherLeft.getDrawable()).getCreatedFromResId());
        assertTrue(TestSupport.waitFor(() -> size(f) == 4, 5000));
        assertEquals(107, ((NewsBean) f.mAdapter.getData().get(0)).list_type);
    }

    // The web tab loads its page in the BaseWebView and shares it
    @Test
    public void webTabLoadsPageAndShares() throws Exception {
        String url = "http://localhost:8089/web/service.html";
        // Builds a separate MainActivity and keeps its controller, so the test can pause and
        // resume it later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        activity = c.get();
        activity.select(2);
        HomeNewsWebTabFragment f = (HomeNewsWebTabFragment) activity.getSupportFragmentManager().findFragmentByTag("service");
        // Selecting the web tab loads its service page URL into the web view.
        assertEquals(url, shadowOf(f.bwv_news_tab).getLastLoadedUrl());

        ((DefaultTitleView) f.getView().findViewById(R.id.title_view)).getTv_right_one().performClick();
        // The share dialog's first item sends ACTION_SEND whose text holds both the page URL and
        // the default share summary.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(url));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.share_default_summary)));

        // hidden while the screen pauses and resumes, then shown again: still one network receiver
        int registered = netReceivers();
        // Hiding the tab, pausing and resuming, then showing it again must leave the number of
        // CONNECTIVITY_ACTION receivers unchanged, so no second receiver is registered.
        activity.select(0);
        c.pause().resume();
        activity.select(2);
        assertEquals(registered, netReceivers());
    }

    /**
     * Counts the receivers registered anywhere in the application whose filter includes
     * CONNECTIVITY_ACTION.
     */
    private static int netReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) n++;
        }
        return n;
    }
}
