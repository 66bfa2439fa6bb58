/*
 * Job position within a tenant that is also a tree node. pid points to the parent job and
 * companyId to the company. children is not a table column and starts empty, ready to hold sub
 * jobs.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.TenantEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("职位")
public class SysJob extends TenantEntity implements TreeNode<SysJob> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("上级ID")
    private Long pid;

    @ApiModelProperty("职位名称")
    private String name;

    @ApiModelProperty("公司ID")
    private Long companyId;

    @ApiModelProperty("下级职位")
    @TableField(exist = false)
    private List<SysJob> children = new ArrayList<>();
}
