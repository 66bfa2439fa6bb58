package com.zt.modules.log.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 登录日志
 * Failed logins are written with no current user, so creator and createDate are set by the caller
 * and the entity has no auto-filled fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysLogLogin extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户操作  0：用户登录   1：用户退出")
    private Integer operation;

    @ApiModelProperty("状态  0：失败    1：成功    2：账号已锁定")
    private Integer status;

    @ApiModelProperty("用户代理")
    private String userAgent;

    @ApiModelProperty("操作IP")
    private String ip;

    @ApiModelProperty("用户名")
    private String creatorName;

    @ApiModelProperty("创建者")
    private Long creator;

    @ApiModelProperty("创建时间")
    private Date createDate;
}
