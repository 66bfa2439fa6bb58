/*
 * Notice lifecycle state: draft notices are stored without delivery, sent ones reach receivers.
 */
package com.zt.modules.message.enums;

/**
 * 公告状态 枚举
 */
public enum NoticeStatus {

    DRAFT(0),
    SEND(1);

    private int value;

    NoticeStatus(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
