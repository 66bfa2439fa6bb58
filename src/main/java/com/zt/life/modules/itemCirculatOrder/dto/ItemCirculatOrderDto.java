/*
 * Carries one order together with its project, test agency, current workflow data and technical
 * records. The controller uses it as the request body for create and update and as the result of
 * getDto. Lombok @Data generates its accessors.
 */
package com.zt.life.modules.itemCirculatOrder.dto;

import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrder;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrderTechnical;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * technicalList starts as an empty ArrayList, so a DTO built without technical records yields an
 * empty list rather than null.
 */
@Data
public class ItemCirculatOrderDto {
    /**
     * 流转单id
     */
    private Long id;

    /**
     * 项目id
     */
    private Long projectId;

    /**
     * orderid
     */
    private Long circulatOrderid;

    /**
     * 流程步骤id
     */
    private String stepIdMark;
	/**
	 * 当前流程相关数据;
	 */
    private FlowInfoDto flowInfoDto;
    /**
     * 物品流转单
     */
    @ApiModelProperty(value = "物品流转单")
    private ItemCirculatOrder circulatOrder;
    /**
     * 测试项目基本信息;
     */
    @ApiModelProperty(value = "测试项目基本信息")
    private Project project;

    /**
     * 测试机构信息
     */
    @ApiModelProperty(value = "测试机构信息")
    private TestAgencyInfo TestAgencyInfo;

    /**
     * 技术资料
     */
    @ApiModelProperty(value = "技术资料")
    private List<ItemCirculatOrderTechnical> technicalList = new ArrayList<>();
}
