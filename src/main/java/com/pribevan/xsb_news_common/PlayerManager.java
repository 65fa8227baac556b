/*
 * Singleton entry point for list video playback. Stopping delegates to NewsCommonHelper.release(),
 * which removes the shared playing view from its parent, and a static helper builds the
 * connectivity-change broadcast filter.
 */
package com.pribevan.xsb_news_common;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 列表内视频播放的管理（单例）
 */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 停止列表中正在播放的视频
     */
    public void stopPlayback() {
        NewsCommonHelper.getInstance().release();
    }

    /**
     * 网络变化广播的过滤器
     */
    public static IntentFilter getNetIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }
}
