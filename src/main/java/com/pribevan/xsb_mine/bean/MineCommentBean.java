/*
 * One of the user's replies: author, text, like state and count, and the article (title, url,
 * channel) it was posted under.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentBean extends NewsCommentBean {
    public String id;
    public String nick_name;
    public String content;
    public boolean liked;
    public long like_count;
    public String channel_article_id;
    public String mlf_id; //mlf第三方实体编号
    public String title;
    public String url;
    public String channel_id;
    public String channel_name;
}
