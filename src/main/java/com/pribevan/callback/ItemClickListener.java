package com.pribevan.callback;

/**
 * 同 {@link com.pribevan.listener.ItemClickListener}
 */
public interface ItemClickListener<T> extends com.pribevan.listener.ItemClickListener<T> {
}
