/*
 * Binds the user's comments. Each row shows name, content, like count and article title, and the
 * article block is visible only when showArticle is set. Taps on the like, content and article
 * views go to the listener, with the row bean stored in their R.id.xsb_view_tag_item tag. A long
 * press on the row calls listener.onLongClick.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;

// 三处点击交给 listener，行数据在 R.id.xsb_view_tag_item tag 里
public class CommentAdapter extends BaseRecyclerAdapter<MineCommentBean> {
    /**
     * Fixed for the adapter's lifetime, so every row shows or hides the article block the same
     * way.
     */
    private final boolean showArticle;
    private NewsCommentHeaderViewHolder.OnCommentClickListener listener;

    public CommentAdapter(int layoutRes, boolean showArticle) {
        super(layoutRes);
        this.showArticle = showArticle;
    }

    public void setListener(NewsCommentHeaderViewHolder.OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(BaseViewHolder holder, final MineCommentBean item, final int position) {
        holder.setText(R.id.rtv_name, item.nick_name)
                .setText(R.id.rtv_content, item.content)
                .setText(R.id.itl_zan, String.valueOf(item.like_count))
                .setText(R.id.rtv_title, item.title);
        // The selected state of the like view reflects whether the user already liked the comment.
        holder.itemView.findViewById(R.id.itl_zan).setSelected(item.liked);
        holder.itemView.findViewById(R.id.ll_article).setVisibility(showArticle ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.itl_zan, R.id.rtv_content, R.id.ll_article}) {
            View v = holder.itemView.findViewById(id);
            v.setTag(R.id.xsb_view_tag_item, item);
            // The click listener is read when the row is bound, so setListener must be called
            // before rows are bound. Rows bound earlier keep the old value.
            v.setOnClickListener(listener);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(v, item, position);
                }
                // Consumes the long press only when a listener exists; otherwise the event passes
                // on.
                return listener != null;
            }
        });
    }
}
