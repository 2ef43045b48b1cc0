/*
 * Marks methods, with the mark kept at runtime, whose repeated calls within a click interval
 * should be dropped.
 */
package com.lormevio.accounting.aspj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解，用于标记方法，进行AOP插桩。
 * 可以配置快速点击间隔。
 * 这样，被 @FastClickTrace 修饰的click事件，在短时间内多次点击时，
 * 只在第一次点击时有效。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FastClickTrace {
    /**
     * Minimum gap in milliseconds between accepted clicks; defaults to one second.
     */
    long interval() default 1000L;
}
