package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

public class NewsUtils {

    /**
     * 打开稿件：视频（list_type 108）进视频详情，其它进新闻详情，带稿件 id。
     */
    public static void openNews(NewsBean newsBean, Context context) {
        if (newsBean == null || context == null) {
            return;
        }
        boolean isVideo = newsBean.list_type == 108;
        Intent intent = JumpUtils.createIntent(context, context.getString(isVideo ? R.string.news_detail_video_path : R.string.news_detail_path));
        if (intent == null) {
            return;
        }
        intent.putExtra("id", newsBean.id);
        if (isVideo) {
            intent.putExtra("video_url", newsBean.video_url);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNews(NewsBean newsBean, Activity activity) {
        openNews(newsBean, (Context) activity);
    }

    public static void openNews(NewsBean newsBean, Fragment fragment) {
        openNews(newsBean, fragment.getActivity());
    }

    /**
     * 记录点击：标为已读（条目标题置灰）并上报。
     */
    public static void recordClick(View view, NewsBean newsBean) {
        if (newsBean == null) {
            return;
        }
        newsBean.mark_read = 1;
        if (view != null) {
            view.setActivated(true);
        }
        StatisticsReporter.report(StatisticsBuilder.create("新闻已读", null, "AppContentRead", null)
                .addParam("selfNewsID", newsBean.id).addParam("newsTitle", newsBean.list_title));
    }
}
