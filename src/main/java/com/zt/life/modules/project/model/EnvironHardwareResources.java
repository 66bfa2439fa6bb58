/*
 * MyBatis-Plus entity for environ_hardware_resources: one numbered hardware resource row of an
 * environment, linked through environId, with the inherited fields.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 环境硬件资源
 */
@Data
@TableName("environ_hardware_resources")
public class EnvironHardwareResources extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("环境ID")
    private Long environId;

    @ApiModelProperty("序号")
    private Integer no;

}
