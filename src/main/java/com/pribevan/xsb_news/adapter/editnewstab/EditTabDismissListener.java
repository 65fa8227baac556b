/*
 * Callback for when channel editing closes, delivering the edited lists first and then the chosen
 * page index.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 频道管理关闭时（两个方法依次调用）：编辑后的两个频道列表（isFail：频道没有加载成功），然后选中的位置
 */
public interface EditTabDismissListener {
    void onEditFragmentDismiss(List<NewsTab> subscribed, List<NewsTab> unsubscribed, boolean isFail);

    void onEditFragmentDismiss(int currentPos);
}
