package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for ExoPlayer's SimpleExoPlayer (2.9 API): no decoding; the position runs on the clock.
public class SimpleExoPlayer implements Player, MediaSource.SourceInfoRefreshListener {
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endRunnable = this::onEnd;
    private MediaSource source;
    private volatile int state = STATE_IDLE;
    private volatile boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long durationMs;
    private long positionMs;
    private long startedAt; // -1 while the position stands

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public synchronized void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (source != null && source != mediaSource) source.releaseSource(this);
        source = mediaSource;
        if (resetPosition) positionMs = 0;
        setState(STATE_BUFFERING);
        mediaSource.prepareSource(this);
    }

    @Override
    public void onSourceInfoRefreshed(final MediaSource mediaSource, final Timeline timeline, Object manifest) {
        handler.post(() -> sourceRefreshed(mediaSource, timeline));
    }

    private synchronized void sourceRefreshed(MediaSource mediaSource, Timeline timeline) {
        if (mediaSource != source || state != STATE_BUFFERING) return;
        if (timeline == null) {
            try {
                mediaSource.maybeThrowSourceInfoRefreshError();
            } catch (IOException e) {
                stop();
                for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(e));
            }
            return;
        }
        durationMs = timeline.durationMs;
        for (EventListener l : listeners) l.onTimelineChanged(timeline, null, 0);
        setState(STATE_READY);
        for (VideoListener l : videoListeners) {
            // Always reports a 16:9 size and a rendered first frame as soon as the timeline
            // arrives; ExoPlayer reports the decoded video's real size once its first frame
            // renders.
            l.onVideoSizeChanged(16, 9, 0, 1f);
            l.onRenderedFirstFrame();
        }
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        schedule();
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public synchronized void seekTo(int windowIndex, long positionMs) {
        this.positionMs = positionMs < 0 ? 0 : Math.min(positionMs, durationMs);
        if (state == STATE_ENDED) setState(STATE_READY); else schedule();
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    /**
     * Gives 0 until a timeline arrives; ExoPlayer gives C.TIME_UNSET while the duration is
     * unknown.
     */
    public long getDuration() {
        return durationMs;
    }

    public synchronized long getCurrentPosition() {
        long position = startedAt < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - startedAt;
        return Math.min(position, durationMs);
    }

    /**
     * Only stored: no listener hears of the change, and onEnd loops only for REPEAT_MODE_ALL, so a
     * mode of 1 ends playback where ExoPlayer's REPEAT_MODE_ONE repeats the item.
     */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Only stored; with no audio output it changes nothing heard.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public synchronized void stop() {
        if (source != null) source.releaseSource(this);
        source = null;
        setState(STATE_IDLE);
    }

    public synchronized void release() {
        listeners.clear();
        videoListeners.clear();
        stop();
    }

    private synchronized void onEnd() {
        positionMs = repeatMode == REPEAT_MODE_ALL ? 0 : durationMs;
        if (repeatMode == REPEAT_MODE_ALL) schedule(); else setState(STATE_ENDED);
    }

    private void setState(int state) {
        this.state = state;
        schedule();
        notifyState();
    }

    private void schedule() {
        handler.removeCallbacks(endRunnable);
        startedAt = -1;
        if (state == STATE_READY && playWhenReady) {
            startedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(endRunnable, durationMs - positionMs);
        }
    }

    private void notifyState() {
        final boolean play = playWhenReady;
        final int playbackState = state;
        Runnable notify = () -> {
            for (EventListener l : listeners) l.onPlayerStateChanged(play, playbackState);
        };
        if (Looper.myLooper() == handler.getLooper()) notify.run(); else handler.post(notify);
    }
}
