package com.xsb.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for the xsb push SDK's NotificationHelper: posts a system notification.
public class NotificationHelper {
    static final String CHANNEL_ID = "push_message";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void show(Context context, Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || builder == null) {
            return;
        }
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
            nb = new Notification.Builder(context, CHANNEL_ID);
        } else {
            nb = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        // 后到的不覆盖先到的
        int id = NEXT_ID.getAndIncrement();
        nb.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(builder.title)
                .setContentText(builder.content)
                .setAutoCancel(true);
        if (builder.intent != null) {
            Intent intent = new Intent(builder.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nb.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, nb.build());
    }

    public static class Builder {
        Intent intent;
        String title, content;

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
    }
}
