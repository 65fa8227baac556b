/*
 * Single-method callback; implementers reload their content when notifyFragmentFlash is called.
 */
package com.pribevan.commone.listener;

/**
 * 宿主要求页面刷新（如再次点击当前底部栏目）
 */
public interface RefreshListener {
    void notifyFragmentFlash();
}
