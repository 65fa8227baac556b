package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's Player interface (2.9 API).
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ALL = 2;

    /**
     * Only three callbacks; ExoPlayer's listener also reports tracks, loading, seeks and more.
     */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    abstract class DefaultEventListener implements EventListener {
    }

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(int windowIndex, long positionMs);
}
