package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's PlaybackPreparer.
public interface PlaybackPreparer {
    void preparePlayback();
}
