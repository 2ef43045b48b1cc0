package com.lormevio.accounting.vm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告页面的屏蔽注解
 */
@Target({ElementType.METHOD, ElementType.PACKAGE, ElementType.PARAMETER, ElementType.FIELD,
        ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AdShield {
    /**
     * 是否开启广告屏蔽，default false
     */
    boolean value() default false;
}
