/*
 * Declares the Mine network calls: hot list, my replies, notices, notice delete, comment like, and
 * the tag tree. Each returns a BaseTask wrapping RT of its response. All calls except the tag tree
 * take the shared Request, which carries either a paging cursor or a target id.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

public interface MineApi {
    //start 为上一页最后一条的 sort_number（通知为 push_time）
    @GET("push_notify/list")
    BaseTask<RT<HotResponse>> getHotList(Request request);

    @GET("comment/my_reply_list")
    BaseTask<RT<MineCommentResponse>> getMyReplyList(Request request);

    @GET("account_notice/list")
    BaseTask<RT<MessageResponse>> getMessageList(Request request);

    @POST("account_notice/delete")
    BaseTask<RT<BaseResponse>> deleteMessage(Request request);

    @POST("comment/like")
    BaseTask<RT<BaseResponse>> zan(Request request);

    @GET("tag/tags_and_channels")
    BaseTask<RT<TagsAndChannelsResponse>> getTagsAndChannels();

    /**
     * The list calls set start and leave id null, while like and delete set id and leave start
     * null.
     */
    class Request {
        public Long start; //分页游标，null 为第一页
        public String id;

        /**
         * Package-private, so requests are built only inside this package, for example by
         * MineMessagePresenter.
         */
        Request(Long start, String id) {
            this.start = start;
            this.id = id;
        }
    }
}
