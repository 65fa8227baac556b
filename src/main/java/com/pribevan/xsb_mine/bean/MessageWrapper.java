/*
 * Wraps one item of the notice list under account_notice_dto.
 */
package com.pribevan.xsb_mine.bean;

public class MessageWrapper {
    public Message account_notice_dto;
}
