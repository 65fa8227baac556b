package com.google.android.exoplayer2;

// Stand-in for ExoPlayer's ExoPlaybackException.
public class ExoPlaybackException extends Exception {
    /**
     * This exception wraps only a cause, unlike ExoPlayer's, which is built through static factory
     * methods and records an error type.
     */
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
