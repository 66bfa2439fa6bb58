/*
 * Grants one menu to one role as a roleId and menuId pair. The all-arguments constructor takes
 * roleId first and menuId second, and since both are Long a swapped call still compiles.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 角色菜单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("角色菜单")
public class SysRoleMenu extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色ID")
    private Long roleId;

    @ApiModelProperty("菜单ID")
    private Long menuId;
}
