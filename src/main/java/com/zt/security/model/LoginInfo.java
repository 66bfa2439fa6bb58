package com.zt.security.model;

import lombok.Data;

/**
 * 单点登录返回的登录信息
 */
@Data
public class LoginInfo {
    /**
     * 登录用户
     */
    private LoginUser user;
}
