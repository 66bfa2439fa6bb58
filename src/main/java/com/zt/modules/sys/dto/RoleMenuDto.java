/*
 * Pairs a role id with the ids of its menus. The list has no initial value, so it is null until
 * set.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 角色菜单
 */
@Data
@ApiModel("角色菜单")
public class RoleMenuDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色ID")
    private Long roleId;

    @ApiModelProperty("菜单ID列表")
    private List<Long> menuIdList;
}
