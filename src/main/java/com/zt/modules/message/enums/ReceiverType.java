package com.zt.modules.message.enums;

/**
 * 通知接收者类型 枚举
 * Any other receiver type means the receiver list already holds user ids.
 */
public enum ReceiverType {
    /**
     * 部门：接收者列表为部门ID
     */
    DEPT(1);

    private Integer value;

    ReceiverType(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }
}
