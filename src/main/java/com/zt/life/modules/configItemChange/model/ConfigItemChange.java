/*
 * Holds one configuration change request, mapped by MyBatis-Plus to the config_item_change table,
 * with fields for the application, the change itself, QA and CM audits, approval, and the outbound
 * and inbound CM operations. Lombok @Data generates the accessors. Because equals and hashCode are
 * generated with callSuper = false, fields inherited from BusiEntity play no part in equality. Two
 * trailing fields exist only for display and have no column.
 */
package com.zt.life.modules.configItemChange.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 配置变更单
 *
 */
@TableName("config_item_change")
@Data
@EqualsAndHashCode(callSuper = false)
public class ConfigItemChange extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    @ApiModelProperty(value = "配置项入库编号")
    private String code;

    @ApiModelProperty(value = "申请人")
    private String applicant;

    /**
     * The yyyy-MM-dd pattern makes Jackson write only the day part of the Date, so any time of day
     * is dropped in JSON. The same holds for every date field below.
     */
    @ApiModelProperty(value = "申请日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date applyDate;

    @ApiModelProperty(value = "库类型")
    private String libraryType;

    @ApiModelProperty(value = "变更原因")
    private String changeReason;

    @ApiModelProperty(value = "变更影响分析")
    private String changeAnalysis;

    @ApiModelProperty(value = "变更内容")
    private String changeContent;

    @ApiModelProperty(value = "变更实施人")
    private String implementer;

    /**
     * The name and the ID of each person are stored as separate columns, and nothing in this
     * entity keeps them consistent with each other.
     */
    @ApiModelProperty(value = "变更实施人ID")
    private Long implementerId;

    @ApiModelProperty(value = "变更日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date changeDate;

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

    @ApiModelProperty(value = "出库CM操作")
    private String outboundCmOperations;

    @ApiModelProperty(value = "出库操作人")
    private String outboundOperator;

    @ApiModelProperty(value = "出库操作人ID")
    private Long outboundOperatorId;

    @ApiModelProperty(value = "出库操作日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date outboundOperateDate;

    @ApiModelProperty(value = "入库CM操作")
    private String warehouseCmOperations;

    @ApiModelProperty(value = "入库操作人")
    private String warehouseOperator;

    @ApiModelProperty(value = "入库操作人ID")
    private Long warehouseOperatorId;

    @ApiModelProperty(value = "入库操作日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date warehouseOperateDate;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "年份")
    private String year;

    /**
     * With exist = false, MyBatis-Plus leaves this field out of the SQL it generates. It therefore
     * stays null unless a custom query or the caller fills it.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "项目名称")
    private String softwareName;

    /**
     * This field is also not a column, so the same rule applies: it is populated only by custom
     * queries or by the caller.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "项目编号")
    private String projectCode;
}
