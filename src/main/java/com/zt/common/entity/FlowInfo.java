package com.zt.common.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 流程基本信息
 */
@ApiModel("工作流任务WF_RUN_TASK")
@Data
public class FlowInfo {
    /**
     * 主业务ID
     */
    @ApiModelProperty("")
    private Long bizId;
    /**
     * 流程节点标识
     */
    @ApiModelProperty("")
    private String stepMarker;
}
