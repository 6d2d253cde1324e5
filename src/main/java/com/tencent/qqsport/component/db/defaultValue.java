/*
 * Runtime field annotation that carries an integer default, which is 0 when defaultInteger is not
 * given.
 */
package com.tencent.qqsport.component.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 默认值
 * 默认值，现在int 型，后面自己扩展。
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface defaultValue {
    int defaultInteger() default 0;
}
