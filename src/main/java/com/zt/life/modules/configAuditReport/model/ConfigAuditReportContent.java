/*
 * Entity that MyBatis-Plus maps to the config_audit_report_content table, holding one numbered
 * audit item with its result and remark.
 */
package com.zt.life.modules.configAuditReport.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@TableName("config_audit_report_content")
public class ConfigAuditReportContent extends BusiEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Ties each content row to its parent report by id, and also stores the project id.
     */
    @ApiModelProperty(value = "报告ID")
    private Long reportId;

    @ApiModelProperty(value = "项目工程ID")
    private Long projectId;

    @ApiModelProperty(value = "序号")
    private Integer no;

    @ApiModelProperty(value = "审核内容")
    private String auditContent;

    @ApiModelProperty(value = "审核结果")
    private String auditResult;

    @ApiModelProperty(value = "备注")
    private String remark;

}
