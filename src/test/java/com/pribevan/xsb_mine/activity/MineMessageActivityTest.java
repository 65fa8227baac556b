/*
 * Opens MineMessageActivity with a type extra that picks its start tab, where 0 is hot, 1 is reply
 * and 2 is notice, as the tests check. It drives each list against the local server, and reads or
 * edits the server's JSON to check what the app sent. Every list loads asynchronously, so the
 * helpers wait for view holders or for shown text before acting.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.TestSupport;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre as the mine page opens it: start tab, paging, like, delete, empty and failed loads. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageActivityTest {
    private NewsServer server;

    @Before
    public void freshServer() throws Exception {
        // Stopped first, so the server returned next is started anew for this test instead of
        // keeping a previous test's edits.
        NewsServer.stop();
        server = TestSupport.server();
    }

    private static MineMessageActivity open(int type) {
        return Robolectric.buildActivity(MineMessageActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    private static View row(RecyclerView rv, int position) throws Exception {
        // Waits up to 2000 ms for the row at this position to bind before returning its item view.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear search of a server JSON array by string id; it returns null when no entry has that
     * id, which the tests use to confirm a deletion.
     */
    private JSONObject serverItem(String list, String id) {
        for (Object o : server.data.getJSONArray(list)) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    /** The shown TextView of root whose text is exactly text, once it appears. */
    private static TextView shown(View root, String text) throws Exception {
        // A one-element array lets the lambda store the match, since a captured local must be
        // effectively final.
        TextView[] found = {null};
        TestSupport.waitFor(() -> {
            ArrayList<View> out = new ArrayList<>();
            root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : out) {
                // findViewsWithText matches substrings case-insensitively, so the exact-text and
                // isShown checks pick the visible view with just this text; the last such view
                // wins.
                if (v.isShown() && text.equals(((TextView) v).getText().toString())) found[0] = (TextView) v;
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    @Test
    public void replyTabPagesByCursorAndLikesOnce() throws Exception {
        MineMessageActivity a = open(1);
        // The first page holds 5 comments.
        assertTrue(TestSupport.waitFor(() -> a.mCommentAdapter.getItemCount() == 5, 3000));
        assertTrue(a.mRbReply.isChecked());
        assertEquals(View.VISIBLE, a.mRvReply.getVisibility());
        assertEquals(View.GONE, a.mRvHot.getVisibility());

        // Scrolling far past the end asks for the next page by cursor, which adds one more
        // comment, c1.
        a.mRvReply.scrollBy(0, 100000);
        assertTrue(TestSupport.waitFor(() -> a.mCommentAdapter.getItemCount() == 6, 3000));
        assertEquals("c1", a.mCommentAdapter.getData().get(5).id);

        // The newest comment comes first: c6 on the server.
        MineCommentBean first = a.mCommentAdapter.getData().get(0);
        a.mRvReply.scrollToPosition(0);
        row(a.mRvReply, 0).findViewById(R.id.itl_zan).performClick();
        assertTrue(first.liked);
        // One like raises the local count to 4, and the server marks c6 as liked.
        assertEquals(4, first.like_count);
        assertTrue(TestSupport.waitFor(() -> serverItem("mine_comments", "c6").getBooleanValue("liked"), 3000));
        // A second tap only shows the already-liked toast; the wait's condition never holds, so it
        // runs the full 300 ms before the server count is checked to still be 4.
        row(a.mRvReply, 0).findViewById(R.id.itl_zan).performClick();
        assertEquals(a.getString(R.string.xsb_mine_comment_already_zan), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> false, 300);
        assertEquals(4, serverItem("mine_comments", "c6").getIntValue("like_count"));
        assertEquals(4, first.like_count);

        row(a.mRvReply, 0).findViewById(R.id.ll_article).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), a.getPackageManager().resolveActivity(article, 0).activityInfo.name);
        // The article area opens the news detail page with the article id as the "id" extra.
        assertEquals("1_0", article.getStringExtra("id"));
    }

    @Test
    public void noticeDeleteRemovesTheRowOnlyWhenTheServerConfirms() throws Exception {
        MineMessageActivity a = open(2);
        assertTrue(TestSupport.waitFor(() -> a.mMessageAdapter.getItemCount() == 5, 3000));
        // n6 is already gone on the server: the delete fails and the row stays
        server.data.getJSONArray("mine_notices").remove(serverItem("mine_notices", "n6"));
        // A long press opens a dialog whose delete entry is found by its text.
        row(a.mRvNotice, 0).performLongClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.xsb_mine_delete)).performClick();
        assertTrue(TestSupport.waitFor(() -> "通知不存在".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // The failed delete keeps all 5 rows and shows the server's message as a toast.
        assertEquals(5, a.mMessageAdapter.getItemCount());

        row(a.mRvNotice, 1).performLongClick();
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.xsb_mine_delete)).performClick();
        // Deleting the second row, n5, removes it locally and on the server, so n4 moves up to
        // position 1.
        assertTrue(TestSupport.waitFor(() -> a.mMessageAdapter.getItemCount() == 4, 3000));
        assertEquals("n4", a.mMessageAdapter.getData().get(1).account_notice_dto.id);
        assertEquals(null, serverItem("mine_notices", "n5"));
    }

    @Test
    public void hotTabOffersRetryAfterAFailureAndShowsItsEmptyState() throws Exception {
        NewsServer.stop();
        MineMessageActivity a = open(0);
        // With the server stopped, the loading view shows the network error text, and tapping that
        // text retries the load.
        TextView state = shown(a.mLoadingView, CreateTaskFactory.NET_ERROR_MSG);
        server = TestSupport.server();
        state.performClick();
        assertTrue(TestSupport.waitFor(() -> a.mHotListAdapter.getItemCount() == 5 && a.mLoadingView.getVisibility() == View.GONE, 3000));
        // Type 0 leaves the reply tab unchecked.
        assertFalse(a.mRbReply.isChecked());

        // An empty list on the server shows the hot tab's empty text instead of rows.
        server.data.getJSONArray("mine_push_notifies").clear();
        MineMessageActivity empty = open(0);
        assertTrue(shown(empty.mLoadingView, empty.getString(R.string.xsb_mine_message_hot_empty)) != null);
    }

    @Test
    public void aTokenErrorSignsOutAndTheListSaysSo() throws Exception {
        XSBCoreApplication.getInstance().setAccount(new Account());
        // The push notify list endpoint now fails with 50101, which the application treats as the
        // account being signed in elsewhere.
        server.apis.put("push_notify/list", (q, b) -> {
            throw new NewsServer.ApiException(50101, "账号在其他设备登录");
        });
        MineMessageActivity a = open(0);
        assertTrue(shown(a.mLoadingView, "账号在其他设备登录") != null);
        // The error both signs the user out and puts its message in the list's loading view.
        assertFalse(XSBCoreApplication.getInstance().isLogin());
    }
}
