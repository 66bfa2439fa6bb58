/*
 * Maps one row of the risk_measure table through MyBatis-Plus, holding a project's risk measures
 * across four phases: requirement, design, execution and summary. Each phase repeats the same set
 * of fields: a measure, an evaluation, and a person plus a date for tracking, recording and
 * department sign-off, all tied to a row by projectId. Lombok's @Data generates the accessors, and
 * the common columns come from BusiEntity. Every Date field is read and written as JSON in
 * yyyy-MM-dd form, so any time of day is not carried in that form.
 */
package com.zt.life.modules.riskTraceRecord.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 风险措施表(RiskMeasure)实体类
 */
@Data
@TableName("risk_measure")
public class RiskMeasure extends BusiEntity {
    /**
     * Pins the serialization version so that adding or reordering fields keeps previously
     * serialized instances readable, as long as Java serialization applies to this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 项目id
     */
    @ApiModelProperty("项目ID")
    private Long projectId;
    /**
     * 需求风险跟踪人员
     */
    @ApiModelProperty("需求风险跟踪人员")
    private String requireRiskTrackers;
    /**
     * 需求风险跟踪日期
     */
    @ApiModelProperty("需求风险跟踪日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date requireRiskDate;
    /**
     * 设计风险跟踪人员
     */
    @ApiModelProperty("设计风险跟踪人员")
    private String designRiskTrackers;
    /**
     * 设计风险跟踪日期
     */
    @ApiModelProperty("设计风险跟踪日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date designRiskDate;
    /**
     * 执行风险跟踪人员
     */
    @ApiModelProperty("执行风险跟踪人员")
    private String executeRiskTrackers;
    /**
     * 执行风险跟踪日期
     */
    @ApiModelProperty("执行风险跟踪日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date executeRiskDate;
    /**
     * 总结风险跟踪人员
     */
    @ApiModelProperty("总结风险跟踪人员")
    private String summaryRiskTrackers;
    /**
     * 总结风险跟踪日期
     */
    @ApiModelProperty("总结风险跟踪日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date summaryRiskDate;
    /**
     * 需求措施
     */
    @ApiModelProperty("需求措施")
    private String requireMeasure;
    /**
     * 设计措施
     */
    @ApiModelProperty("设计措施")
    private String designMeasure;
    /**
     * 执行措施
     */
    @ApiModelProperty("执行措施")
    private String executeMeasure;
    /**
     * 总结措施
     */
    @ApiModelProperty("总结措施")
    private String summaryMeasure;
    /**
     * 需求记录人员
     */
    @ApiModelProperty("需求记录人员")
    private String requireRecorder;
    /**
     * 需求记录日期
     */
    @ApiModelProperty("需求记录日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date requireRecordDate;
    /**
     * 设计记录人员
     */
    @ApiModelProperty("设计记录人员")
    private String designRecorder;
    /**
     * 设计记录时间
     */
    @ApiModelProperty("设计记录时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date designRecordDate;
    /**
     * 执行记录人员
     */
    @ApiModelProperty("执行记录人员")
    private String executeRecorder;
    /**
     * 执行记录日期
     */
    @ApiModelProperty("执行记录日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date executeRecordDate;
    /**
     * 总结记录人员
     */
    @ApiModelProperty("总结记录人员")
    private String summaryRecorder;
    /**
     * 总结记录日期
     */
    @ApiModelProperty("总结记录日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date summaryRecordDate;
    /**
     * 需求评估
     */
    @ApiModelProperty("需求评估")
    private String requireEvaluate;
    /**
     * 设计评估
     */
    @ApiModelProperty("设计评估")
    private String designEvaluate;
    /**
     * 执行评估
     */
    @ApiModelProperty("执行评估")
    private String executeEvaluate;
    /**
     * 总结评估
     */
    @ApiModelProperty("总结评估")
    private String summaryEvaluate;
    /**
     * 需求部门负责人
     */
    @ApiModelProperty("需求部门负责人")
    private String requireLeader;
    /**
     * 需求部门负责日期
     */
    @ApiModelProperty("需求部门负责日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date requireLeadDate;
    /**
     * 设计部门负责人
     */
    @ApiModelProperty("设计部门负责人")
    private String designLeader;
    /**
     * 设计部门负责日期
     */
    @ApiModelProperty("设计部门负责日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date designLeadDate;
    /**
     * 执行部门负责人
     */
    @ApiModelProperty("执行部门负责人")
    private String executeLeader;
    /**
     * 执行部门负责日期
     */
    @ApiModelProperty("执行部门负责日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date executeLeadDate;
    /**
     * 总结部门负责人
     */
    @ApiModelProperty("总结部门负责人")
    private String summaryLeader;
    /**
     * 总结部门负责日期
     */
    @ApiModelProperty("总结部门负责日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date summaryLeadDate;
    /**
     * Marked exist = false, so MyBatis-Plus leaves this field out of the SQL it builds for
     * inserts, updates and selects. It stays null unless other code fills it, for example from a
     * joined query or by copying it in from the project.
     */
    @TableField(exist = false)
    @ApiModelProperty("项目标识")
    private String softwareName;

    /**
     * Also not mapped to a column, so it must be populated in the same way as the field above, and
     * saving this entity never writes it.
     */
    @TableField(exist = false)
    @ApiModelProperty("项目名称")
    private String softwareIdentity;
}
