/*
 * Entity for one risk entry: name, description, level and sort order, tied to a risk by riskId,
 * with the shared columns from BusiEntity.
 */
package com.zt.life.modules.riskTraceRecord.model;

import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * (RiskTraceItem)
 */
@Data
public class RiskTraceItem extends BusiEntity {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "风险ID")
    private Long riskId;

    @ApiModelProperty(value = "排序")
    private Integer sort;

    @ApiModelProperty(value = "风险名称")
    private String riskName;

    @ApiModelProperty(value = "风险描述")
    private String riskDesc;

    @ApiModelProperty(value = "风险等级")
    private String riskLevel;


}
