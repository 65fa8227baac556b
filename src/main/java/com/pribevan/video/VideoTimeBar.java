/*
 * Draws a flat progress bar: a translucent full-width track, plus a fill whose width is
 * proportional to position over duration, repainted whenever setProgress stores new values.
 */
package com.pribevan.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VideoTimeBar extends View {
    private final Paint paint = new Paint();
    private long position;
    private long duration;

    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFF44336);
        // Fill width is width * position / duration. For example, a 300 px bar at 30 s of 120 s
        // fills 75 px. A duration of zero or less draws no fill.
        canvas.drawRect(0, 0, duration > 0 ? getWidth() * position / (float) duration : 0, getHeight(), paint);
    }
}
