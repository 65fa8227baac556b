/*
 * Reuses the grid adapter's data and clicks; only the layout resource passed to the constructor
 * changes the rows.
 */
package com.pribevan.xsb_news.adapter;

/**
 * 地方号列表：与宫格相同的数据和点击，行布局不同（news_item_localnumber_list，带简介）
 */
public class NewsLocalNumberListAdapter extends NewsLocalNumberGridAdapter {

    public NewsLocalNumberListAdapter(int layoutRes) {
        super(layoutRes);
    }
}
