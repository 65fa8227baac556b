package com.pribevan.xsb_statistics;

import android.util.Log;

/**
 * Reports statistics events: each is written to the log with the channel and device it came from.
 */
public class StatisticsReporter {
    private static final String TAG = "StatisticsReporter";
    private static String channel, deviceId;

    public static void init(StatisticsContext context, String channel, String deviceId, boolean debug) {
        StatisticsReporter.channel = channel;
        StatisticsReporter.deviceId = deviceId;
    }

    public static void report(StatisticsBuilder builder) {
        if (builder != null) {
            Log.i(TAG, builder + " channel=" + channel + " device=" + deviceId);
        }
    }
}
