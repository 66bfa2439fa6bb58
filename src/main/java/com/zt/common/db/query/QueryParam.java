/*
 * Immutable holder for one query condition, set only through the constructor: the parameter name,
 * its value and the format text.
 */
package com.zt.common.db.query;

/**
 * 查询参数：参数名、值及格式（列名^操作符）
 */
public class QueryParam {
    private String name;
    private Object value;
    private String format;

    public QueryParam(String name, Object value, String format) {
        this.name = name;
        this.value = value;
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getFormat() {
        return format;
    }
}
