/*
 * Login log operation codes; value() gives the stored number, 0 for login and 1 for logout.
 */
package com.zt.modules.log.enums;

/**
 * 登录操作 枚举
 */
public enum LoginOperationEnum {
    /**
     * 用户登录
     */
    LOGIN(0),
    /**
     * 用户退出
     */
    LOGOUT(1);

    private int value;

    LoginOperationEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
