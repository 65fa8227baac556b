package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

// Stand-in for the Getui push SDK's PushManager: issues this device's client id.
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized String initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        return clientId;
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
