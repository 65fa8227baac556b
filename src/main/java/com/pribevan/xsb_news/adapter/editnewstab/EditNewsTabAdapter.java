/*
 * Shows the channel editor as one flat list: a header at position 0, the n subscribed tabs at
 * 1..n, a second header at n+1, then the unsubscribed tabs. The click and drag handlers change
 * both lists in place, and callers read the edited lists back through the getters. The item count
 * stays zero until setData runs. setCurrentPos picks which subscribed tab is highlighted, and the
 * highlight then follows that tab object rather than its index.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理列表：“我的频道”标题行、已订阅频道、“推荐频道”标题行、未订阅频道。点已订阅频道 = 选中它；点推荐频道 =
 * 加到我的频道末尾；点已订阅频道的 × = 移到推荐频道（至少留一个）；长按拖动已订阅频道排序。
 */
public class EditNewsTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MY_CHANNEL_HEADER = 1;
    public static final int TYPE_REC_CHANNEL_HEADER = 2;
    static final int TYPE_MY_CHANNEL = 3;
    static final int TYPE_REC_CHANNEL = 4;
    private final OnTabClickListener listener;
    private List<NewsTab> subscribeTabs;
    private List<NewsTab> noSubscribeTabs;
    private int currentPos;
    private NewsTab currentTab;

    public EditNewsTabAdapter(OnTabClickListener listener) {
        this.listener = listener;
    }

    public EditNewsTabAdapter setRecyclerView(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Only subscribed rows can be dragged, in any direction; the swipe flags are zero,
                // so nothing is swiped away.
                int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(holder.getItemViewType() == TYPE_MY_CHANNEL ? all : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Refusing drops onto headers or recommended rows keeps a dragged tab inside the
                // subscribed block.
                if (to.getItemViewType() != TYPE_MY_CHANNEL) {
                    return false;
                }
                // Adapter positions are one ahead of subscribeTabs because of the header row; e.g.
                // dragging row 3 onto row 1 removes index 2 and inserts it at index 0.
                subscribeTabs.add(to.getAdapterPosition() - 1, subscribeTabs.remove(from.getAdapterPosition() - 1));
                notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        return this;
    }

    public EditNewsTabAdapter setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        // Recomputes the highlighted tab from the new index; if data is not set yet, currentTab
        // stays null until setData calls select again.
        select();
        return this;
    }

    public void setData(List<NewsTab> subscribed, List<NewsTab> unsubscribed) {
        // Null lists become empty ones so later add and remove calls work; non-null lists are kept
        // as given and edited in place.
        subscribeTabs = subscribed == null ? new ArrayList<NewsTab>() : subscribed;
        noSubscribeTabs = unsubscribed == null ? new ArrayList<NewsTab>() : unsubscribed;
        select();
    }

    // 高亮的是当前频道本身，移动后仍跟着它
    private void select() {
        // An index outside the subscribed list, e.g. -1 or n, leaves nothing highlighted.
        currentTab = subscribeTabs != null && currentPos >= 0 && currentPos < subscribeTabs.size() ? subscribeTabs.get(currentPos) : null;
    }

    public List<NewsTab> getSubscribeTabs() {
        return subscribeTabs;
    }

    public List<NewsTab> getNoSubscribeTabs() {
        return noSubscribeTabs;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the headers; e.g. 5 subscribed and 3 unsubscribed give 10 rows.
        return subscribeTabs == null ? 0 : subscribeTabs.size() + noSubscribeTabs.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int my = subscribeTabs.size();
        // With 5 subscribed tabs, position 0 is the first header, 1 to 5 are subscribed, 6 is the
        // second header, and 7 onward are recommended.
        return position == 0 ? TYPE_MY_CHANNEL_HEADER : position <= my ? TYPE_MY_CHANNEL : position == my + 1 ? TYPE_REC_CHANNEL_HEADER : TYPE_REC_CHANNEL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean header = viewType == TYPE_MY_CHANNEL_HEADER || viewType == TYPE_REC_CHANNEL_HEADER;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(header ? R.layout.news_item_edit_tab_header : R.layout.news_item_edit_tab, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        TextView rtv_tab = holder.itemView.findViewById(R.id.rtv_tab);
        if (type == TYPE_MY_CHANNEL_HEADER || type == TYPE_REC_CHANNEL_HEADER) {
            // Header rows return here and get no click listeners.
            rtv_tab.setText(type == TYPE_MY_CHANNEL_HEADER ? R.string.news_edit_tab_my : R.string.news_edit_tab_rec);
            return;
        }
        // Recommended rows subtract the subscribed count plus both headers; with 5 subscribed
        // tabs, row 7 maps to unsubscribed index 0.
        NewsTab tab = type == TYPE_MY_CHANNEL ? subscribeTabs.get(position - 1) : noSubscribeTabs.get(position - subscribeTabs.size() - 2);
        rtv_tab.setText(tab.name);
        // Compares by identity, so the highlight stays on the selected tab after drags or removals
        // shift its index.
        rtv_tab.setTextColor(tab == currentTab ? 0xFFE03A3A : 0xFF333333);
        View rtv_delete = holder.itemView.findViewById(R.id.rtv_delete);
        // The delete mark is in every tab row but shows only on subscribed ones.
        rtv_delete.setVisibility(type == TYPE_MY_CHANNEL ? View.VISIBLE : View.GONE);
        rtv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not when binding, because drags and inserts
                // shift the rows.
                int i = holder.getAdapterPosition() - 1;
                // The last subscribed tab cannot be removed, and i is negative when the row is no
                // longer in the adapter.
                if (i >= 0 && subscribeTabs.size() > 1) {
                    // The removed tab goes to the front of the recommended list; a full refresh
                    // rebinds every row because all later positions shift.
                    noSubscribeTabs.add(0, subscribeTabs.remove(i));
                    notifyDataSetChanged();
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p < 0) {
                    return;
                }
                // A subscribed row reports its index in subscribeTabs to the listener and leaves
                // both lists unchanged.
                if (getItemViewType(p) == TYPE_MY_CHANNEL) {
                    listener.onClick(p - 1, subscribeTabs.get(p - 1));
                } else {
                    // Any other row reaching here is a recommended tab, since headers have no
                    // listener; it is appended to the end of the subscribed list.
                    subscribeTabs.add(noSubscribeTabs.remove(p - subscribeTabs.size() - 2));
                    notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnTabClickListener {
        /**
         * 点了已订阅频道：position 为它在已订阅频道中的位置
         */
        void onClick(int position, NewsTab tab);
    }
}
