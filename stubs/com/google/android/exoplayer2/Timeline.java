package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's Timeline: one window of a known length.
public class Timeline {
    public final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }
}
