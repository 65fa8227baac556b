/*
 * Drives the main screen under Robolectric against a local news server. Setup starts the server,
 * opens the home on its first bottom tab, finds the fragment tagged "news" and waits until its
 * ViewPager has an adapter, so every test starts with channels loaded. The tests then click the
 * bottom tabs and check which tagged fragments are shown or hidden. They also follow the title
 * bar's right button through sign-in to the message centre, and open the channel editor child
 * fragment to move channels and check the pager and the saved focus list.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.loginregister.LoginMainActivity;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleView;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.MineFragment;
import com.pribevan.xsb_mine.activity.MineMessageActivity;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.request.NewsTabRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the splash opens it: bottom tabs, the news home's title bar and its
 * channel management.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * The fragment tagged "news" in the activity's support fragment manager; tests reach the title
     * bar, the edit button and the channel pager through its view.
     */
    private NewsFragment news;
    /**
     * Channel pager of the news home; its adapter count equals the number of followed channels, so
     * it grows when a channel is followed in the editor.
     */
    private ViewPager pager;

    @Before
    public void openHome() throws Exception {
        // Started before the home opens, so the first channel request reaches the local server.
        TestSupport.server();
        // The argument picks the starting bottom tab: 0 leaves the news fragment shown, and
        // MineFragmentTest passes 4 to land on the mine page.
        activity = TestSupport.home(0);
        news = (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("news");
        pager = news.getView().findViewById(R.id.mvp_news);
        // Channel data arrive asynchronously, and an adapter on the pager shows that they have;
        // the tests rely on it for page counts and the current item.
        assertTrue(TestSupport.waitFor(() -> pager.getAdapter() != null, 5000));
    }

    @Test
    public void bottomTabsSwitchPages() throws Exception {
        LinearLayout tabs = activity.findViewById(R.id.ll_mainTabs);
        FragmentManager fm = activity.getSupportFragmentManager();
        // Bottom tab children are indexed left to right: 4 is the mine tab, and 1 to 3 are the
        // tagged tabs checked below.
        tabs.getChildAt(4).performClick();
        Fragment mine = fm.findFragmentByTag("mine");
        // Switching hides the previous tab's fragment rather than removing it, so the old fragment
        // stays findable by tag and its visibility can be checked.
        assertTrue(mine instanceof MineFragment && mine.isVisible() && news.isHidden());
        // Each tab fragment receives its MainTabBean under MainTabBean_arg_key in its arguments,
        // and the tab name is read from there.
        assertEquals("我的", mine.getArguments().<MainTabBean>getParcelable(MainTabBean.MainTabBean_arg_key).tabName);
        tabs.getChildAt(1).performClick();
        HomeNewsTabFragment zhibo = (HomeNewsTabFragment) fm.findFragmentByTag("zhibo");
        assertTrue(zhibo.isVisible() && mine.isHidden());
        // Tab 1 is a native news list whose nav_parameter is a channel key, while tab 2 below is a
        // web tab whose nav_parameter is a URL on the local server.
        assertEquals("zhibo", zhibo.getTab().nav_parameter);
        tabs.getChildAt(2).performClick();
        HomeNewsWebTabFragment service = (HomeNewsWebTabFragment) fm.findFragmentByTag("service");
        assertTrue(service.isVisible() && zhibo.isHidden());
        assertTrue(service.getTab().nav_parameter.startsWith("http://localhost:8089/"));
        tabs.getChildAt(3).performClick();
        ImageView titleBg = fm.findFragmentByTag("huodong").getView().findViewById(R.id.civ_titleBg);
        // The title background arrives asynchronously, so the test polls for a BitmapDrawable
        // instead of checking right after the click.
        assertTrue(TestSupport.waitFor(() -> titleBg.getDrawable() instanceof BitmapDrawable, 5000)); // its title_bg
    }

    @Test
    public void titleBarShowsTheTabSettingsAndOpensALinkAfterSignIn() {
        // Signed out first, so tapping the message button must pass through sign-in before
        // anything else opens.
        XSBCoreApplication.getInstance().setAccount(null);
        NewsTitleView title = news.getView().findViewById(R.id.ntv_title);
        assertEquals("新闻", title.rtv_news_titleLogo.getText().toString());
        assertEquals("消息", title.rtv_rightText.getText().toString());
        assertEquals(0xFF333333, title.rtv_rightText.getCurrentTextColor());
        title.ll_right.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Sign-in is started for a result, so the title bar can carry on when that result comes
        // back.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        // These intents are addressed by URI rather than by component, so the package manager
        // resolves which activity would handle them.
        assertEquals(LoginMainActivity.class.getName(), activity.getPackageManager().resolveActivity(signIn.intent, 0).activityInfo.name);
        // The account is set before the result is delivered, so when RESULT_OK arrives the app
        // sees a signed-in user and goes on to open the message centre.
        XSBCoreApplication.getInstance().setAccount(new Account());
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(MineMessageActivity.class.getName(), activity.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertEquals(null, opened.getData().getQueryParameter("type")); // the message centre's first tab
    }

    /**
     * Taps the edit button, then waits until the child fragment tagged "addTab" has a view, has
     * not failed and shows 8 rows: the two section headers plus the six channels the server
     * returns.
     */
    private EditNewTabFragment openEditor() throws InterruptedException {
        news.getView().findViewById(R.id.rtv_editTab).performClick();
        TestSupport.waitFor(() -> true, 0);
        EditNewTabFragment edit = (EditNewTabFragment) news.getChildFragmentManager().findFragmentByTag("addTab");
        assertTrue(TestSupport.waitFor(() -> edit.getView() != null && !edit.isFail && texts(edit).size() == 8, 5000));
        return edit;
    }

    // 频道管理列表显示的文字，按位置
    private static List<String> texts(EditNewTabFragment edit) {
        // Children 0 to childCount-1 are looked up by adapter position, so the list must be
        // unscrolled for each child index to match a bound position.
        RecyclerView rv = edit.getView().findViewById(R.id.rlv_tabs);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rtv_tab)).getText().toString());
        }
        return texts;
    }

    private static void tap(EditNewTabFragment edit, String text) {
        RecyclerView rv = edit.getView().findViewById(R.id.rlv_tabs);
        // The text must be among the rows on screen, because its index in texts() is used as the
        // adapter position to click.
        rv.findViewHolderForAdapterPosition(texts(edit).indexOf(text)).itemView.performClick();
    }

    @Test
    public void editorShowsBothListsMovesAChannelAndTheChoiceApplies() throws Exception {
        // Four followed channels at start: 推荐, 本地, 浙江 and 地方号.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        EditNewTabFragment edit = openEditor();
        String my = activity.getString(R.string.news_edit_tab_my), rec = activity.getString(R.string.news_edit_tab_rec);
        assertEquals(Arrays.asList(my, "推荐", "本地", "浙江", "地方号", rec, "直播", "暂未开通"), texts(edit));
        // Tapping a recommended channel moves it to the end of the followed section, ahead of the
        // recommended header, and leaves the editor open.
        tap(edit, "直播");
        assertTrue(TestSupport.waitFor(() -> texts(edit).equals(Arrays.asList(my, "推荐", "本地", "浙江", "地方号", "直播", rec, "暂未开通")), 2000));
        // Tapping a followed channel closes the editor and selects that channel; 浙江 is third in
        // the followed list, so the current item becomes 2.
        tap(edit, "浙江");
        assertTrue(TestSupport.waitFor(() -> !edit.isAdded(), 2000));
        // The moved channel now counts, so the pager grows from 4 to 5 pages with 直播 last, at
        // index 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("直播", pager.getAdapter().getPageTitle(4));
        assertEquals(2, pager.getCurrentItem());
        // The followed order is saved in shared preferences under NewsTabRequest.FOCUS_KEY as
        // channel ids each followed by a comma, five entries after the move.
        assertEquals("1,7,2,3,4,", SPUtil.get().getString(NewsTabRequest.FOCUS_KEY, null));
    }

    @Test
    public void editorShowsItsFailureWhenNeitherTheHomeNorItHasChannels() throws Exception {
        // With the server stopped, a fresh home gets no channels, so the editor it opens has
        // nothing to show either and displays its failure text.
        NewsServer.stop();
        NewsFragment empty = (NewsFragment) TestSupport.home(0).getSupportFragmentManager().findFragmentByTag("news");
        empty.getView().findViewById(R.id.rtv_editTab).performClick();
        ArrayList<View> found = new ArrayList<>();
        // Each poll appends matches to found without clearing it, and the check uses the first
        // match.
        assertTrue(TestSupport.waitFor(() -> {
            empty.getChildFragmentManager().findFragmentByTag("addTab").getView().findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown();
        }, 5000));
        // Restarting the server before the retry tap lets the editor's reload succeed.
        TestSupport.server();
        found.get(0).performClick(); // the editor's retry loads its lists; a tap opens that channel
        EditNewTabFragment edit = (EditNewTabFragment) empty.getChildFragmentManager().findFragmentByTag("addTab");
        assertTrue(TestSupport.waitFor(() -> !edit.isFail && texts(edit).size() == 8, 5000));
        tap(edit, "推荐");
        assertTrue(TestSupport.waitFor(() -> !edit.isAdded(), 2000));
        found.clear(); // the home's own failure no longer covers the page
        empty.getView().findViewsWithText(found, "网络不给力，请稍后重试", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());
        ViewPager channels = empty.getView().findViewById(R.id.mvp_news);
        assertEquals("推荐", channels.getAdapter().getPageTitle(channels.getCurrentItem()));
        // The current page's fragment is reached through the adapter to get its news list.
        XRecyclerView rows = ((Fragment) channels.getAdapter().instantiateItem(channels, channels.getCurrentItem())).getView().findViewById(R.id.xrv_news_tab);
        // Header views count as adapter items, so rows have loaded only once the item count
        // exceeds the number of headers.
        assertTrue(TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > rows.getheaderViews().size(), 5000));
    }

    @Test
    public void fastFlingDownClosesTheEditorKeepingTheChannel() throws Exception {
        // Page 2 is selected so the test can check that closing by gesture leaves the current item
        // where it was.
        pager.setCurrentItem(2);
        EditNewTabFragment edit = openEditor();
        View drag = edit.getView().findViewById(R.id.v_viewDrag);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: a press at 300, moves to 400 and 600, and a
        // release at 600, with events 10 ms apart, so the 300-pixel drag is fast and downward.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int i = 0; i < moves.length; i++) {
            // All events share the down time t and keep x at 100; only y and the event time
            // change.
            drag.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, moves[i][0], 100, moves[i][1], 0));
        }
        assertTrue(TestSupport.waitFor(() -> !edit.isAdded(), 2000));
        // Closing by gesture keeps the channel list unchanged: still 4 pages with page 2 current.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
