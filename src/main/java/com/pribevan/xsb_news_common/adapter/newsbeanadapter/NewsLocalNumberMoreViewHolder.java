/*
 * Binds one row that shows a horizontal strip of either local-number entries or local-number
 * categories. It uses the base holder's title and ll_column views and its addHorizontalItem
 * helper. The strip that gets built depends on the holder's view type, which the adapter sets from
 * list_type. An entry tap opens that entry's detail page with the bean as a Parcelable extra. A
 * category tap opens the category list at that category's index.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

// 地方号行（1210）和地方号分类行（1220）
public class NewsLocalNumberMoreViewHolder extends NewsNoPicViewHolder {

    NewsLocalNumberMoreViewHolder(View itemView, int layoutId) {
        super(itemView, layoutId);
    }

    @Override
    public void bindData(int position, NewsBean newsBean) {
        tv_title.setText(newsBean.channel_name);
        // Cleared first because holders are recycled; without it, strips from earlier rows would
        // pile up.
        ll_column.removeAllViews();
        if (getItemViewType() == NewsBeanListAdapter.localNumberMore && newsBean.channel_children != null) {
            for (final NewsLocalNumberBean bean : newsBean.channel_children) {
                View item = addHorizontalItem(ll_column, bean.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpLocalDetail(bean, v.getContext());
                    }
                });
                ImageView logo = NewsCommonUtils.setVisibility(item.findViewById(R.id.civ_logo), View.VISIBLE);
                GlideAppUtils.disPlay(itemView.getContext(), bean.url, logo, R.mipmap.news_item_news_localnumber_img_default);
            }
        } else if (newsBean.local_number_classifications != null) {
            List<NewsMoreLocalNumberBean> list = newsBean.local_number_classifications;
            for (int i = 0; i < list.size(); i++) {
                // Copied into a final local so each click handler keeps its own position.
                final int index = i;
                addHorizontalItem(ll_column, list.get(i).name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category position travels as a query parameter appended to the route
                        // string.
                        JumpUtils.activityJump(v.getContext(),
                                v.getContext().getString(R.string.news_localnumber_list_path) + "?NewsLocalNumberChannelPositionActivityKey=" + index);
                    }
                });
            }
        }
    }

    public static void jumpLocalDetail(NewsLocalNumberBean bean, Context context) {
        Intent intent = JumpUtils.createIntent(context, "jinsha://local_number_detail");
        // Nothing happens when the route gives no intent or the bean is null.
        if (intent != null && bean != null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent.putExtra("NewsLocalNumberDetailActivityKey", bean));
        }
    }
}
