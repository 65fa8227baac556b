package com.pribevan.xsb_core_net.basebean;

/**
 * The envelope of every answer: code 0 is success, anything else an error with a message.
 */
public class RT<T> {
    public int code;
    public String message;
    public T data;
}
