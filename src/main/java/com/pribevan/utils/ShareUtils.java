/*
 * Shows a dialog listing every share platform, then sends the title, summary and url as plain text
 * through an ACTION_SEND intent; the chosen platform is only reported to the callback and does not
 * pick the target app. Also puts the share icon on a title view's first right button.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.DefaultTitleView;
import com.pribevan.umeng_tools.common.PlatformType;

// 选平台后以系统分享（ACTION_SEND）发出
public class ShareUtils {

    public interface ShareCallback {
        // platformType 为 null 表示没有分享；errorCode 0 成功
        void onShare(PlatformType platformType, int errorCode);
    }

    public static void setShareIcon(DefaultTitleView titleView, int iconRes) {
        if (titleView != null) {
            titleView.setRightOneImge(iconRes);
        }
    }

    public static void setShareImage(DefaultTitleView titleView, int iconRes) {
        setShareIcon(titleView, iconRes);
    }

    public static void share(Activity activity, UMengToolsInit.ShareBean shareBean, Object third) {
        share(activity, shareBean, third, null);
    }

    public static void share(final Activity activity, final UMengToolsInit.ShareBean shareBean, Object third, final ShareCallback callback) {
        // Names follow enum order, so the dialog index which maps straight back to types[which].
        final PlatformType[] types = PlatformType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = getPlatformName(types[i]);
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Text is the title, then the summary on its own line if present, then the url:
                // title "A", empty summary and url "u" give "A\nu".
                String summary = TextUtils.isEmpty(shareBean.summary) ? "" : shareBean.summary + "\n";
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, shareBean.title)
                        .putExtra(Intent.EXTRA_TEXT, shareBean.title + "\n" + summary + shareBean.url);
                int errorCode = 0;
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app can take ACTION_SEND; the callback still gets the chosen platform,
                    // with -1.
                    errorCode = -1;
                }
                if (callback != null) {
                    callback.onShare(types[which], errorCode);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    // Dismissing the dialog without a choice reports a null platform and -1.
                    callback.onShare(null, -1);
                }
            }
        }).show();
    }

    public static String getPlatformName(PlatformType platformType) {
        if (platformType == null) {
            return null;
        }
        switch (platformType) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            // SINA and any later constant fall to the default, so a new platform shows as 微博 until
            // it gets its own case.
            default:
                return "微博";
        }
    }
}
