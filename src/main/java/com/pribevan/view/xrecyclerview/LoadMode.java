package com.pribevan.view.xrecyclerview;

/**
 * 列表加载方式：LOAD 首次加载，FLASH 下拉刷新（两者替换数据），MORE 加载更多（追加数据）
 */
public enum LoadMode {
    LOAD, FLASH, MORE
}
