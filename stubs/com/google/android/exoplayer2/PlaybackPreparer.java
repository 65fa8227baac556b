package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's PlaybackPreparer: prepares playback when the controls ask for it in the idle state. */
public interface PlaybackPreparer {
    void preparePlayback();
}
