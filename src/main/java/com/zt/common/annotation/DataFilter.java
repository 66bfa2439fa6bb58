/*
 * Method-level annotation, kept at runtime so it can be read by reflection, that describes one
 * filter condition: a field, a table alias (default "a"), an accepted value kind, an optional
 * dictionary, an operator (default OP.EQ) and a default value.
 */
package com.zt.common.annotation;

import com.zt.common.db.constant.OP;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据过滤
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataFilter {

    /**
     * Optional label that is empty when not set, unlike field and accept, which have no default
     * and so must be given on every use.
     */
    String name() default "";
    /**
     * 字段名
     */
    String field();

    /**
     * 表别名
     */
    String alias() default "a";

    /**
     * 数据接受类型
     * @return
     */
    String accept();

    /**
     * 字典名
     * @return
     */
    String dict() default "";

    /**
     * 操作符
     * @return
     */
    String op() default OP.EQ;

    /**
     * 默认值
     * @return
     */
    String defaul() default "";

}
