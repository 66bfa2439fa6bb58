/*
 * Runtime exception carrying a code and a message. The string constructor uses code 500. The code
 * constructors resolve the text through MessageUtils, which needs the Spring context; the cause
 * constructor does this only when msg is null or empty. getMessage returns msg.
 */
package com.zt.common.exception;

import com.zt.common.utils.MessageUtils;

/**
 * 自定义异常
 */
public class RenException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private int code;
    private String msg;

    public RenException(String msg) {
        super(msg);
        this.code = ErrorCode.INTERNAL_SERVER_ERROR.getCode();
        this.msg = msg;
    }

    public RenException(ErrorCode errorCode) {
        this(errorCode.getCode());
    }

    public RenException(int code) {
        this.code = code;
        this.msg = MessageUtils.getMessage(code);
    }

    public RenException(int code, Throwable e, String msg) {
        super(e);
        this.code = code;
        this.msg = msg == null || msg.isEmpty() ? MessageUtils.getMessage(code) : msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
