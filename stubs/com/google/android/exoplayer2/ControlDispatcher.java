package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's ControlDispatcher (2.9 API).
public interface ControlDispatcher {
    /**
     * Only these two dispatch methods are declared; ExoPlayer's interface also has methods for
     * repeat mode and shuffle mode.
     */
    boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady);

    boolean dispatchSeekTo(Player player, int windowIndex, long positionMs);
}
