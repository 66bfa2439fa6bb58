/*
 * Records that a role may see one interface field, as a roleId and fieldId pair. It has no
 * constructors from Lombok, so both ids are set through setters.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色数据权限
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("角色数据权限")
public class SysRoleDataScope extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("角色ID")
    private Long roleId;

    @ApiModelProperty("接口字段ID")
    private Long fieldId;
}
