package com.xsb.message;

import android.content.Context;

/**
 * Stand-in for the xsb push SDK's listener: the client id once issued, and each message payload.
 */
public interface PushListener {
    void onReceiveClientId(Context context, String clientId);

    void onReceiveMessageData(Context context, String data);
}
