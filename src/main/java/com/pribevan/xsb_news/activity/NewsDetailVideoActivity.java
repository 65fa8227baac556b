/*
 * onCreate registers the player with NewsCommonHelper and plays the url. The full-screen button
 * switches orientation, the fullscreen window flag and the player height together. Back leaves
 * full screen before leaving the page. onPause pauses the player, or releases it through the
 * helper when the page is finishing.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.NewsCommonHelper;

/**
 * Video article page (list_type 108, route jinsha://video_detail): plays the article's video_url
 * (extra or route parameter) in a VideoPlayerView. NewsCommonHelper holds the playing view; leaving
 * the page releases it, and so does the pause of any other page (see XSBApplication).
 */
public class NewsDetailVideoActivity extends Activity implements VideoPlayerView.ControlClickListener {
    public static final String KEY_VIDEO_URL = "video_url";
    VideoPlayerView videoPlayerView;
    boolean isFullScreen;
    private int playerHeight;//竖屏时播放器高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_video_detail);
        videoPlayerView = findViewById(R.id.vpv_video);
        // The portrait height is read from the layout before any change, so leaving full screen
        // can restore it.
        playerHeight = videoPlayerView.getLayoutParams().height;
        videoPlayerView.setControlClickListener(this);
        // Registered before playback starts, so the shared helper refers to this player while it
        // plays.
        NewsCommonHelper.getInstance().playerView = videoPlayerView;
        videoPlayerView.play(JumpUtils.getString(KEY_VIDEO_URL, getIntent()));
    }

    @Override
    public boolean onControlClick(ImageView v, int flag) {
        if (flag == VideoPlayerView.CLICK_FULL_SCREEN) {
            // The flag flips first, and the orientation, window flag and height below all follow
            // its new value.
            isFullScreen = !isFullScreen;
            setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (isFullScreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            ViewGroup.LayoutParams lp = videoPlayerView.getLayoutParams();
            lp.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
            videoPlayerView.setLayoutParams(lp);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            // The click goes through onControlClick, which restores portrait, the window and the
            // height.
            videoPlayerView.getImg_full().performClick();//先退出全屏
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing page releases the player through the helper; a page only being covered just
        // pauses it.
        if (isFinishing()) {
            NewsCommonHelper.getInstance().release();
        } else {
            videoPlayerView.pause();
        }
    }
}
