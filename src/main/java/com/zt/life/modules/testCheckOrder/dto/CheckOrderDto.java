/*
 * Bundles one check order header, its project's basic data, its detail rows and workflow info into
 * a single Lombok-generated bean. It also carries the identifiers used to find these: order,
 * project, check, configuration order and configuration item.
 */
package com.zt.life.modules.testCheckOrder.dto;

import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrderList;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class CheckOrderDto {

    /**
     * 主键id
     */
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;

    private Long checkId;
    /**
     * 配置项入库/变更单ID
     */
    private Long configOrderId;
    /**
     * 配置项id
     */
    private Long configItemId;

    /**
     * 配置项类型
     */
    private String pageCode;

    private FlowInfoDto flowInfoDto;

    @ApiModelProperty("检查单")
    private TestCheckOrder checkOrder;

    @ApiModelProperty("测试项目基本信息")
    private Project project;

    @ApiModelProperty("检查单列表")
    private List<TestCheckOrderList> checkOrderList = new ArrayList<>();


}
