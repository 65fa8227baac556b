/*
 * Holds one tab fragment per second-level nav entry and serves them to a view pager, with each
 * fragment's tab name as the page title. setFragments builds every fragment up front from the
 * shared list response, so it must run before the pager shows pages.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pribevan.utils.NewsUtils;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级栏目：每个 app_nav 一页
 */
public class NewsTabWithSecondTabPagerAdapter extends FragmentPagerAdapter {
    private final List<NewsTabFragment> fragments = new ArrayList<>();

    public NewsTabWithSecondTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<NewsTab> appNav, NewsListResponse response, boolean canChangeTitle) {
        // Clearing rather than appending keeps positions aligned with appNav; each call rebuilds
        // every fragment.
        fragments.clear();
        for (NewsTab tab : appNav) {
            NewsTabFragment fragment = NewsUtils.createFragment(tab, response);
            // Every page gets the same title-change flag.
            fragment.setCanChangeTitle(canChangeTitle);
            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    @Override
    public NewsTabFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes from the tab held by the fragment, not from the appNav list.
        return getItem(position).getTab().name;
    }
}
