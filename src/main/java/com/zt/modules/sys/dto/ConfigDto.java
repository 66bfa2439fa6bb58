/*
 * Front-end parameter as a key and a value. The value is an Object, so any JSON value can travel
 * in it.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 前端参数
 */
@Data
@ApiModel("前端参数")
public class ConfigDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("参数编码")
    private String key;

    @ApiModelProperty("参数值")
    private Object value;
}
