/*
 * Login result codes; value() gives the stored number, 0 for failure and 1 for success.
 */
package com.zt.modules.log.enums;

/**
 * 登录状态 枚举
 */
public enum LoginStatusEnum {
    /**
     * 失败
     */
    FAIL(0),
    /**
     * 成功
     */
    SUCCESS(1);

    private int value;

    LoginStatusEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
