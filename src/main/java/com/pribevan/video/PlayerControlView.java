/*
 * The control layer over an ExoPlayer: a play/pause button, position and duration labels, a seek
 * bar, and a thin bottom bar shown while the controls are hidden. setPlayer subscribes it to
 * player events; each state change redraws the button and progress and restarts the auto-hide
 * timer. While playing, progress refreshes once a second and visible controls hide 3 s after being
 * shown, both through posted Runnables that are cancelled on detach. Views are looked up in
 * onFinishInflate, so most methods need inflation to have finished.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 播放控制层（子视图来自 video_player_view）；控制层隐藏时显示底部细进度条
public class PlayerControlView extends FrameLayout implements Player.EventListener {
    private static final int SHOW_TIMEOUT_MS = 3000;

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface OnUpDateProgressListener {
        void onUpDateProgress(long position, long duration);
    }

    public interface TimeBarUpdateListener {
        void onTimeBarUpdate(VideoTimeBar timeBar, long position, long duration);
    }

    private FrameLayout fl_controlView;
    private ImageView exo_play;
    private ImageView exo_replay;
    private ImageView civ_noVoice;
    private TextView exo_position;
    private TextView exo_duration;
    private VideoTimeBar exo_progress;
    private VideoTimeBar exo_bottom_progress;
    private SimpleExoPlayer player;
    /**
     * Never null: setControlDispatcher replaces null with a default dispatcher.
     */
    private ControlDispatcher controlDispatcher = new DefaultControlDispatcher();
    private PlaybackPreparer playbackPreparer;
    private VideoPlayerView.ControlClickListener controlClickListener;
    private OnUpDateProgressListener onUpDateProgressListener;
    private TimeBarUpdateListener timeBarUpdateListener;
    private final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    /**
     * When true, show() returns early, so the controls stay hidden.
     */
    private boolean neverShowControl;
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fl_controlView = findViewById(R.id.fl_controlView);
        exo_play = findViewById(R.id.exo_play);
        exo_replay = findViewById(R.id.exo_replay);
        civ_noVoice = findViewById(R.id.civ_noVoice);
        exo_position = findViewById(R.id.exo_position);
        exo_duration = findViewById(R.id.exo_duration);
        exo_progress = findViewById(R.id.exo_progress);
        exo_bottom_progress = findViewById(R.id.exo_bottom_progress);
        exo_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once before the listener runs, so the action reported is the one then
                // taken.
                boolean pause = isPlaying();
                // A listener returning true consumes the click and the player is left untouched.
                if (controlClickListener != null && controlClickListener.onControlClick(exo_play,
                        pause ? VideoPlayerView.CLICK_PAUSE : VideoPlayerView.CLICK_CONTINUE)) {
                    return;//事件拦截
                }
                if (pause) {
                    controlDispatcher.dispatchSetPlayWhenReady(player, false);
                    return;
                }
                // An idle player is prepared through the preparer; an ended one seeks within its
                // current window before play resumes.
                if ((player == null || player.getPlaybackState() == Player.STATE_IDLE) && playbackPreparer != null) {
                    playbackPreparer.preparePlayback();
                } else if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
                    controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), -9223372036854775807L);
                }
                // With no player and only a preparer, preparePlayback runs but no play flag is set
                // here.
                if (player != null) controlDispatcher.dispatchSetPlayWhenReady(player, true);
            }
        });
    }

    private boolean isPlaying() {
        // Counts as playing only when play is requested and the state is buffering or ready, so a
        // paused, ended or idle player is not playing.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE;
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again does nothing; switching moves the listener from the old
        // player to the new one.
        if (this.player == player) return;
        if (this.player != null) this.player.removeListener(this);
        this.player = player;
        if (player != null) player.addListener(this);
        // Refreshes the button and progress for the new player; onPlayerStateChanged ignores its
        // arguments.
        onPlayerStateChanged(false, 0);
    }

    public void setPlayView(VideoPlayerView playView) {
    }

    public void setControlDispatcher(ControlDispatcher controlDispatcher) {
        this.controlDispatcher = controlDispatcher != null ? controlDispatcher : new DefaultControlDispatcher();
    }

    public void setPlaybackPreparer(PlaybackPreparer playbackPreparer) {
        this.playbackPreparer = playbackPreparer;
    }

    public void setControlClickListener(VideoPlayerView.ControlClickListener controlClickListener) {
        this.controlClickListener = controlClickListener;
    }

    public void setOnUpDateProgressListener(OnUpDateProgressListener onUpDateProgressListener) {
        this.onUpDateProgressListener = onUpDateProgressListener;
    }

    public void setTimeBarUpdateListener(TimeBarUpdateListener timeBarUpdateListener) {
        this.timeBarUpdateListener = timeBarUpdateListener;
    }

    public void addVisibilityListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    public FrameLayout getFl_controlView() {
        return fl_controlView;
    }

    public ImageView getExo_replay() {
        return exo_replay;
    }

    public ImageView getCiv_noVoice() {
        return civ_noVoice;
    }

    public TextView getPositionView() {
        return exo_position;
    }

    public TextView getDurationView() {
        return exo_duration;
    }

    public View getTimeBar() {
        return exo_progress;
    }

    public VideoTimeBar getExo_bottom_progress() {
        return exo_bottom_progress;
    }

    public void setBottomProgressHeight(int px) {
        exo_bottom_progress.getLayoutParams().height = px;
        exo_bottom_progress.requestLayout();
    }

    public void setNeverShowControl(boolean neverShowControl) {
        this.neverShowControl = neverShowControl;
        if (neverShowControl) hide();
    }

    public boolean isControlVisible() {
        return fl_controlView.getVisibility() == VISIBLE;
    }

    public void show(boolean autoHide) {
        if (neverShowControl) return;
        setControlVisibility(VISIBLE);
        updateProgress();
        // Any earlier auto-hide is cancelled first, so the 3 s count restarts from this call; when
        // not playing the controls stay until hidden.
        removeCallbacks(hideAction);
        if (autoHide && isPlaying()) postDelayed(hideAction, SHOW_TIMEOUT_MS);
    }

    public void hide() {
        removeCallbacks(hideAction);
        setControlVisibility(GONE);
    }

    private void setControlVisibility(int visibility) {
        // Returns early when nothing changes, so listeners only hear real changes and the bottom
        // bar stays the opposite of the controls.
        if (fl_controlView.getVisibility() == visibility) return;
        fl_controlView.setVisibility(visibility);
        exo_bottom_progress.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
        for (VisibilityListener listener : visibilityListeners) listener.onVisibilityChange(visibility);
    }

    public void onRenderedFirstFrame() {
        show(true);
    }

    public void complete() {
        show(false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        exo_play.setImageResource(isPlaying() ? R.drawable.video_ic_pause : R.drawable.video_ic_play);
        updateProgress();
        // The pending hide is cancelled on every state change and re-armed only when the controls
        // are visible and playing, so pausing keeps them on screen.
        removeCallbacks(hideAction);
        if (isControlVisible() && isPlaying()) postDelayed(hideAction, SHOW_TIMEOUT_MS);
    }

    private void updateProgress() {
        // Removing the pending refresh first keeps at most one refresh queued however often this
        // runs.
        removeCallbacks(updateProgressAction);
        long position = player == null ? 0 : player.getCurrentPosition();
        // Without a player both values are 0.
        long duration = player == null ? 0 : player.getDuration();
        exo_position.setText(format(position));
        exo_duration.setText(format(duration));
        exo_progress.setProgress(position, duration);
        exo_bottom_progress.setProgress(position, duration);
        if (onUpDateProgressListener != null) onUpDateProgressListener.onUpDateProgress(position, duration);
        if (timeBarUpdateListener != null) timeBarUpdateListener.onTimeBarUpdate(exo_progress, position, duration);
        // Reschedules itself every second only while playing; a pause stops the loop until the
        // next state change or show() restarts it.
        if (isPlaying()) postDelayed(updateProgressAction, 1000);
    }

    private static String format(long ms) {
        // Minutes are not capped at 59 and hours are not split: 3725000 ms gives "62:05".
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both pending Runnables are removed so neither runs after the view leaves the window.
        removeCallbacks(hideAction);
        removeCallbacks(updateProgressAction);
        super.onDetachedFromWindow();
    }
}
