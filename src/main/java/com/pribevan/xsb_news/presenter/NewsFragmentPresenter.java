/*
 * Presenter shared by the channel pages. Each network call is handed to CreateTaskFactory with the
 * view and request code 1, so results go to the view's handlers for that code. It also builds the
 * focus carousel's pager adapter, sets up web channels, maps click object types to statistics
 * labels, and saves or loads a chosen sub-channel as JSON under a key the caller gives.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.pribevan.api.ApiManager;
import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadMode;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_local.presenter.LocalChangeCityPresenter;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.NewsTabRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * 栏目页的 presenter：新闻列表、轮播头部、网页栏目、点击统计的标签、选中的子栏目缓存
 */
public class NewsFragmentPresenter extends BasePresenter {
    // 点击统计，下标为对象类型：1 新闻，2 直播，3 活动，4 地方号
    private static final String[] SE_NAMES = {"", "新闻列表点击", "直播列表点击", "活动列表点击", "地方号列表点击"};
    /**
     * The three arrays are parallel and indexed by object type 1 to 4, with empty strings at index
     * 0; a type above 4 throws ArrayIndexOutOfBoundsException in the getters below.
     */
    private static final String[] EVENT_CODES = {"", "200007", "200008", "200009", "200010"};
    private static final String[] PAGE_TYPES = {"", "新闻列表页", "直播列表页", "活动列表页", "地方号列表页"};

    /**
     * 新闻列表（请求码 1），start 为空时取第一页
     */
    public void getNewsList(NewsListRequest request, LoadMode loadMode, int tabType) {
        // The request itself carries the paging; this method only submits it.
        CreateTaskFactory.createTask(v, ApiManager.getInstance().getNewsList(request), 1);
    }

    /**
     * 首页频道（请求码 1）：带上用户排好的已订阅频道（NewsTabRequest.FOCUS_KEY）
     */
    public void getNewsTab() {
        // Sends the saved comma-separated id order, or null when the user has never changed it.
        CreateTaskFactory.createTask(v, ApiManager.getInstance().getNewsTab(new NewsTabRequest(SPUtil.get().getString(NewsTabRequest.FOCUS_KEY, null))), 1);
    }

    /**
     * 本地频道（请求码 1）：按 area_id，或按经纬度取最近的城市
     */
    public void getLocalTab(GetNewsLocalTabRequest request) {
        CreateTaskFactory.createTask(v, LocalChangeCityPresenter.API.getLocalTab(request), 1);
    }

    /**
     * 用 focus_list 填充轮播头部，返回要加入列表头部的 View
     *
     * @param pager 为空时在 header 中查找
     */
    public View getProxyView(XRecyclerView recyclerView, View header, MyViewPager pager, final List focusList, boolean canChangeTitle) {
        if (pager == null) {
            // In that case the header must contain vp_pager.
            pager = header.findViewById(R.id.vp_pager);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CommonUtils.size(focusList);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each item must be a NewsBean; any other type fails the cast when its page is
                // created.
                final NewsBean bean = (NewsBean) focusList.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setContentDescription(bean.list_title);
                // Only the first picture is loaded; with no pictures an empty address is passed
                // together with the default drawable.
                GlideAppUtils.disPlay(container.getContext(), CommonUtils.isEmpty(bean.list_pics) ? "" : bean.list_pics.get(0), imageView, R.drawable.news_common_img_default);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click context is cast to Activity, so the carousel must be inflated
                        // with an activity context.
                        NewsUtils.openNews(bean, (Activity) v.getContext());
                        NewsUtils.recordClick(v, bean);
                    }
                });
                container.addView(imageView);
                // The page key is the view itself, which matches the identity check in
                // isViewFromObject.
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added and returned as the key.
                container.removeView((View) object);
            }
        });
        // 头部原在页面布局中：先取下，列表布局时再放入头部行
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        // Android throws when adding a view that still has a parent, which is why the header was
        // detached above.
        return header;
    }

    /**
     * 网页栏目：设置 WebView 并加载
     */
    public NewsJavaScriptObjectInterface initUrlWebView(IProgressWebView view, String url, BaseWebView webView) {
        return BaseWebPresenter.initUrlWebView(view, url, webView);
    }

    public String getSe_Name(int objType, NewsBean bean) {
        return SE_NAMES[objType];
    }

    public String getEvent_Code(int objType, NewsBean bean) {
        return EVENT_CODES[objType];
    }

    public String getPageType(int objType, NewsBean bean) {
        return PAGE_TYPES[objType];
    }

    /**
     * 统计的对象类型：视频、直播、活动或新闻
     */
    public String getObjectType(int objType, NewsBean bean) {
        // Video (list_type 108) is checked before the object type; e.g. objType 2 with list_type
        // 108 gives video.
        return bean.list_type == 108 ? "视频" : objType == 2 ? "直播" : objType == 3 ? "活动" : "新闻";
    }

    /**
     * 读取保存的已选子栏目（如城市），没有时为 null
     */
    public static NewsTab getCacheChooseSubordinate(String key) {
        String json = SPUtil.get().getString(key, null);
        // A missing key gives null; otherwise the stored JSON is parsed back into a NewsTab.
        return json == null ? null : JSON.parseObject(json, NewsTab.class);
    }

    public static void saveCacheChooseSubordinate(String key, NewsTab tab) {
        // A null tab is stored as null under the key.
        SPUtil.get().put(key, tab == null ? null : JSON.toJSONString(tab));
    }
}
