/*
 * Read state of one notice delivery row, stored as its integer value.
 */
package com.zt.modules.message.enums;

/**
 * 公告阅读状态
 */
public enum NoticeReadStatus {

    UNREAD(0),
    READ(1);

    private int value;

    NoticeReadStatus(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
