/*
 * Groups in one object the ConfigItemWarehouse record, its Project, workflow parameters and the
 * lists of entered config items, CM audits and QA audits.
 */
package com.zt.life.modules.configItemWarehouse.dto;

import com.zt.life.modules.configItemWarehouse.model.ConfigItemWarehouse;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;
import com.zt.life.modules.project.model.Project;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ConfigItemWarehouseDto {

    /**
     * id
     */
    private Long id;
    /**
     * 项目id
     */
    private Long projectId;
    /**
     * 配置项入库id
     */
    private Long warehouseId;
    /**
     * 配置项入库
     */
    @ApiModelProperty("配置项入库")
    private ConfigItemWarehouse configItemWarehouse;

    /**
     * 测试项目基本信息
     */
    @ApiModelProperty("测试项目基本信息")
    private Project project;

    /**
     *流程参数
     */
    private FlowInfoDto flowInfoDto;

    /**
     * 入库配置项
     */
    @ApiModelProperty("入库配置项")
    private List<WarehouseConfigItem> configItemList = new ArrayList<>();

    /**
     * CM审核
     */
    @ApiModelProperty("CM审核")
    private List<WarehouseCmAudit> cmAuditList=new ArrayList<>();

    /**
     * QA审核
     */
    @ApiModelProperty("QA审核")
    private List<WarehouseQaAudit> qaAuditList=new ArrayList<>();
}
