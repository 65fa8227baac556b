/*
 * A vertical RecyclerView that wraps the caller's adapter to add a refresh row, header views and a
 * load-more footer as extra rows around the adapter's own. The inner Wrapper reads the flashing
 * and loading flags, headerViews and footerText to work out row count and types. Each change to
 * them is followed by notifyRows, so all rows are rebuilt. A pull down, startFlashing or a scroll
 * to the end calls back onFlash or loadMore. The caller must then answer with notifyComplete on
 * success or stopFlashOrLoad on failure to clear the flags.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// 行：[刷新行] + 头布局 + 适配器的行 + [加载更多行]；适配器的 view type 须大于 -1000
public class XRecyclerView extends RecyclerView {
    /**
     * All reserved types are -1000 or below, and header i gets -1002 - i, so the third header (i =
     * 2) is -1004.
     */
    private static final int TYPE_FLASH = -1000, TYPE_FOOTER = -1001, TYPE_HEADER = -1002;//头布局 i 的类型为 TYPE_HEADER - i
    private final List<View> headerViews = new ArrayList<>();
    private Wrapper wrapper;
    /**
     * flashing adds the refresh row at the top, loading blocks a second load-more, and hasMore is
     * set by the last notifyComplete.
     */
    private boolean flashEnable = true, loadMoreEnable = true, hasMore = true, flashing, loading;
    private String footerText;//加载更多行的文字，null 时没有这一行
    private XRecyclerViewListener listener;
    private HeaderListener<XRecycleViewExtraHolder> headerListener;
    private OnHeaderHeightChangeListener heightListener;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public XRecyclerView setFlashEnable(boolean enable) {
        flashEnable = enable;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        return this;
    }

    public XRecyclerView setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void setHeaderListener(HeaderListener<XRecycleViewExtraHolder> headerListener) {
        this.headerListener = headerListener;
    }

    public void setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener listener) {
        heightListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregister from the old adapter so its changes stop rebuilding this list.
        if (wrapper != null) wrapper.in.unregisterAdapterDataObserver(wrapper.observer);
        // A null adapter clears the wrapper, after which notifyRows and notifyComplete do nothing.
        wrapper = adapter == null ? null : new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyRows();
    }

    /**
     * Returns the live list itself, so edits made through it show only after a later call that
     * rebuilds the rows.
     */
    public List<View> getheaderViews() {
        return headerViews;
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        notifyRows();
    }

    // LOAD/FLASH 替换 DataAdapter 的数据，MORE 追加
    public void notifyComplete(LoadMode mode, List data, boolean hasMore) {
        // Clears both flags and the footer whatever mode finished, so a completed MORE also ends a
        // refresh in progress.
        flashing = loading = false;
        footerText = null;
        this.hasMore = hasMore;
        if (wrapper == null) return;
        // Only adapters that implement DataAdapter have their list updated here. Others keep their
        // own data, and only the rows are rebuilt.
        if (wrapper.in instanceof DataAdapter) {
            List list = ((DataAdapter) wrapper.in).getData();
            // For example, FLASH with 10 new items replaces 20 old ones and leaves 10, while MORE
            // appends them for 30. Null data changes nothing for MORE and empties the list for
            // LOAD or FLASH.
            if (mode != LoadMode.MORE) list.clear();
            if (data != null) list.addAll(data);
        }
        notifyRows();
    }

    public void stopFlashOrLoad(LoadMode mode) {
        stopFlashOrLoad(mode, null);
    }

    // 加载更多失败，或加载、刷新失败而列表为空时，底部显示 errorText，点它重试
    public void stopFlashOrLoad(LoadMode mode, String errorText) {
        // A failed MORE always sets the footer, and a null errorText removes it.
        if (mode == LoadMode.MORE) {
            loading = false;
            footerText = errorText;
        } else {
            flashing = false;
            // A failed refresh shows errorText only when the list is empty, so a list that has
            // rows shows no error footer.
            if (wrapper != null && wrapper.in.getItemCount() == 0) footerText = errorText;
        }
        notifyRows();
    }

    public void startFlashing(boolean notify) {
        // Does nothing when refresh is disabled or already running, so onFlash is not sent twice.
        if (!flashEnable || flashing) return;
        flashing = true;
        notifyRows();
        // Jumps to the top so the new refresh row is visible.
        scrollToPosition(0);
        if (notify && listener != null) listener.onFlash();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager lm = getLayoutManager();
        // Loads more only on a downward scroll (dy > 0) with a listener set, load-more enabled and
        // not exhausted, no load or refresh running, and a non-empty wrapped adapter.
        if (dy <= 0 || listener == null || !loadMoreEnable || !hasMore || loading || flashing || wrapper == null
                || wrapper.in.getItemCount() == 0 || lm == null || lm.getChildCount() == 0) return;
        // Fires when the last laid-out child is the last row overall. For example, 3 headers and
        // 20 items with no footer make 23 rows, so position 22 triggers it.
        if (lm.getPosition(lm.getChildAt(lm.getChildCount() - 1)) >= lm.getItemCount() - 1) {//滑到最后一行
            loadMore();
        }
    }

    private void loadMore() {
        loading = true;
        // The footer shows this text until notifyComplete or stopFlashOrLoad clears or replaces
        // it.
        footerText = "正在加载…";
        notifyRows();
        listener.loadMore();
    }

    // 列表在顶部时下拉：通知下拉距离，松手时超过 60dp 开始刷新
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Measured against the last ACTION_DOWN before downY is updated; for the DOWN event itself
        // the value is not used.
        float pull = e.getY() - downY;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (pull > 0 && !canScrollVertically(-1)) {
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && heightListener != null) {
                heightListener.heightChange(pull);
            } else if (e.getActionMasked() == MotionEvent.ACTION_UP && pull > 60 * getResources().getDisplayMetrics().density) {
                startFlashing(true);
            }
        }
        // The event is always passed on, so normal scrolling and clicks keep working.
        return super.dispatchTouchEvent(e);
    }

    private void notifyRows() {
        if (wrapper == null) return;
        // RecyclerView rejects adapter notifications during a layout pass, so the call is posted
        // and retried on a later message loop turn.
        if (isComputingLayout()) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifyRows();
                }
            });
        } else {
            wrapper.notifyDataSetChanged();
        }
    }

    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter in;
        /**
         * Only onChanged is handled, so range notifications from the wrapped adapter are not
         * forwarded; a full change rebuilds every row.
         */
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter in) {
            this.in = in;
            in.registerAdapterDataObserver(observer);
        }

        /**
         * The number of extra rows above the adapter's first item: the refresh row while flashing,
         * then every header.
         */
        int top() {
            return (flashing ? 1 : 0) + headerViews.size();
        }

        @Override
        public int getItemCount() {
            // For example, flashing with 2 headers, 10 items and a footer gives 1 + 2 + 10 + 1 =
            // 14 rows.
            return top() + in.getItemCount() + (footerText != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // While flashing, position 0 is the refresh row and h then indexes the headers. For
            // example, position 2 is header 1, of type -1003.
            int h = position - (flashing ? 1 : 0);
            if (h < 0) return TYPE_FLASH;
            if (h < headerViews.size()) return TYPE_HEADER - h;
            int i = position - top();
            // Any row past the adapter's items is the footer.
            return i < in.getItemCount() ? in.getItemViewType(i) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // Types above -1000 go to the wrapped adapter, which relies on it never using -1000 or
            // below.
            if (type > TYPE_FLASH) return in.onCreateViewHolder(parent, type);
            View view;
            // Header types are -1002 and lower; an empty FrameLayout holds whichever header is
            // bound into it later.
            if (type <= TYPE_HEADER) {
                view = new FrameLayout(parent.getContext());//头布局的容器
            } else {
                TextView tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 30, 0, 30);
                tv.setTextColor(0xFF999999);
                view = tv;
            }
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new XRecycleViewExtraHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Routes the bind without payloads through the payload overload with an empty list, so
            // both paths share one body.
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int type = holder.getItemViewType();
            if (type > TYPE_FLASH) {
                // Shifts the position back by the top rows; for example, with 3 top rows, position
                // 5 binds item 2.
                in.onBindViewHolder(holder, position - top(), payloads);
            } else if (type == TYPE_FLASH) {
                ((TextView) holder.itemView).setText("正在刷新…");
            } else if (type == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(footerText);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the footer of an empty list retries as a refresh. Otherwise it
                        // retries load-more unless a load is already running.
                        if (in.getItemCount() == 0) {
                            footerText = null;
                            startFlashing(true);
                        } else if (!loading && listener != null) {
                            loadMore();
                        }
                    }
                });
            } else {
                int i = TYPE_HEADER - type;
                View header = headerViews.get(i);
                ViewGroup box = (ViewGroup) holder.itemView;
                // A View can have only one parent, so a header is detached from its previous box
                // when bound into a different holder. This is skipped when it is already in this
                // box.
                if (header.getParent() != box) {
                    if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
                    box.removeAllViews();
                    box.addView(header);
                }
                // Called on every bind, so the caller can refresh header content; i is the
                // header's index in headerViews.
                if (headerListener != null) headerListener.bindHeader((XRecycleViewExtraHolder) holder, header, i);
            }
        }
    }

    public interface XRecyclerViewListener {
        /**
         * Sent when a refresh starts from a pull, a tap on the empty-list footer, or
         * startFlashing(true).
         */
        void onFlash();

        /**
         * Sent once per load-more, and the loading flag blocks the next one until notifyComplete
         * or stopFlashOrLoad(MORE).
         */
        void loadMore();
    }

    public interface HeaderListener<VH> {
        void bindHeader(VH holder, View view, int i);
    }

    public interface OnHeaderHeightChangeListener {
        /**
         * offset is the downward distance in pixels since the finger went down, reported on each
         * move while the list is at the top.
         */
        void heightChange(float offset);
    }

    // getData(): 适配器正在显示的可修改列表
    public interface DataAdapter<T> {
        /**
         * notifyComplete clears and appends to this list in place, so it must be the one the
         * adapter reads from.
         */
        List<T> getData();
    }
}
