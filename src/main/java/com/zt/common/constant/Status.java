/*
 * Dictionary enum for a two-state flag: code 1 has the name 启用 and code 0 has 停用, both exposed
 * through IDictionary.
 */
package com.zt.common.constant;

/**
 * 通用状态
 */
public enum Status implements IDictionary {

    ENABLE(1, "启用"),
    DISABLE(0, "停用");

    private Integer value;
    private String name;

    Status(int value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    @Override
    public String getName() {
        return name;
    }
}
