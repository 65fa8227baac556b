package com.xsb.message;

import android.content.Context;

// Stand-in for the xsb push SDK's listener.
public interface PushListener {
    void onReceiveClientId(Context context, String clientId);

    void onReceiveMessageData(Context context, String data);
}
