/*
 * MyBatis-Plus entity for project_model_test, a named model under a project keyed by projectId;
 * equality ignores inherited BusiEntity fields because callSuper is false.
 */
package com.zt.life.modules.mainPart.test.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 工程型号
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("project_model_test")
public class ProjectModelTest extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "工程Id")
    private Long projectId;

    @ApiModelProperty(value = "名称")
    private String name;
}
