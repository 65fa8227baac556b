/*
 * Tag tree response. Each tag holds child tags, and MineFragment flattens all the children into
 * one list.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

public class TagsAndChannelsResponse extends BaseResponse {
    public List<TagsBean> tags;

    public static class TagsBean {
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public String tagName;
        }
    }
}
