/*
 * A bare ViewHolder for XRecyclerView's own rows, with a helper that finds a child of the row view
 * by id and returns null when there is none.
 */
package com.pribevan.view.xrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * XRecyclerView 额外行（头布局、刷新行、加载更多行）的 ViewHolder
 */
public class XRecycleViewExtraHolder extends RecyclerView.ViewHolder {

    public XRecycleViewExtraHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
