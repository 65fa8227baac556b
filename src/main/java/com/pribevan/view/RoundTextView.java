package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows at most n characters: longer text is cut and ends with "…".
     */
    public void setText(String text, int n) {
        if (text != null && n > 0 && text.length() > n) {
            text = text.substring(0, n - 1) + "\u2026";
        }
        setText(text);
    }
}
