package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * Comment rows: the clicks a comment row reports.
 */
public class NewsCommentHeaderViewHolder {

    public interface OnCommentClickListener extends View.OnClickListener {
        void onLongClick(View v, NewsCommentBean item, int position);
    }
}
