/*
 * A white panel that covers the content and shows either a spinner with a message while loading,
 * or a state page with an optional image and a message whose text can be tapped to reload. It
 * builds its children in code and starts hidden. Only startLoading or showState make it visible,
 * and stopLoading hides it again. The loading flag set by each show call decides whether a tap on
 * the text reaches the reload listener.
 */
package com.pribevan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// 盖在内容上的加载中 / 状态页（点文字重新加载）
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Optional; without it a tap on the text does nothing.
     */
    private OnReloadListener listener;
    /**
     * True while the spinner page is shown; it blocks reload taps, so a load in progress is not
     * started again.
     */
    private boolean loading;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);//挡住下面的内容
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // Children stack vertically as spinner, image, then text, and show() toggles the first
        // two.
        box.addView(progressBar = new ProgressBar(context));
        box.addView(imageView = new ImageView(context));
        box.addView(textView = new TextView(context));
        textView.setTextColor(0xFF666666);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 20, 0, 20);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !loading) listener.reLoad(v);//只有状态页的文字可点
            }
        });
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Stays hidden until startLoading or showState is called.
        setVisibility(GONE);
    }

    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading(String msg) {
        show(true, 0, msg);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    public void showState(int code, int imageRes, String msg) {
        // A null or empty msg falls back to a default chosen by code. 0 gives an empty-content
        // message, 404 not-found and 506 channel-not-open. Any other code, such as 500, gives a
        // tap-to-retry failure message.
        if (TextUtils.isEmpty(msg)) {
            msg = code == 0 ? "暂无内容" : code == 404 ? "内容不存在" : code == 506 ? "该频道暂未开放" : "加载失败，点击重试";
        }
        show(false, imageRes, msg);
    }

    private void show(boolean loading, int imageRes, String msg) {
        this.loading = loading;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // imageRes 0 means no image. startLoading always passes 0, so an image left from an
        // earlier state page is hidden while loading.
        imageView.setVisibility(imageRes != 0 ? VISIBLE : GONE);
        if (imageRes != 0) imageView.setImageResource(imageRes);
        textView.setText(msg);
        setVisibility(VISIBLE);
    }

    public interface OnReloadListener {
        /**
         * The boolean result is not read by the text click handler.
         */
        boolean reLoad(View v);
    }

    /**
     * Adds no members, so any ReloadListener can be passed to setListener.
     */
    public interface ReloadListener extends OnReloadListener {
    }
}
