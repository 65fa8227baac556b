/*
 * Runs the local-number detail page through its whole flow in one test: a first load that fails, a
 * retry, paging, opening a row, sharing and leaving. The page is built from a NewsLocalNumberBean
 * passed as an extra, and its header keeps that bean's name until loaded data replaces it. The
 * helpers measure and lay out the window at 1080 by 1920 before each lookup, so row and headerName
 * search children the list has just laid out.
 */
package com.pribevan.xsb_news.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsLocalNumberDetailActivityTest {

    @Test
    public void localNumberPageLoadsPagesOpensAndShares() throws Exception {
        // Stopping the server first makes the initial load fail, which shows the load-more error
        // row while the header keeps the name from the passed bean.
        NewsServer.stop(); // 首次加载失败：头部仍是传入的地方号
        NewsLocalNumberBean bean = new NewsLocalNumberBean();
        bean.related_channel_id = "101";
        bean.name = "传入的名称";
        bean.share_url = "jinsha://local_number_detail?id=101";
        Intent intent = JumpUtils.createIntent(RuntimeEnvironment.getApplication(), "jinsha://local_number_detail")
                .putExtra("NewsLocalNumberDetailActivityKey", bean);
        NewsLocalNumberDetailActivity a = Robolectric.buildActivity(NewsLocalNumberDetailActivity.class, intent).setup().get();
        String error = a.getString(R.string.news_load_more_error);
        // row searches each attached child for the text, so a non-null result means the error row
        // is on screen.
        assertTrue(TestSupport.waitFor(() -> row(a, error) != null, 5000));
        assertEquals("传入的名称", headerName(a));

        TestSupport.server();
        // Clicking the error row retries with the server back; the first page holds 10 items and
        // the header switches to the name the server returns.
        row(a, error).performClick(); // 重试
        List<NewsBean> data = a.mAdapter.getData();
        assertTrue(TestSupport.waitFor(() -> data.size() == 10, 5000));
        assertEquals("市公安局", headerName(a)); // channel_children[0]

        // loadMore must send the last item's sort_number as the request start, and the next page's
        // items have smaller numbers, so paging runs in descending sort order; with this data the
        // list grows from 10 to 15.
        String last = data.get(9).sort_number;
        a.loadMore();
        assertTrue(TestSupport.waitFor(() -> data.size() == 15, 5000));
        assertEquals(last, a.mRequest.start);
        assertTrue(Long.parseLong(data.get(10).sort_number) < Long.parseLong(last));

        // The first row is a video article, so clicking it starts the video_detail route with the
        // article id as an extra.
        row(a, data.get(0).list_title).performClick(); // 视频稿件
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("jinsha://video_detail", opened.getDataString());
        assertEquals(data.get(0).id, opened.getStringExtra("id"));

        // Share is the title's right button; the first dialog item sends an ACTION_SEND whose text
        // carries the bean's share_url.
        View share = ((DefaultTitleView) a.findViewById(R.id.title_view)).getTv_right_one();
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("jinsha://local_number_detail?id=101"));

        // The left title handler is called directly with null as the view and must finish the
        // page.
        a.onLeftOneClick(null);
        assertTrue(a.isFinishing());
    }

    private static String headerName(NewsLocalNumberDetailActivity a) {
        layout(a);
        return ((TextView) a.findViewById(R.id.rtv_name)).getText().toString();
    }

    /** The list row that shows text, or null. */
    private static View row(NewsLocalNumberDetailActivity a, String text) {
        // Returns the first direct child of xrl_content that contains a view with matching text,
        // or null; only children attached by the layout pass are searched.
        layout(a);
        for (int i = 0; i < a.xrl_content.getChildCount(); i++) {
            View child = a.xrl_content.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            child.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return child;
        }
        return null;
    }

    private static void layout(NewsLocalNumberDetailActivity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY specs give the decor view a fixed 1080 by 1920 size, so the measure and layout
        // passes have a definite screen to fill.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
