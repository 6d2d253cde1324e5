package com.tencent.qqsport.component.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * uniqueConstraints
 * Constraints联合唯一性。
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface uniqueConstraints {
    /**
     * All column names go in one string. The clause chooses how a uniqueness conflict is resolved.
     */
    public String columnNames(); // 字段名

    public ConflictClause clause(); // 唯一字段冲突关系
}
