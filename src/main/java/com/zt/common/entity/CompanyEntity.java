/*
 * Extends TenantEntity with a company id that is marked for MyBatis-Plus fill on insert and not on
 * update.
 */
package com.zt.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 单位字段
 */
@Data
public class CompanyEntity extends TenantEntity implements ICompanyLevel {
    @ApiModelProperty("单位")
    @TableField(fill = FieldFill.INSERT)
    private Long companyId;
}
