package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * 我的回复：一条回复及其所属文章
 */
public class MineCommentBean extends NewsCommentBean {
    public String id; //评论ID
    public String nick_name; //回复人昵称
    public String content; //回复内容
    public boolean liked; //是否已点赞
    public long like_count; //点赞数
    public String channel_article_id; //文章ID
    public String mlf_id; //mlf第三方实体编号
    public String title; //文章标题
    public String url; //文章地址
    public String channel_id; //栏目ID
    public String channel_name; //栏目名称
}
