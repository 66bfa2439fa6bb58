/*
 * Extends PlatformEntity with a tenant id marked for MyBatis-Plus insert fill; CompanyEntity and
 * BusiEntity build on it.
 */
package com.zt.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 多租户字段
 */
@Data
public class TenantEntity extends PlatformEntity implements ITenantLevel {
    @ApiModelProperty("租户")
    @TableField(fill = FieldFill.INSERT)
    private Long tenantId;
}
