package com.google.android.exoplayer2.video;

/** Stand-in for ExoPlayer's VideoListener: the video size and the first shown frame. */
public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
