/*
 * Request and response body for one outbound request, bundling the outbound record, project
 * details, workflow information and the list of items taken out. The item list starts empty rather
 * than null.
 */
package com.zt.life.modules.configItemOutbound.dto;

import com.zt.life.modules.configItemOutbound.model.ConfigItemOutbound;
import com.zt.life.modules.configItemOutbound.model.OutboundConfigItem;
import com.zt.life.modules.project.model.Project;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 配置项出库
 */
@Data
public class ConfigItemOutboundDto {
    /**
     * Top-level ids sit beside the nested objects; insert reads projectId to pick the code rule.
     */
    private Long id;
    private Long projectId;
    private Long warehouseId;
    /**
     * 配置项出库
     */
    @ApiModelProperty(value = "配置项出库")
    private ConfigItemOutbound configItemOutbound;
    /**
     * 测试项目基本信息
     */
    @ApiModelProperty(value = "测试项目基本信息")
    private Project project;
    private FlowInfoDto flowInfoDto;
    /**
     * 变更配置项
     */
    @ApiModelProperty(value = "变更配置项")
    private List<OutboundConfigItem> configOutboundList = new ArrayList<>();
}
