package com.xsb.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Stand-in for the xsb push SDK's initializer. init registers the listener, has the push stand-in
 * (com.igexin.sdk.PushManager) issue a client id and reports it to the listener. deliverMessage is
 * what the push service does when a message arrives: it hands the payload to the listener.
 */
public class PushInitializer {
    private static PushConfig config;

    public static void init(Context context, PushConfig pushConfig) {
        config = pushConfig;
        String clientId = PushManager.getInstance().initialize(context);
        if (pushConfig != null && pushConfig.listener != null) {
            pushConfig.listener.onReceiveClientId(context, clientId);
        }
    }

    /**
     * A push message arrives: data is its payload (JSON). Ignored before init.
     */
    public static void deliverMessage(Context context, String data) {
        PushConfig pushConfig = config;
        if (pushConfig != null && pushConfig.listener != null) {
            pushConfig.listener.onReceiveMessageData(context, data);
        }
    }
}
