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
     * Comma-separated column names in one or more strings; the clause resolves uniqueness conflicts.
     */
    public String[] columnNames(); // 字段名

    public ConflictClause clause(); // 唯一字段冲突关系
}
