/*
 * A vertical title bar inflated from its own layout: a status-bar spacer, a left button, a title,
 * two right buttons, a divider and an optional background image. XML attributes set the title, the
 * first right button's text and whether the left button shows. wire() attaches one click listener
 * to all three buttons, so that listener tells them apart by view.
 */
package com.pribevan.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;
import com.pribevan.mvp.utils.StatusBarUtils;

public class DefaultTitleView extends LinearLayout {
    private View view_statusBar;
    private View view_line;
    private TextView tv_left_one;
    private TextView tv_title;
    private TextView tv_right_one;
    private TextView tv_right_two;
    private ImageView civ_titleBg;

    public DefaultTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mvp_default_title_view, this, true);
        view_statusBar = findViewById(R.id.view_statusBar);
        view_line = findViewById(R.id.view_line);
        tv_left_one = findViewById(R.id.tv_left_one);
        tv_title = findViewById(R.id.tv_title);
        tv_right_one = findViewById(R.id.tv_right_one);
        tv_right_two = findViewById(R.id.tv_right_two);
        civ_titleBg = findViewById(R.id.civ_titleBg);
        // Sized at construction so the spacer already matches the status bar height before the
        // first layout.
        StatusBarUtils.setStatusBarHeight(view_statusBar);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultTitleView);
        setTitle(a.getString(R.styleable.DefaultTitleView_dtv_title));
        // A missing rightOneText attribute gives null, which hides the button through show().
        setRightOneText(a.getString(R.styleable.DefaultTitleView_dtv_rightOneText));
        tv_left_one.setVisibility(a.getBoolean(R.styleable.DefaultTitleView_dtv_showLeft, true) ? VISIBLE : GONE);
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    // 把按钮接到 listener；view 不是 DefaultTitleView 时返回 null
    public static DefaultTitleView wire(View view, OnClickListener listener) {
        if (!(view instanceof DefaultTitleView)) {
            return null;
        }
        DefaultTitleView titleView = (DefaultTitleView) view;
        titleView.tv_left_one.setOnClickListener(listener);
        titleView.tv_right_one.setOnClickListener(listener);
        titleView.tv_right_two.setOnClickListener(listener);
        return titleView;
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitle(int titleRes) {
        tv_title.setText(titleRes);
    }

    public void setLeftOneImge(int imgRes) {
        show(tv_left_one, null, imgRes);
    }

    public void setRightOneImge(int imgRes) {
        show(tv_right_one, null, imgRes);
    }

    public void setRightTwoImge(int imgRes) {
        show(tv_right_two, null, imgRes);
    }

    public void setRightOneText(String text) {
        show(tv_right_one, text, 0);
    }

    public void setRightTwoText(String text) {
        show(tv_right_two, text, 0);
    }

    /**
     * Drives one button from text and/or an icon placed on its left; it is hidden only when the
     * text is empty and imgRes is 0, so setting an icon clears any text and setting text clears
     * the icon.
     */
    private static void show(TextView button, String text, int imgRes) {
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
        button.setVisibility(TextUtils.isEmpty(text) && imgRes == 0 ? GONE : VISIBLE);
    }

    public void setTitleTextColor(int colorRes) {
        // colorRes is a color resource id, not a color value; passing an ARGB int fails the
        // resource lookup.
        tv_title.setTextColor(getResources().getColor(colorRes));
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    public View getView_line() {
        return view_line;
    }

    // create 时显示背景图；未显示时返回 null
    public ImageView getView_titleBg(boolean create) {
        if (create) {
            civ_titleBg.setVisibility(VISIBLE);
        }
        // With create false the image comes back only if something earlier made it visible, such
        // as a prior getView_titleBg(true).
        return civ_titleBg.getVisibility() == VISIBLE ? civ_titleBg : null;
    }
}
