/*
 * MyBatis-Plus entity for config_item_warehouse rows, each one configuration-item warehousing
 * application under a project. It records the applicant, then the QA and CM audit results, each
 * with auditor name, id and date, then the approval and the warehousing operator in the same name,
 * id and date pattern. softwareName and projectCode are not stored columns and are filled from the
 * project for display.
 */
package com.zt.life.modules.configItemWarehouse.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 配置项入库申请单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("config_item_warehouse")
public class ConfigItemWarehouse extends BusiEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Because callSuper is false, equality compares only the fields declared here and ignores
     * inherited ones, so two rows that differ only in inherited fields compare equal.
     */
    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    @ApiModelProperty(value = "配置项入库编号")
    private String code;

    @ApiModelProperty(value = "申请人")
    private String applicant;

    /**
     * JsonFormat writes this and the other dates as yyyy-MM-dd with no time part, and parses that
     * same pattern on input.
     */
    @ApiModelProperty(value = "申请日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date applyDate;

    @ApiModelProperty(value = "库类型")
    private String libraryType;

    @ApiModelProperty(value = "QA审核结果")
    private String qaAuditResults;

    @ApiModelProperty(value = "QA审核人")
    private String qaAuditor;

    @ApiModelProperty(value = "QA审核人ID")
    private Long qaAuditorId;

    @ApiModelProperty(value = "QA审核日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date qaAuditDate;

    @ApiModelProperty(value = "CM审核结果")
    private String cmAuditResults;

    @ApiModelProperty(value = "CM审核人")
    private String cmAuditor;

    @ApiModelProperty(value = "CM审核人ID")
    private Long cmAuditorId;

    @ApiModelProperty(value = "CM审核日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date cmAuditDate;

    @ApiModelProperty(value = "批准意见")
    private String approvalOpinions;

    @ApiModelProperty(value = "批准签字")
    private String approvalSign;

    @ApiModelProperty(value = "批准日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date approvalDate;

    @ApiModelProperty(value = "批准签字人ID")
    private Long approvalId;

    @ApiModelProperty(value = "入库操作人")
    private String operator;

    @ApiModelProperty(value = "入库操作人ID")
    private Long operatorId;

    @ApiModelProperty(value = "入库操作日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date operateDate;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "年份")
    private String year;

    @TableField(exist = false)
    @ApiModelProperty(value = "项目名称")
    private String softwareName;

    @TableField(exist = false)
    @ApiModelProperty(value = "项目编号")
    private String projectCode;
}
