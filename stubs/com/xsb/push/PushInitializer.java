package com.xsb.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

// Stand-in for the xsb push SDK's initializer; deliverMessage plays an arriving push message.
public class PushInitializer {
    private static PushConfig config;

    public static void init(Context context, PushConfig pushConfig) {
        config = pushConfig;
        String clientId = PushManager.getInstance().initialize(context);
        if (pushConfig != null && pushConfig.listener != null) {
            pushConfig.listener.onReceiveClientId(context, clientId);
        }
    }

    public static void deliverMessage(Context context, String data) {
        PushConfig pushConfig = config;
        if (pushConfig != null && pushConfig.listener != null) {
            pushConfig.listener.onReceiveMessageData(context, data);
        }
    }
}
