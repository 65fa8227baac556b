package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * Router. A jinsha:// URL (or a bare path, read as one) opens the in-app activity whose manifest
 * intent filter takes it; http(s) opens ACTION_VIEW; empty links and routes that no activity of
 * this app handles open nothing. Every overload starts the intent of createIntent, from a
 * context, an activity (also for a result or with extras) or a fragment.
 */
public class JumpUtils {
    public static final String SCHEME = "jinsha";

    public static void activityJump(Context context, int pathStringRes) {
        activityJump(context, context.getString(pathStringRes));
    }

    public static void activityJump(Context context, String urlOrPath) {
        Intent intent = createIntent(context, urlOrPath);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens urlOrPath for a result to activity (also the BaseActivity form).
     */
    public static void activityJump(Activity activity, String urlOrPath, int requestCode) {
        Intent intent = createIntent(activity, urlOrPath);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void activityJump(Activity activity, int pathStringRes, Bundle extras) {
        Intent intent = createIntent(activity, activity.getString(pathStringRes));
        if (intent != null) {
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivity(intent);
        }
    }

    public static void activityJump(Fragment fragment, int pathStringRes) {
        Intent intent = createIntent(fragment.getContext(), fragment.getString(pathStringRes));
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    /**
     * From a fragment (the host of NewsTitleView's links, BaseTitleFragment).
     */
    public static void activityJump(Fragment fragment, String urlOrPath) {
        Intent intent = createIntent(fragment.getContext(), urlOrPath);
        if (intent != null) {
            fragment.startActivity(intent);
        }
    }

    public static void activityJump(Fragment fragment, String urlOrPath, int requestCode) {
        Intent intent = createIntent(fragment.getContext(), urlOrPath);
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The intent that opens urlOrPath, or null when there is nothing to open.
     */
    public static Intent createIntent(Context context, String urlOrPath) {
        if (context == null || TextUtils.isEmpty(urlOrPath)) {
            return null;
        }
        Uri uri = Uri.parse(urlOrPath.trim());
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new Intent(Intent.ACTION_VIEW, uri);
        }
        if (scheme == null) {
            uri = Uri.parse(SCHEME + "://" + urlOrPath.trim());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
    }

    /**
     * The extra under key, else the query parameter key of the intent's URI, else null.
     */
    public static String getString(String key, Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        if (value != null) {
            return String.valueOf(value);
        }
        Uri uri = intent.getData();
        return uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter(key);
    }

    /**
     * As getString, as a number; -1 when absent or not a number.
     */
    public static int getInt(String key, Intent intent) {
        String value = getString(key, intent);
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
