/*
 * Numeric error codes: 500, 401 and 403 match HTTP status numbers, and 10001 upward are business
 * codes. Each code, as decimal text, is the key MessageUtils looks up for the message.
 */
package com.zt.common.exception;

/**
 * 错误编码，提示信息在 i18n/messages.properties 中按编码配置
 */
public enum ErrorCode {
    INTERNAL_SERVER_ERROR(500),
    TOKEN_INVALID(401),
    FORBIDDEN(403),
    ACCOUNT_LOCK(10001),
    IDENTIFIER_NOT_NULL(10002),
    PASSWORD_ERROR(10003),
    SUPERIOR_MENU_ERROR(10004),
    SUB_MENU_EXIST(10005),
    DEPT_SUB_DELETE_ERROR(10006),
    DEPT_USER_DELETE_ERROR(10007),
    PARAMS_GET_ERROR(10008),
    DATA_ERROR(10009),
    UPLOAD_FILE_EMPTY(10010),
    OSS_UPLOAD_FILE_ERROR(10011);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
