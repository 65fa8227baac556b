/*
 * Binds four hand-built NewsBean rows through NewsBeanListAdapter inside a plain Activity and
 * checks the row each list_type gives. Type 108 yields a single-picture row with a play icon, 107
 * a row with a live tag, and 1210 and 1220 rows hold local-number columns whose clicks start the
 * detail or directory routes. bind creates, measures, lays out and binds one holder per position,
 * as a list would, so each check sees a laid-out row. The server is started because the picture
 * URL points at localhost:8089.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.TestSupport;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsBeanListAdapterTest {

    @Test
    public void bindsPictureRowsAndOpensLocalNumberRows() throws Exception {
        TestSupport.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(activity);
        // A 108 row with one picture; the same list is reused for the 107 row, which has
        // live_status 1.
        NewsBean video = new NewsBean(108, "视频");
        video.list_pics = Collections.singletonList("http://localhost:8089/files/news_pic_1.png");
        NewsBean live = new NewsBean(107, "直播");
        live.list_pics = video.list_pics;
        live.live_status = 1;
        // The 1210 row carries one local number in channel_children, and the 1220 row two empty
        // classifications, so its column has a second entry to click.
        NewsBean numbers = new NewsBean(1210, null);
        NewsLocalNumberBean number = new NewsLocalNumberBean();
        number.name = "西湖发布";
        numbers.channel_children = Collections.singletonList(number);
        NewsBean classes = new NewsBean(1220, null);
        classes.local_number_classifications = Arrays.asList(new NewsMoreLocalNumberBean(), new NewsMoreLocalNumberBean());
        adapter.getData().addAll(Arrays.asList(video, live, numbers, classes));

        // Position 0 binds to a NewsSinglePicViewHolder that shows the video play icon and loads
        // list_pics[0] into civ_pic asynchronously.
        NewsSinglePicViewHolder row = (NewsSinglePicViewHolder) bind(activity, adapter, 0);
        assertEquals(View.VISIBLE, row.civ_playButton.getVisibility());
        assertEquals(R.mipmap.app_list_icon_video, shadowOf(row.civ_playButton.getDrawable()).getCreatedFromResId());
        assertTrue(TestSupport.waitFor(() -> row.civ_pic.getDrawable() instanceof BitmapDrawable, 5000)); // list_pics[0]

        // With live_status 1 the tag is visible and reads 正在直播.
        TextView liveTag = bind(activity, adapter, 1).itemView.findViewById(R.id.tv_tag_video);
        assertEquals(View.VISIBLE, liveTag.getVisibility());
        assertEquals("正在直播", liveTag.getText().toString());

        ((ViewGroup) bind(activity, adapter, 2).itemView.findViewById(R.id.ll_column)).getChildAt(0).performClick();
        // Clicking the only local number in the column starts the local_number_detail route with
        // that bean as a parcelable extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("jinsha://local_number_detail", detail.getDataString());
        assertEquals("西湖发布", ((NewsLocalNumberBean) detail.getParcelableExtra("NewsLocalNumberDetailActivityKey")).name);

        ((ViewGroup) bind(activity, adapter, 3).itemView.findViewById(R.id.ll_column)).getChildAt(1).performClick();
        // Clicking the second classification passes its index, 1, as
        // NewsLocalNumberChannelPositionActivityKey to the directory.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, JumpUtils.getInt("NewsLocalNumberChannelPositionActivityKey", list));
    }

    /** A laid-out row holder for position, bound as the list would. */
    private static NewsNoPicViewHolder bind(Activity activity, NewsBeanListAdapter adapter, int position) {
        // The holder is created against a throwaway FrameLayout parent; width is fixed at 1080 and
        // height left unspecified, so the row takes its own height before it is bound.
        NewsNoPicViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, 1080, holder.itemView.getMeasuredHeight());
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
