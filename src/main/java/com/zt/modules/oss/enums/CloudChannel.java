/*
 * Storage channel enum whose only constant, LOCAL, carries the string value "local".
 */
package com.zt.modules.oss.enums;

/**
 * 存储渠道 枚举
 */
public enum CloudChannel {
    /**
     * 本地存储
     */
    LOCAL("local");

    private String value;

    CloudChannel(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
