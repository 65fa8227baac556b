/*
 * Runtime marker on an Api method. With cacheMode AFTER, createService sets the task's cache flag,
 * which CreateTaskFactory.deliver then uses.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetIsCache {
    CacheMode cacheMode();

    enum CacheMode {
        // 网络失败时把上次成功的结果当作成功送达
        AFTER
    }
}
