/*
 * Pairs a tenant id with the ids of its menus, the same shape as RoleMenuDto but keyed by tenant.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 租户菜单
 */
@Data
@ApiModel("租户菜单")
public class TenantMenuDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("租户ID")
    private Long tenantId;

    @ApiModelProperty("菜单ID列表")
    private List<Long> menuIdList;
}
