/*
 * Binds account notices. Title and content come from account_notice_dto, which must be non-null. A
 * long press asks deleteListener to delete the row, and removeMessage then drops it from the list.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MessageWrapper;

public class MessageAdapter extends BaseRecyclerAdapter<MessageWrapper> {
    private final OnDeleteListener deleteListener;

    public MessageAdapter(int layoutRes, OnDeleteListener deleteListener) {
        super(layoutRes);
        this.deleteListener = deleteListener;
    }

    @Override
    protected void bind(BaseViewHolder holder, final MessageWrapper item, final int position) {
        holder.setText(R.id.rtv_title, item.account_notice_dto.title)
                .setText(R.id.rtv_content, item.account_notice_dto.content);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Called without a null check, so the listener passed to the constructor must not
                // be null.
                deleteListener.onDelete(item, position);
                return true;
            }
        });
    }

    public void removeMessage(MessageWrapper message, int position) {
        // Removes by position and redraws the whole list. Every row is rebound, so the position
        // captured in each long-press listener is updated.
        data.remove(position);
        notifyDataSetChanged();
    }

    public interface OnDeleteListener {
        void onDelete(MessageWrapper data, int position);
    }
}
