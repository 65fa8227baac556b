/*
 * Envelope that CreateTaskFactory parses answers into: status code, message, and typed data.
 */
package com.pribevan.xsb_core_net.basebean;

public class RT<T> {
    public int code;//0 成功
    public String message;
    public T data;
}
