/*
 * Groups one audit report with its project, attachments, content rows and problem rows, plus the
 * ids that tie them together, so the whole report can be passed as one object.
 */
package com.zt.life.modules.configAuditReport.dto;

import com.zt.life.modules.configAuditReport.model.ConfigAuditReport;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportContent;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportProblem;
import com.zt.life.modules.project.model.Project;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ConfigAuditDto {

    private Long id;

    private Long projectId;

    private Long reportId;

    @ApiModelProperty(value = "配置审核报告")
    private ConfigAuditReport auditReport;

    @ApiModelProperty(value = "测试项目基本信息")
    private Project project;

    @ApiModelProperty(value = "附件")
    private OssDto files;

    @ApiModelProperty(value = "审核内容")
    private List<ConfigAuditReportContent> contentList = new ArrayList<>();

    @ApiModelProperty(value = "发现的问题")
    private List<ConfigAuditReportProblem> problemList = new ArrayList<>();
}
