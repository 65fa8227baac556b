/*
 * Checks both outcomes of a delivered push message. A recent push shows a popup toast whose
 * content view opens the push link inside the app, while an older one posts a system notification
 * instead. A splash activity is built first and the intent started by the popup is read from it.
 * The main looper is idled after each delivery before checking toasts and notifications.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pribevan.xsb_splash.activity.SplashActivity;
import com.xsb.push.PushInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push reaches the app through the push stand-in's delivery call. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Builds the push JSON with a fixed title and content; time is in epoch milliseconds and
     * decides whether the push counts as fresh.
     */
    private static String push(String url, long time) {
        return "{\"title\":\"早报\",\"content\":\"今日要闻\",\"url\":\"" + url + "\",\"time\":" + time + "}";
    }

    @Test
    public void freshPushShowsPopupThatOpensLinkInAppStalePushPostsNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The current time makes this push fresh, so it is shown as a popup.
        PushInitializer.deliverMessage(app, push("https://local_number_list?from=https://x.cn/a", System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowToast.getLatestToast().getView().findViewById(R.id.cv_content).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // 只改写链接的协议头，参数里的 https 保持原样
        assertEquals("jinsha://local_number_list?from=https://x.cn/a", opened.getDataString());

        // Ten minutes old (10 * 60 * 1000 ms), so no new toast appears and the count stays at 1; a
        // notification with the push title is posted instead.
        PushInitializer.deliverMessage(app, push("http://local_number_list", System.currentTimeMillis() - 10 * 60 * 1000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("早报", shadowOf(posted.get(0)).getContentTitle());
    }
}
