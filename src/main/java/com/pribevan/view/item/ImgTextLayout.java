/*
 * A centred, clickable row of an icon and a label, built in code. The icon comes from the standard
 * android:src attribute on the layout tag, and the label text is read and set through getText and
 * setText.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// 图标（布局里的 android:src）+ 文字
public class ImgTextLayout extends LinearLayout {
    private final TextView textView;

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        ImageView imageView = new ImageView(context);
        // Reads the raw resource id of android:src. It is 0 when the attribute is absent or there
        // are no attributes, which leaves the icon empty.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) imageView.setImageResource(src);
        // The icon is 20dp square, e.g. 60 px at density 3, and the label gets a left gap of a
        // quarter of that, 15 px.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size));
        addView(textView = new TextView(context));
        textView.setTextColor(0xFF666666);
        textView.setPadding(size / 4, 0, 0, 0);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
