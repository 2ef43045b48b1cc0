/*
 * A method annotation kept at run time, so reflection can read it. It lists Valid implementation
 * classes and defaults to an empty array.
 */
package com.lormevio.accounting.utils.interceptor.annotation;

import com.lormevio.accounting.utils.interceptor.action.Valid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Interceptor {
    //Value是实现Valid接口的类数组，代表一个或多个检验
    Class<? extends Valid>[] value() default {};
}
