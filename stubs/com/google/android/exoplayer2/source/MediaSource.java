package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

// Stand-in for ExoPlayer's MediaSource (2.9 API).
public interface MediaSource {
    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    /**
     * ExoPlayer's interface also creates and releases media periods; this one has no periods.
     */
    void prepareSource(SourceInfoRefreshListener listener);

    void maybeThrowSourceInfoRefreshError() throws IOException;

    void releaseSource(SourceInfoRefreshListener listener);
}
