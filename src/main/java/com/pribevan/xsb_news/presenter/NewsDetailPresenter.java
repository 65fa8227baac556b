package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.LogUtils;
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

/**
 * 新闻详情页：底栏、失败状态、统计、评论跳转
 */
public class NewsDetailPresenter {
    /** 稿件不存在（已删除）的错误码 */
    public static final int CODE_NO_ARTICLE = 404;
    /** 稿件不存在时，提示停留多久后关闭页面 */
    public static final long FINISH_DELAY = 3000;

    /**
     * 底栏（加载失败时隐藏，这里显示）：评论数、点赞数与状态、收藏状态、评论框
     */
    public static void initBottomLayout(ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout collection, RoundTextView commentBox, NewsDetailBean bean) {
        CommonUtils.setVisibility((View) comment.getParent(), View.VISIBLE);
        comment.setText(bean.comment_count > 0 ? String.valueOf(bean.comment_count) : "评论");
        setZanNum(zan, bean.liked, bean.like_count);
        setBottomCollectionText(collection, bean.followed);
        commentBox.setText("写评论...");
    }

    public static void setZanNum(ImgTextLayout zan, boolean liked, long count) {
        zan.setSelected(liked);
        zan.setText(count > 0 ? String.valueOf(count) : "赞");
    }

    public static void setBottomCollectionText(ImgTextLayout collection, boolean collected) {
        collection.setSelected(collected);
        collection.setText(collected ? "已收藏" : "收藏");
    }

    /**
     * 详情加载失败：隐藏底栏；稿件不存在时显示 404 状态，finish 为 true 时返回的定时器稍后关闭页面；其他失败显示错误（点击重试）
     */
    public static Timer getNewsDetailFail(LinearLayout bottom, LoadingView lv, int code, String msg, String newsId, final Activity activity, boolean finish) {
        LogUtils.log("news detail " + newsId + " failed: " + code + " " + msg);
        CommonUtils.setVisibility(bottom, View.GONE);
        if (code != CODE_NO_ARTICLE) {
            CommonUtils.showError(lv, msg, code);
            return null;
        }
        CommonUtils.showStatus(lv, CODE_NO_ARTICLE);
        if (!finish) return null;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(activity::finish);
            }
        }, FINISH_DELAY);
        return timer;
    }

    /**
     * 阅读进度：已看到的高度占网页高度的百分比
     */
    public static String readPercent(BaseWebView webView, int scrollHeight) {
        float total = webView.getContentHeight() * webView.getResources().getDisplayMetrics().density;
        int read = Math.max(scrollHeight, webView.getScrollY()) + webView.getHeight();
        return (total <= 0 ? 0 : Math.min(100, Math.round(read * 100 / total))) + "%";
    }

    public static String getNewsType(Activity activity, NewsDetailBean bean) {
        return bean.list_type == 107 ? "直播" : bean.list_type == 108 ? "视频" : "新闻";
    }

    public StatisticsBuilder getSWBuilder(String name, String code, String type, String page, NewsDetailBean bean) {
        StatisticsBuilder builder = StatisticsBuilder.create(name, code, type, page);
        return bean == null ? builder : builder.addParam("newsId", bean.id).addParam("newsTitle", bean.doc_title);
    }

    /**
     * 上报事件；operationType 如“收藏”，objectType 如“文章”
     */
    public void onEvent(String name, String code, String type, String page, NewsDetailBean bean, Object a, Object b,
                        String operationType, String objectType, Object c) {
        StatisticsReporter.report(getSWBuilder(name, code, type, page, bean)
                .addEventParam(null, "operationType", operationType).addEventParam(null, "objectType", objectType));
    }

    /**
     * 评论框打开写评论页，带稿件 id、标题、评论数。viewId 为 rtv_bottom_comment（点击）或 rtv_say（登录后续接），两者相同
     */
    public void jump(Activity activity, NewsDetailBean bean, int viewId) {
        if (bean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.id);
        bundle.putString("STRING_KEY", bean.doc_title);
        bundle.putLong("INT_KEY", bean.comment_count);
        JumpUtils.activityJump(activity, R.string.NewsReplyNewsDetailActivity, bundle);
    }
}
