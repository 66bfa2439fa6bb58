/*
 * File status enum in which TEMPORARY is 0 and PERMANENT is 1, the same codes as the status field
 * of file records.
 */
package com.zt.modules.oss.enums;

/**
 * 文件状态 枚举
 */
public enum OssStatus {
    /**
     * 临时文件：上传后尚未关联业务，可删除
     */
    TEMPORARY(0),
    /**
     * 正式文件：已关联业务
     */
    PERMANENT(1);

    private Integer value;

    OssStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }
}
