/*
 * A horizontally scrolling strip of text tabs, built from a ViewPager adapter's page titles and
 * kept in step with the pager both ways. Tapping a tab changes the pager's page. A page change
 * recolours the tabs and scrolls the selected one toward the middle. setupWithViewPager rebuilds
 * all tabs each time and moves the page listener to the new pager. Tabs are built only there, so a
 * later change in adapter count or titles shows only after another setupWithViewPager call.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPagerTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager viewPager;
    /**
     * A single listener instance, so it can be removed from the previous pager by identity.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ViewPagerTabLayout(Context context) {
        this(context, null);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        addView(tabs = new LinearLayout(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(final ViewPager pager) {
        // Unhook the previous pager before switching; otherwise its page changes would still
        // recolour these tabs.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = pager;
        tabs.removeAllViews();
        // A null pager leaves an empty strip with no listener attached.
        if (pager == null) return;
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are zero tabs, but the page listener stays attached.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 0, 30, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pager captured at setup, so clicks go to the pager these tabs were
                    // built for.
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the pager's current page right away, since onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? 0xFFE03A3A : 0xFF333333);
        }
        // Skips scrolling for a position that has no tab, such as a page added after setup.
        if (position >= 0 && position < tabs.getChildCount()) {
            // Targets a scroll of the tab's left edge minus half the strip width. For example, a
            // tab at left 500 in a 400 px strip scrolls to 300.
            smoothScrollTo(tabs.getChildAt(position).getLeft() - getWidth() / 2, 0);
        }
    }
}
