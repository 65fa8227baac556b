package com.pribevan.xsb_news_common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shared news helper: holds the video view that is playing in a list, released when the user leaves
 * the page.
 */
public class NewsCommonHelper {
    private static final NewsCommonHelper INSTANCE = new NewsCommonHelper();
    public View playerView; //正在播放的视频 View

    public static NewsCommonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the playing view out of its parent (the player view releases its player on detach).
     */
    public void release() {
        View view = playerView;
        playerView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
