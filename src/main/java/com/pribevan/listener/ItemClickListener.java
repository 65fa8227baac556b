/*
 * Callback receiving the clicked row view, its item and its adapter position.
 */
package com.pribevan.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
