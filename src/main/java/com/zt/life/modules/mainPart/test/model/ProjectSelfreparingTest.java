/*
 * MyBatis-Plus entity for project_selfreparing_test rows: a named self-repair entry under a
 * project, with a part name and node type.
 */
package com.zt.life.modules.mainPart.test.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 自修工程单编报
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("project_selfreparing_test")
public class ProjectSelfreparingTest extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "工程Id")
    private Long projectId;

    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "零件名称")
    private String partName;

    /**
     * This is a primitive int, so an unset value reads as 0 rather than null; the value 2 marks a
     * part.
     */
    @ApiModelProperty(value = "节点类型 2 零件")
    private int nodeType;
}
