package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * 分类列表：每个分类及其子分类（行显示子分类名）
 */
public class TagsAndChannelsResponse extends BaseResponse {
    public List<TagsBean> tags;

    public static class TagsBean {
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public String tagName;
        }
    }
}
