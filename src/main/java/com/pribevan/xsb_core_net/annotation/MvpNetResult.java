package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that receives the result of a request started with the same request code.
 * Success methods take the payload; failure methods take (String msg, int code).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetResult {
    int netRequestCode() default 0;

    boolean isSuccess() default true;
}
