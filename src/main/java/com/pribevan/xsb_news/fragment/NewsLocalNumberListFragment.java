/*
 * Lists the local-number entries carried in the fragment arguments, as a 4-column grid or a
 * single-column list depending on a boolean resource. getInstance stores a NewsMoreLocalNumberBean
 * under tabKey, and getTab reads its child list back. Both adapters are built with the same data,
 * but only the chosen one is attached. A click opens the entry's detail page and reports a
 * statistics event with its id and name. An empty list shows the no-content view.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.ItemClickListener;
import com.pribevan.utils.CommonUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsLocalNumberGridAdapter;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsReporter;

import java.util.ArrayList;

public class NewsLocalNumberListFragment extends BaseFragment implements ItemClickListener<NewsLocalNumberBean> {
    /**
     * Argument key under which getInstance stores the area bean and getTab reads it.
     */
    public static final String tabKey = "tabKey";
    @BindView(R2.id.xrv_data)
    RecyclerView xrv_data;
    @BindView(R2.id.rtv_noContent)
    View rtv_noContent;
    NewsLocalNumberGridAdapter mGridAdapter;
    NewsLocalNumberListAdapter mListAdapter;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    boolean isList = true;

    /**
     * The fragment must be created here for getTab to find its data; a plain constructor leaves
     * the arguments null.
     */
    public static NewsLocalNumberListFragment getInstance(NewsMoreLocalNumberBean area) {
        NewsLocalNumberListFragment moreFragment = new NewsLocalNumberListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(tabKey, area);
        moreFragment.setArguments(bundle);
        return moreFragment;
    }

    /**
     * Returns null when there are no arguments or no stored bean. Otherwise it casts the bean's
     * child list to ArrayList.
     */
    private ArrayList<NewsLocalNumberBean> getTab() {
        ArrayList<NewsLocalNumberBean> children = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            NewsMoreLocalNumberBean moreLocalNumber = arguments.getParcelable(tabKey);
            if (moreLocalNumber != null) {
                children = (ArrayList) moreLocalNumber.place_number_child_dto;
            }
        }
        return children;
    }

    @Override
    public void initView(View view, IBasePresenter presenter) {
        // The layout choice comes from a resource, fixed for the lifetime of the view.
        boolean isGrid = getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);
        ArrayList<NewsLocalNumberBean> localNumberBean = getTab();
        // Both adapters get the same data so either could be attached; only one is set on the
        // RecyclerView below.
        mGridAdapter = new NewsLocalNumberGridAdapter(R.layout.news_item_news_localnumber_more_item);
        gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mGridAdapter.setData(localNumberBean);

        mListAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_localnumber_list);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mListAdapter.setData(localNumberBean);

        if (isGrid) {
            xrv_data.setAdapter(mGridAdapter);
            xrv_data.setLayoutManager(gridLayoutManager);
        } else {
            xrv_data.setAdapter(mListAdapter);
            xrv_data.setLayoutManager(linearLayoutManager);
        }
        // Both adapters share this click listener, so clicks behave the same in either layout.
        mListAdapter.setOnItemClickListener(this);
        mGridAdapter.setOnItemClickListener(this);
        // The no-content view is shown whenever CommonUtils.isEmpty reports the list as empty,
        // including when getTab returned null.
        CommonUtils.setVisibility(rtv_noContent, CommonUtils.isEmpty(localNumberBean) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view, NewsLocalNumberBean newsLocalNumberBean, int position) {
        // Opens the detail page first, then reports the click with the entry's related_channel_id
        // and name.
        NewsLocalNumberMoreViewHolder.jumpLocalDetail(newsLocalNumberBean, getContext());
        StatisticsReporter.report(StatisticsBuilder.create("点击地方号名称", "130005", null, "地方号列表页")
                .addParam(null, "se_objectID", newsLocalNumberBean.related_channel_id)
                .addParam(null, "se_objectShortName", newsLocalNumberBean.name)
                .addSensorParam("clickTabName", "点击地方号"));
    }
}
