/*
 * Maps a post that belongs to a department; beyond what TenantEntity supplies, it stores only the
 * post's name and the id of its department.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.TenantEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("岗位")
public class SysPost extends TenantEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("岗位名称")
    private String name;

    @ApiModelProperty("部门ID")
    private Long deptId;
}
