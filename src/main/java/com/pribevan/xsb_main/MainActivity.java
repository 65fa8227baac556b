/*
 * Builds the bottom tab bar and its pages. Tabs come from AppConfig.TAB_MAP_JSON in declared
 * order, and each is merged with that page's object from assets/main_tab.json into a MainTabBean.
 * The list of fragments is kept index-aligned with the tab views in ll_mainTabs, and each tab
 * view's tag is the page name. Fragments the FragmentManager restored under that tag are reused;
 * otherwise createPage builds one and stores the bean in its arguments. select(index) reads both
 * the list and the tab views by position, so it only works after initView has filled them.
 */
package com.pribevan.xsb_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.CommonUtils;
import com.pribevan.utils.NewsUtils;
import com.pribevan.xsb_mine.MineFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * 主页：底部栏目按 AppConfig.TAB_MAP_JSON（键“名称,图片,类型,链接”，值为页面：news 新闻首页，zhibo/huodong 首页栏目，
 * service 网页栏目，mine 我的），每页带上它的 MainTabBean；标题栏的设置（logo、左右链接、搜索样式、天气、栏目链接）
 * 读 assets/main_tab.json 中该页面的一项。
 */
public class MainActivity extends BaseActivity {
    public static final String SETTINGS = "main_tab.json";
    LinearLayout ll_mainTabs;
    /**
     * Position i holds the page of the i-th child of ll_mainTabs; select depends on this pairing.
     */
    final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.main_activity_main;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        ll_mainTabs = findViewById(R.id.ll_mainTabs);
        JSONObject settings;
        // If the asset is missing or can't be parsed, settings falls back to an empty object, so
        // every page gets a fresh MainTabBean.
        try (InputStream in = getAssets().open(SETTINGS)) {
            // The "\A" delimiter makes Scanner return the whole stream as one token, which is the
            // file's full text.
            settings = JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            settings = new JSONObject();
        }
        // Feature.OrderedField keeps the keys in the order they are written, and that order
        // becomes the tab order.
        for (Map.Entry<String, Object> entry : JSON.parseObject(AppConfig.TAB_MAP_JSON, Feature.OrderedField).entrySet()) {
            // The limit of -1 keeps trailing empty fields. For example, "Name,img,0," gives four
            // parts with an empty last one, while "Name,img,0" gives three. Every key needs at
            // least three fields.
            String[] key = entry.getKey().split(",", -1);
            String page = String.valueOf(entry.getValue());
            MainTabBean bean = settings.getObject(page, MainTabBean.class);
            if (bean == null) {
                bean = new MainTabBean();
            }
            bean.tabName = key[0];
            bean.tabImg_default = key[1];
            bean.tabType = CommonUtils.parseInt(key[2], 0);
            // A link given in the key overrides the url from main_tab.json only when it is present
            // and non-empty.
            if (key.length > 3 && !TextUtils.isEmpty(key[3])) {
                bean.url = key[3];
            }
            // After the activity is recreated, the page fragment already exists under its tag.
            // Reusing it avoids stacking a second copy in fl_content. A reused fragment keeps the
            // bean stored in its arguments when it was created.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(page);
            fragments.add(fragment != null ? fragment : createPage(page, bean));
            // The index is captured as a final value so the click listener selects this tab's own
            // position.
            final int index = fragments.size() - 1;
            TextView tab = new TextView(this);
            tab.setText(bean.tabName);
            tab.setTag(page);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            ll_mainTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab is shown on start.
        select(0);
    }

    Fragment createPage(String page, MainTabBean bean) {
        Fragment fragment;
        if ("news".equals(page)) {
            fragment = new NewsFragment();
        } else if ("mine".equals(page)) {
            fragment = new MineFragment();
        } else {
            // 首页栏目（zhibo、huodong：nav_parameter 为栏目关键字）与网页栏目（service：nav_parameter 为它的链接）
            NewsTab tab = new NewsTab();
            tab.name = bean.tabName;
            // For example, page "zhibo" with no link gets nav_parameter "zhibo", while "service"
            // with a link gets that link.
            tab.nav_parameter = TextUtils.isEmpty(bean.url) ? page : bean.url;
            tab.tab_type = 2;
            fragment = NewsUtils.createFragment(tab, null);
            if (bean.searchType == 0 || bean.searchType == 1) {
                // 首页栏目右侧为搜索按钮
                ((HomeNewsTabFragment) fragment).setRightImageRes(R.mipmap.app_navigation_title_right);
            }
        }
        // The arguments bundle is created if absent, so the bean can always be attached; select
        // reads it back from there.
        if (fragment.getArguments() == null) {
            fragment.setArguments(new Bundle());
        }
        fragment.getArguments().putParcelable(MainTabBean.MainTabBean_arg_key, bean);
        return fragment;
    }

    /**
     * Shows the page of bottom tab index and hides the others.
     */
    public void select(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The selected page is added with its tab's tag the first time and shown after that. Other
        // pages are hidden only if already added. Tab text turns red for the selection and gray
        // for the rest.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index && !fragment.isAdded()) {
                transaction.add(R.id.fl_content, fragment, (String) ll_mainTabs.getChildAt(i).getTag());
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            ((TextView) ll_mainTabs.getChildAt(i)).setTextColor(i == index ? 0xFFE03A3A : 0xFF666666);
        }
        // Committing now runs the transaction synchronously, so the page is attached before its
        // title background is set below. The state-loss variant still commits after the activity
        // state is saved.
        transaction.commitNowAllowingStateLoss();
        Fragment shown = fragments.get(index);
        MainTabBean bean = shown.getArguments().getParcelable(MainTabBean.MainTabBean_arg_key);
        // The title background applies only to HomeNewsTabFragment pages whose bean has a
        // non-empty title_bg.
        if (shown instanceof HomeNewsTabFragment && !TextUtils.isEmpty(bean.title_bg)) {
            ((HomeNewsTabFragment) shown).setTitleViewBg(bean.title_bg);
        }
    }
}
