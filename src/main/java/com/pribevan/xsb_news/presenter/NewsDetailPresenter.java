/*
 * Static helpers fill the detail page's bottom bar (comments, likes, collecting) from a detail
 * bean and handle load failures; instance helpers report statistics and open the comment page. A
 * 404 with finish set schedules the activity to close and returns that Timer so the caller can
 * cancel it; every other failure returns null. readPercent turns the web view's scroll position
 * into a reading percentage.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

import java.util.Timer;
import java.util.TimerTask;

public class NewsDetailPresenter {

    public static void initBottomLayout(ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout collection, RoundTextView commentBox, NewsDetailBean bean) {
        // Shows the bar's parent container, which getNewsDetailFail hides on failure.
        CommonUtils.setVisibility((View) comment.getParent(), View.VISIBLE);
        // A count of zero or less shows the label instead of a number.
        comment.setText(bean.comment_count > 0 ? String.valueOf(bean.comment_count) : "评论");
        setZanNum(zan, bean.liked, bean.like_count);
        setBottomCollectionText(collection, bean.followed);
        commentBox.setText("写评论...");
    }

    public static void setZanNum(ImgTextLayout zan, boolean liked, long count) {
        zan.setSelected(liked);
        // A count of zero or less shows the label, like the comment button.
        zan.setText(count > 0 ? String.valueOf(count) : "赞");
    }

    public static void setBottomCollectionText(ImgTextLayout collection, boolean collected) {
        collection.setSelected(collected);
        collection.setText(collected ? "已收藏" : "收藏");
    }

    // 稿件不存在（404）时 finish 为 true 则稍后关闭页面
    public static Timer getNewsDetailFail(LinearLayout bottom, LoadingView lv, int code, String msg, String newsId, final Activity activity, boolean finish) {
        CommonUtils.setVisibility(bottom, View.GONE);
        // Any failure other than 404 shows the error with its message and code, and nothing is
        // scheduled.
        if (code != 404) {
            CommonUtils.showError(lv, msg, code);
            return null;
        }
        CommonUtils.showStatus(lv, 404);
        if (!finish) return null;
        Timer timer = new Timer();
        // TimerTask runs on the timer's background thread, so the finish call is posted to the UI
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }, 3000);
        return timer;
    }

    // 已看到的高度占网页高度的百分比
    public static String readPercent(BaseWebView webView, int scrollHeight) {
        // getContentHeight is in CSS pixels; multiplying by density puts it in screen pixels, like
        // getScrollY and getHeight.
        float total = webView.getContentHeight() * webView.getResources().getDisplayMetrics().density;
        // The read extent is the viewport's bottom edge at the larger of the passed scroll and the
        // current scroll.
        int read = Math.max(scrollHeight, webView.getScrollY()) + webView.getHeight();
        // E.g. total 2000 and read 500 give "25%"; reading past the end is capped at "100%", and
        // zero content height gives "0%".
        return (total <= 0 ? 0 : Math.min(100, Math.round(read * 100 / total))) + "%";
    }

    public static String getNewsType(Activity activity, NewsDetailBean bean) {
        // list_type 107 maps to live, 108 to video, and every other value to news.
        return bean.list_type == 107 ? "直播" : bean.list_type == 108 ? "视频" : "新闻";
    }

    public StatisticsBuilder getSWBuilder(String name, String code, String type, String page, NewsDetailBean bean) {
        StatisticsBuilder builder = StatisticsBuilder.create(name, code, type, page);
        // A null bean leaves the builder with only the four base fields.
        return bean == null ? builder : builder.addParam("newsId", bean.id).addParam("newsTitle", bean.doc_title);
    }

    public void onEvent(String name, String code, String type, String page, NewsDetailBean bean, Object a, Object b,
                        String operationType, String objectType, Object c) {
        // Adds the operation and object type as event parameters with a null first argument, then
        // reports the whole builder.
        StatisticsReporter.report(getSWBuilder(name, code, type, page, bean)
                .addEventParam(null, "operationType", operationType).addEventParam(null, "objectType", objectType));
    }

    public void jump(Activity activity, NewsDetailBean bean, int viewId) {
        if (bean == null) return;
        // The keys id, STRING_KEY and INT_KEY carry the news id, title and comment count to the
        // reply screen.
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.id);
        bundle.putString("STRING_KEY", bean.doc_title);
        bundle.putLong("INT_KEY", bean.comment_count);
        JumpUtils.activityJump(activity, R.string.NewsReplyNewsDetailActivity, bundle);
    }
}
