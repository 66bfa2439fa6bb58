/*
 * Entity that MyBatis-Plus maps to the config_audit_report_problem table, holding one numbered
 * problem found during an audit and how it was handled.
 */
package com.zt.life.modules.configAuditReport.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@TableName("config_audit_report_problem")
public class ConfigAuditReportProblem extends BusiEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Ties each problem row to its parent report by id, and also stores the project id.
     */
    @ApiModelProperty(value = "报告ID")
    private Long reportId;

    @ApiModelProperty(value = "项目工程ID")
    private Long projectId;

    @ApiModelProperty(value = "序号")
    private Integer no;

    @ApiModelProperty(value = "问题描述")
    private String problemDescription;

    /**
     * Held as a String rather than a boolean, so the allowed values depend on what callers store.
     */
    @ApiModelProperty(value = "是否为不符合项")
    private String isNotTrue;

    @ApiModelProperty(value = "问题整改情况")
    private String problemRectification;

    @ApiModelProperty(value = "发现阶段")
    private String discoveryPhase;

}
