package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

// Stand-in for ExoPlayer's ExtractorMediaSource: fetches the file once; each byte counts as 1 ms.
public class ExtractorMediaSource implements MediaSource {
    private final DefaultHttpDataSourceFactory factory;
    private final Uri uri;
    private volatile SourceInfoRefreshListener listener;
    private volatile IOException error;

    ExtractorMediaSource(DefaultHttpDataSourceFactory factory, Uri uri) {
        this.factory = factory;
        this.uri = uri;
    }

    public static class Factory {
        private final DefaultHttpDataSourceFactory factory;

        public Factory(DefaultHttpDataSourceFactory factory) {
            this.factory = factory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(factory, uri);
        }
    }

    @Override
    public void prepareSource(final SourceInfoRefreshListener listener) {
        this.listener = listener;
        error = null;
        new Thread(() -> {
            long length = 0;
            try {
                HttpURLConnection connection = factory.open(uri.toString());
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) length += n;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | RuntimeException e) {
                error = e instanceof IOException ? (IOException) e : new IOException(e);
            }
            if (this.listener == listener) {
                listener.onSourceInfoRefreshed(this, error == null ? new Timeline(length) : null, null);
            }
        }, "ExtractorMediaSource").start();
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        // ExoPlayer's version of this method does nothing, since its load errors surface from the
        // media period; here it rethrows the failed fetch that came with a null timeline, so the
        // player can report it.
        if (error != null) throw error;
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
        this.listener = null;
    }
}
