/*
 * A FrameLayout that holds a player's overlay, a buffering indicator and a centre play button, all
 * found among its inflated children, and forwards controller calls to a PlayerControlView supplied
 * separately. setControlView must come before setControlDispatcher, setPlaybackPreparer,
 * setPlayer, showController and hideController, since they use controlView directly. setPlayer
 * moves this view's event listener from the old player to the new one. Player state callbacks then
 * toggle the buffering view. A tap anywhere on the view toggles the controller.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

// 播放画面（子视图来自 video_player_view）；点一下显示/隐藏控制层
public class VideoSimplePlayerView extends FrameLayout implements Player.EventListener {
    public ImageView civ_play;//中间的播放按钮
    private FrameLayout overlayFrameLayout;
    private View bufferingView;
    private PlayerControlView controlView;
    private SimpleExoPlayer player;

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setControlView are ignored rather than failing.
                if (controlView == null) return;
                if (controlView.isControlVisible()) {
                    controlView.hide();
                } else {
                    // Shown with autoHide true, the same flag showController passes through.
                    controlView.show(true);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups run here because the children exist only once inflation has finished. Until
        // then these fields are null, and onPlayerStateChanged would fail on bufferingView.
        civ_play = findViewById(R.id.civ_play);
        overlayFrameLayout = findViewById(R.id.exo_overlay);
        bufferingView = findViewById(R.id.exo_buffering);
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public void setResizeModeRaw(int mode) {//播放器不画画面
    }

    public void setControlView(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        controlView.setControlDispatcher(controlDispatcher);
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        controlView.setPlaybackPreparer(playbackPreparer);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // The same player again means nothing to rebind, so the listener is not added twice.
        if (this.player == player) return;
        // Detach from the old player first, so it stops calling onPlayerStateChanged on this view.
        if (this.player != null) this.player.removeListener(this);
        this.player = player;
        if (player != null) player.addListener(this);
        controlView.setPlayer(player);
        // Syncs the buffering indicator to the new player's current state at once, since the
        // listener only hears later changes. A null player counts as idle, which hides the
        // indicator.
        onPlayerStateChanged(player != null && player.getPlayWhenReady(),
                player == null ? Player.STATE_IDLE : player.getPlaybackState());
    }

    public void showController(boolean autoHide) {
        controlView.show(autoHide);
    }

    public void hideController() {
        controlView.hide();
    }

    public View getBufferingView() {
        return bufferingView;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Shown only while playback is wanted and the player is buffering. For example, buffering
        // while paused (playWhenReady false) keeps it hidden.
        bufferingView.setVisibility(playWhenReady && playbackState == Player.STATE_BUFFERING ? VISIBLE : GONE);
    }
}
