/*
 * Notice-list page response; each item wraps its notice under account_notice_dto.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MessageWrapper;

import java.util.List;

public class MessageResponse extends BaseResponse {
    public List<MessageWrapper> notice_list;
}
