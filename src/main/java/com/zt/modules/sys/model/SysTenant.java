/*
 * Describes a tenant by code, full name, short name and status, together with its administrator's
 * mobile number, real name and user id. It extends PlatformEntity rather than TenantEntity, as a
 * tenant is not itself owned by a tenant.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 租户
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("租户")
public class SysTenant extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("租户代码")
    private String code;

    @ApiModelProperty("租户名称")
    private String name;

    @ApiModelProperty("租户简称")
    private String shortName;

    @ApiModelProperty("管理员手机号")
    private String adminMobile;

    @ApiModelProperty("管理员姓名")
    private String adminRealName;

    @ApiModelProperty("管理员用户ID")
    private Long adminUserId;

    @ApiModelProperty("状态")
    private Integer status;
}
