/*
 * Shows one child tag of a category as a list row by inflating a single-text item layout and
 * writing the tag's name into it.
 */
package com.pribevan.xsb_mine.category;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemViewBinder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

public class CategoryChildBinder extends ItemViewBinder<TagsAndChannelsResponse.TagsBean.ChildrenBean, BaseViewHolder> {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent) {
        // The parent is passed only to supply layout parameters; attachToRoot is false, so the
        // list attaches the row itself.
        return layoutInflater.inflate(R.layout.xsb_mine_item_category,parent,false);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull TagsAndChannelsResponse.TagsBean.ChildrenBean item) {
        // Sets the text on every bind.
        holder.setText(R.id.text,item.tagName);
    }
}
