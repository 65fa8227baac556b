package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's ExoPlaybackException: a playback failure (here only source errors). */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
