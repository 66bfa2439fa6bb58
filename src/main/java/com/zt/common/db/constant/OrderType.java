/*
 * Sort direction parsed from a string, ignoring case.
 */
package com.zt.common.db.constant;

public enum OrderType {
    // 定义排序方向
    ASC, DESC;

    // 根据字符串获取相应的排序方向
    public static OrderType fromString(String value) {
        // Any failure, including null input or a word like "up", yields ASC, while "desc" gives
        // DESC.
        try {
            return OrderType.valueOf(value.toUpperCase());
        } catch (Exception e) {
            return ASC; // 如果没有找到，默认为升序
        }
    }
}
