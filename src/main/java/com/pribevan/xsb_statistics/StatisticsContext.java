package com.pribevan.xsb_statistics;

import android.content.Context;

/**
 * What the statistics reporter needs from the application (the analytics settings are declared by
 * XSBCoreApplication).
 */
public interface StatisticsContext {
    Context getApplicationContext();
}
