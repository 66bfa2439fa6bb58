/*
 * Holds the user returned by single sign-on: its id, name and department.
 */
package com.zt.security.model;

import lombok.Data;

/**
 * 单点登录返回的用户
 */
@Data
public class LoginUser {
    private Long userId;
    private String userName;
    /**
     * 部门，仅用于打印
     */
    private Object dept;
}
