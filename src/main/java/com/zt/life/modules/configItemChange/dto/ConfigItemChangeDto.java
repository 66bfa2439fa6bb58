/*
 * Carries one configuration item change request between the service and its callers: the change
 * header, the project it belongs to, optional workflow step data, and three child lists of changed
 * configuration items, CM audit rows and QA audit rows.
 */
package com.zt.life.modules.configItemChange.dto;

import com.zt.life.modules.configItemChange.model.ConfigItemChange;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;
import com.zt.life.modules.project.model.Project;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 配置项变更申请入库单dto信息
 * </p>
 */
@Data
public class ConfigItemChangeDto {
    private Long id;
    private Long projectId;
    private Long warehouseId;

    @ApiModelProperty("配置项变更")
    private ConfigItemChange configItemChange;

    @ApiModelProperty("测试项目基本信息")
    private Project project;

    /**
     * Read by save to decide whether to start or advance the workflow; when null, only the data is
     * stored.
     */
    private FlowInfoDto flowInfoDto;

    @ApiModelProperty("变更配置项")
    private List<WarehouseConfigItem> configChangeList = new ArrayList<WarehouseConfigItem>();

    @ApiModelProperty("CM审核")
    private List<WarehouseCmAudit> cmAuditList = new ArrayList<WarehouseCmAudit>();

    @ApiModelProperty("QA审核")
    private List<WarehouseQaAudit> qaAuditList = new ArrayList<WarehouseQaAudit>();

}
