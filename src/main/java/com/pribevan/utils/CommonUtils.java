/*
 * Static helpers shared by screens: login checks and jumps, null-safe visibility and collection
 * sizes, statistics event building and page-stay reporting, loading-view error states and number
 * parsing. Many methods are plain aliases that forward to one implementation, so a change belongs
 * in setVisibility, size, beginPageStay, endPageStay or showLoadingError(lv, msg, code).
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {
    // jumpWithCode 的跳转码：需要登录（错误码 10403 "forbidden"）
    public static final int JUMP_LOGIN = 1002;

    /**
     * Opens the screen chosen by code: 1002 opens sign-in; other codes open nothing.
     */
    public static void jumpWithCode(Context context, int code) {
        if (code == JUMP_LOGIN) {
            JumpUtils.activityJump(context, R.string.loginregister_login_path);
        }
    }

    // 已登录返回 true；否则打开登录页（结果回到 requestCode）并返回 false
    public static boolean checkLogin(Activity activity, int requestCode) {
        // A false return means the login screen was opened; the activity receives its outcome
        // under requestCode.
        if (XSBCoreApplication.getInstance().isLogin()) return true;
        JumpUtils.activityJump(activity, activity.getString(R.string.loginregister_login_path), requestCode);
        return false;
    }

    // 显示/隐藏，view 为空时不处理
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) view.setVisibility(visibility);
        // Returns the same view so the call can be chained or assigned.
        return view;
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    // 统计事件
    public static StatisticsBuilder createBuilder(String name, String eventCode, String type, String pageType) {
        // createBuilder, createStatisticsBuilder and buildEvent are identical; each builds an
        // event the report methods send.
        return StatisticsBuilder.create(name, eventCode, type, pageType);
    }

    public static StatisticsBuilder createStatisticsBuilder(String name, String eventCode, String type, String pageType) {
        return StatisticsBuilder.create(name, eventCode, type, pageType);
    }

    public static StatisticsBuilder buildEvent(String name, String eventCode, String type, String pageType) {
        return StatisticsBuilder.create(name, eventCode, type, pageType);
    }

    public static void reportClick(StatisticsBuilder builder) {
        StatisticsReporter.report(builder);
    }

    public static void trackEvent(StatisticsBuilder builder) {
        StatisticsReporter.report(builder);
    }

    // 页面停留：开始时记日志，结束时把停留时长（毫秒）加到事件里上报；builder 为空时不处理
    public static void beginPageStay(StatisticsBuilder builder) {
        // Only logs, and only when LogUtils debug is on; the start time itself is kept by the
        // caller and passed to endPageStay.
        if (builder != null) LogUtils.log("page stay start: " + builder.page);
    }

    public static void startPageStay(StatisticsBuilder builder) {
        beginPageStay(builder);
    }

    public static void trackPageStart(StatisticsBuilder builder) {
        beginPageStay(builder);
    }

    public static void endPageStay(StatisticsBuilder builder, long start) {
        // Stay time is the current wall-clock time minus start, both in milliseconds: start 1000
        // and now 4500 report stayTime 3500, so start must be a System.currentTimeMillis() value.
        if (builder != null) StatisticsReporter.report(builder.addParam("stayTime", System.currentTimeMillis() - start));
    }

    public static void reportPageStay(StatisticsBuilder builder, long start) {
        endPageStay(builder, start);
    }

    public static void trackPageEnd(StatisticsBuilder builder, long start) {
        endPageStay(builder, start);
    }

    // 集合
    public static boolean isEmpty(Collection collection) {
        // A null collection counts as empty, since size() maps null to 0.
        return size(collection) == 0;
    }

    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Collection collection) {
        return size(collection);
    }

    public static int sizeOf(Collection collection) {
        return size(collection);
    }

    // 这一页有数据就可能还有下一页
    public static boolean hasMore(List list) {
        // Paging stops only when a page comes back empty, so the last full page always costs one
        // extra request.
        return !isEmpty(list);
    }

    public static boolean hasMoreData(List list) {
        return hasMore(list);
    }

    public static <T> List<T> copyList(List<T> list) {
        // Always returns a new list the caller may change; null gives an empty one.
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static int parseInt(String s, int def) {
        try {
            // Null input throws on trim() and non-numeric or out-of-int-range text throws
            // NumberFormatException; both give def. Surrounding spaces are allowed: " 42 " parses
            // to 42.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    // 加载页的状态（空、错误）：见 LoadingView.showState；lv 为空时不处理
    public static void showLoadingError(LoadingView lv, String msg, int code) {
        // The second argument to showState is 0 in every call here; msg may be null, as the
        // overloads pass it.
        if (lv != null) lv.showState(code, 0, msg);
    }

    public static void showLoadingError(LoadingView lv, int code) {
        showLoadingError(lv, null, code);
    }

    public static void showLoadingFail(LoadingView lv, int code) {
        showLoadingError(lv, null, code);
    }

    public static void showLoadingStatus(LoadingView lv, int code) {
        showLoadingError(lv, null, code);
    }

    public static void showStatus(LoadingView lv, int code) {
        showLoadingError(lv, null, code);
    }

    public static void showError(LoadingView lv, String msg, int code) {
        showLoadingError(lv, msg, code);
    }

    // 网页栏目：有网页地址时显示网页区域，标题栏下显示分割线
    public static void initWebTitleView(String url, DefaultTitleView titleView, LinearLayout webContent) {
        // The web area is hidden for a null or empty url; the divider is shown either way.
        setVisibility(webContent, TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (titleView != null) setVisibility(titleView.getView_line(), View.VISIBLE);
    }
}
