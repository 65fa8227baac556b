/*
 * Turns a list of local-number categories into view-pager pages, with one list fragment per
 * category and the category name as each tab title. setData replaces the list and tells the pager
 * to refresh.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pribevan.xsb_news.fragment.NewsLocalNumberListFragment;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import java.util.List;

/**
 * 地方号分类：每个分类一页，页标题为分类名称
 */
public class NewsLocalNumberListPagerAdapter extends FragmentStatePagerAdapter {
    private List<NewsMoreLocalNumberBean> data;

    public NewsLocalNumberListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<NewsMoreLocalNumberBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so data is non-null whenever this
        // runs.
        return NewsLocalNumberListFragment.getInstance(data.get(position));
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the pager shows no pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title from the same list entry that built the page.
        return data.get(position).name;
    }
}
