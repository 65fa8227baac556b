/*
 * Binds hot-list rows, showing each entry's title in rtv_title; the url and sort_number are not
 * displayed.
 */
package com.pribevan.xsb_mine.adapter;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;

public class HotListAdapter extends BaseRecyclerAdapter<PushNotifiesBean> {

    public HotListAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void bind(BaseViewHolder holder, PushNotifiesBean item, int position) {
        holder.setText(R.id.rtv_title, item.title);
    }
}
