package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's PushManager: it issues this device's client id when the push
 * stand-in (com.xsb.push.PushInitializer) registers, and hands it out afterwards.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers with the push service: issues a client id once and returns it.
     */
    public synchronized String initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        return clientId;
    }

    /**
     * The issued client id, or null before the push service was initialised.
     */
    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
