/*
 * Carries the login form: a username and password, or a single sign-on token with loginMethod set
 * to single, plus a systemMarker sent with the request.
 */
package com.zt.security.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 登录表单
 */
@Data
@ApiModel(value = "登录表单")
public class LoginDto {
    @ApiModelProperty(value = "用户名")
    private String username;

    @ApiModelProperty(value = "密码")
    private String password;

    @ApiModelProperty(value = "单点登录token")
    private String token;

    @ApiModelProperty(value = "登录方式，single：单点登录服务确认token后不校验密码")
    private String loginMethod;

    @ApiModelProperty(value = "系统标记")
    private String systemMarker;
}
