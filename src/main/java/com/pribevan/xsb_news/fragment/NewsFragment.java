package com.pribevan.xsb_news.fragment;

import android.support.v4.app.Fragment;

/**
 * 新闻首页。标题栏、频道栏与频道编辑由主界面部分补全；这里只有栏目页调用的两个方法。
 */
public class NewsFragment extends Fragment {
    /**
     * 列表滚动时收起（dy > 0）或展开搜索栏
     */
    public void changeSearchHeight(int dy) {
    }

    /**
     * 首页的频道需要校验是否开通
     */
    public boolean isNeedJudgeEnable() {
        return true;
    }
}
