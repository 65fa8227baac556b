/*
 * The share targets offered, in the order the share dialog lists them.
 */
package com.pribevan.umeng_tools.common;

/**
 * 分享平台
 */
public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
