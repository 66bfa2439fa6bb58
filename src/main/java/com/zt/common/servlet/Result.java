/*
 * Generic response body holding code 0 and "success" unless an error factory overrides them; ok()
 * and the error results leave data null.
 */
package com.zt.common.servlet;

import com.zt.common.exception.ErrorCode;
import com.zt.common.utils.MessageUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 响应数据
 */
@Data
@ApiModel("响应")
public class Result<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("编码：0表示成功，其他值表示失败")
    private int code = 0;

    @ApiModelProperty("消息内容")
    private String msg = "success";

    @ApiModelProperty("响应数据")
    private T data;

    public static <T> Result<T> ok() {
        return new Result<>();
    }

    public static <T> Result<T> ok(T data) {
        Result<T> result = new Result<>();
        result.setData(data);
        return result;
    }

    /**
     * The message text comes from the i18n lookup keyed by the numeric code, so FORBIDDEN reads
     * the entry for key 403 in the current locale.
     */
    public static <T> Result<T> error(ErrorCode errorCode) {
        return error(errorCode.getCode(), MessageUtils.getMessage(errorCode.getCode()));
    }

    public static <T> Result<T> error(int code, String msg) {
        Result<T> result = new Result<>();
        result.setCode(code);
        result.setMsg(msg);
        return result;
    }
}
