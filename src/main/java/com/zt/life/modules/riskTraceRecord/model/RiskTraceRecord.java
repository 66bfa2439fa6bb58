/*
 * Entity for one trace record, linking a risk and a risk item by ID to the requirement, design,
 * execution and summary of its testing.
 */
package com.zt.life.modules.riskTraceRecord.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * (RiskTraceRecord)
 */
@Data
public class RiskTraceRecord extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "风险ID")
    private Long riskId;

    @ApiModelProperty(value = "风险项ID")
    private Long itemId;

    @ApiModelProperty(value = "测试需求")
    private String testRequire;

    @ApiModelProperty(value = "测试设计")
    private String testDesign;

    @ApiModelProperty(value = "测试执行")
    private String testExecute;

    @ApiModelProperty(value = "测试总结")
    private String testSummary;

    /**
     * exist = false keeps MyBatis-Plus from mapping these fields to table columns, so inserts and
     * updates skip them and only queries that select them fill them.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "风险名称")
    private String riskName;

    @TableField(exist = false)
    @ApiModelProperty(value = "风险描述")
    private String riskDesc;

    @TableField(exist = false)
    @ApiModelProperty(value = "风险等级")
    private String riskLevel;

}
