/*
 * Builds two ExoPlayer pieces: a player whose repeat mode and autoplay flag come from the
 * arguments, and an extractor-based media source that fetches a URL over HTTP with a user agent
 * read from string resources.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class VideoPlayerFactory {

    public static SimpleExoPlayer createPlayer(Context context, boolean isLoop, boolean playWhenReady) {
        SimpleExoPlayer player = new SimpleExoPlayer();
        // A true isLoop repeats the whole playlist, and false plays it once.
        player.setRepeatMode(isLoop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(playWhenReady);
        return player;
    }

    public static MediaSource createMediaSource(Context context, String url) {
        // The user agent comes from a string resource, so every request from this source sends the
        // same header.
        return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(
                context.getString(R.string.xsb_view_webView_userAgent_extra))).createMediaSource(Uri.parse(url));
    }
}
