/*
 * Request that pairs a role id with the list of SysRoleDataScope entries making up that role's
 * data permissions.
 */
package com.zt.modules.sys.dto;

import com.zt.modules.sys.model.SysRoleDataScope;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 角色数据权限
 */
@Data
@ApiModel("角色数据权限")
public class RoleDataScopeDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色ID")
    private Long roleId;

    @ApiModelProperty("数据权限列表")
    private List<SysRoleDataScope> dataScopeList;
}
