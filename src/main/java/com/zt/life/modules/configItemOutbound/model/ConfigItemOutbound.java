/*
 * Holds one outbound request for configuration items. MyBatis-Plus maps it to the
 * config_item_outbound table, and the common columns come from BusiEntity. Lombok @Data generates
 * the getters, setters, equals and hashCode.
 */
package com.zt.life.modules.configItemOutbound.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 配置项出库表
 */
@Data
@TableName("config_item_outbound")
public class ConfigItemOutbound extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    @ApiModelProperty(value = "配置项入库编号")
    private String code;

    @ApiModelProperty(value = "申请人")
    private String applicant;

    /**
     * Jackson reads and writes this date as yyyy-MM-dd in JSON, so no time of day travels with it.
     */
    @ApiModelProperty(value = "申请日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date applyDate;

    @ApiModelProperty(value = "库类型")
    private String libraryType;

    @ApiModelProperty(value = "出库原因")
    private String outboundReason;

    @ApiModelProperty(value = "批准意见")
    private String approvalOpinions;

    @ApiModelProperty(value = "批准签字")
    private String approvalSign;

    @ApiModelProperty(value = "批准日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date approvalDate;

    /**
     * Numeric ID of the approver, kept beside the free-text approvalSign.
     */
    @ApiModelProperty(value = "批准签字人ID")
    private Long approvalId;

    @ApiModelProperty(value = "CM操作")
    private String CmOperations;

    @ApiModelProperty(value = "出库操作人")
    private String operator;

    /**
     * Numeric ID of the outbound operator, paired with the operator name above.
     */
    @ApiModelProperty(value = "出库操作人ID")
    private Long operatorId;

    @ApiModelProperty(value = "出库操作日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date operateDate;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "年份")
    private String year;

    /**
     * exist = false keeps this field out of MyBatis-Plus inserts, updates and generated selects.
     * Other code must fill it, and the same holds for projectCode.
     */
    @TableField(exist = false)
    @ApiModelProperty("项目名称")
    private String softwareName;

    @TableField(exist = false)
    @ApiModelProperty("项目编号")
    private String projectCode;

}
