/*
 * Holds a role: its name, code, kind, owning company and sort order, added to the fields that
 * TenantEntity supplies.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.TenantEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("角色")
public class SysRole extends TenantEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色名称")
    private String name;

    @ApiModelProperty("角色编码")
    private String code;

    /**
     * Per its description, 0 is an ordinary role and 1 a tenant role; the field itself accepts any
     * Integer.
     */
    @ApiModelProperty("角色类型 0一般角色 1租户角色")
    private Integer type;

    @ApiModelProperty("公司ID")
    private Long companyId;

    @ApiModelProperty("排序")
    private Integer sort;
}
