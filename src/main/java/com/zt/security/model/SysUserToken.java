package com.zt.security.model;

import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 用户Token
 * Written at login, when there is no current user, so it carries no auto-filled fields.
 */
@Data
public class SysUserToken implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long id;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 用户token
     */
    private String token;
    /**
     * 过期时间
     */
    private Date expireDate;
    /**
     * 更新时间
     */
    private Date updateDate;
    /**
     * 系统标记
     */
    private String systemMarker;
    /**
     * 角色名称
     */
    private String roleName;
}
