/*
 * Adds a department id to CompanyEntity's fields; MyBatis-Plus marks deptId for automatic fill on
 * insert only.
 */
package com.zt.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 业务数据字段：部门
 */
@Data
public class BusiEntity extends CompanyEntity implements IBusiLevel {
    @ApiModelProperty("部门")
    @TableField(fill = FieldFill.INSERT)
    private Long deptId;
}
