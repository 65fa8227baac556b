/*
 * Launches the local-number directory by route, resolving the activity class through the package
 * manager so the test follows the route's real mapping, and checks how the server's
 * classifications become tabs and pages. One test loads three classifications, inspects each
 * page's list and empty state, opens a local number and goes back. The other starts with the
 * server down, then cuts the server data to one classification before retrying, which hides the
 * tab strip. After each test the server is stopped, so each test starts it again itself.
 */
package com.pribevan.xsb_news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local-number directory, opened by its route with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class NewsLocalNumberListActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void reseed() {
        // Stopping the server after each test means every test must call TestSupport.server()
        // itself before it needs the backend.
        NewsServer.stop();
    }

    private NewsLocalNumberListActivity launch(String route) throws Exception {
        Intent intent = JumpUtils.createIntent(app, route);
        // Class.forName plus asSubclass throws at once if the route resolves to a class that is
        // not a NewsLocalNumberListActivity.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(NewsLocalNumberListActivity.class), intent).setup().get();
    }

    @Test
    public void showsClassificationsAsTabsAndOpensLocalNumbersAndBack() throws Exception {
        TestSupport.server();
        // The route's NewsLocalNumberChannelPositionActivityKey=1 selects the second tab, checked
        // through the current item of mvp_news.
        NewsLocalNumberListActivity a = launch("jinsha://local_number_list?NewsLocalNumberChannelPositionActivityKey=1");
        // Waits until the adapter exists and all three fragments are attached, since the pages are
        // read from the fragment manager below.
        assertTrue(TestSupport.waitFor(() -> a.pagerAdapter != null && a.getSupportFragmentManager().getFragments().size() == 3, 5000));
        assertEquals(3, a.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, a.vtl_vTab.getVisibility());
        assertEquals(1, a.mvp_news.getCurrentItem());
        assertEquals(View.GONE, a.lv_loading.getVisibility());

        Map<String, NewsLocalNumberListFragment> pages = new HashMap<>();
        // Indexes the pages by the name of the classification bean each fragment received as its
        // argument, so the checks do not depend on fragment order.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            pages.put(((NewsMoreLocalNumberBean) f.getArguments().getParcelable(NewsLocalNumberListFragment.tabKey)).name, (NewsLocalNumberListFragment) f);
        }
        RecyclerView several = pages.get("市直部门").getView().findViewById(R.id.xrv_data);
        // The expected layout manager follows the boolean resource, so the check holds for either
        // setting of it.
        boolean grid = app.getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);
        assertEquals(grid, several.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, several.getAdapter().getItemCount());
        // The 市直部门 page has three rows and hides its empty text, while the 乡镇街道 page shows it.
        assertEquals(View.GONE, pages.get("市直部门").getView().findViewById(R.id.rtv_noContent).getVisibility());
        assertEquals(View.VISIBLE, pages.get("乡镇街道").getView().findViewById(R.id.rtv_noContent).getVisibility());

        ImageView logo = several.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.civ_logo);
        // The logo loads asynchronously, so the test waits for the drawable to become a
        // BitmapDrawable.
        assertTrue(TestSupport.waitFor(() -> logo.getDrawable() instanceof BitmapDrawable, 5000)); // 市公安局's logo

        // Clicking the first row starts a detail page whose header shows 市公安局, so the row passes
        // its bean along; the left title button then finishes the list.
        several.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsLocalNumberDetailActivity.class.getName(), app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        NewsLocalNumberDetailActivity page = Robolectric.buildActivity(NewsLocalNumberDetailActivity.class, detail).setup().get();
        assertEquals("市公安局", ((TextView) page.findViewById(R.id.rtv_name)).getText().toString());
        a.findViewById(R.id.tv_left_one).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoads() throws Exception {
        TestSupport.server(); // 也停掉别的测试沙箱启动的后端
        NewsServer.stop();
        NewsLocalNumberListActivity a = launch("jinsha://local_number_list");
        // The state TextView is taken as the third child of the loading view's first child, a
        // fixed path that depends on that layout.
        TextView state = (TextView) ((ViewGroup) a.lv_loading.getChildAt(0)).getChildAt(2);
        assertTrue(TestSupport.waitFor(() -> CreateTaskFactory.NET_ERROR_MSG.equals(state.getText().toString()), 5000));

        // 恢复后只剩一个分类：不显示选项卡
        NewsServer server = TestSupport.server();
        // subList(1, 3).clear() removes the classifications at indexes 1 and 2 from the server's
        // JSON before the retry, leaving one; with a single classification the pager has one page,
        // the tab strip is hidden and the loading view is gone.
        server.data.getJSONObject("local_number").getJSONArray("local_number_classfications").subList(1, 3).clear();
        state.performClick();
        assertTrue(TestSupport.waitFor(() -> a.pagerAdapter != null, 5000));
        assertEquals(1, a.pagerAdapter.getCount());
        assertEquals(View.GONE, a.vtl_vTab.getVisibility());
        assertEquals(View.GONE, a.lv_loading.getVisibility());
    }
}
