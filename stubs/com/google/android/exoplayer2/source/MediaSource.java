package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

/** Stand-in for ExoPlayer's MediaSource (2.9 API): learns the media's timeline for a player. */
public interface MediaSource {
    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    /** Starts learning the timeline; the listener hears of it (or of a failure) on any thread. */
    void prepareSource(SourceInfoRefreshListener listener);

    /** Throws the error that stopped the last preparation, if any. */
    void maybeThrowSourceInfoRefreshError() throws IOException;

    void releaseSource(SourceInfoRefreshListener listener);
}
