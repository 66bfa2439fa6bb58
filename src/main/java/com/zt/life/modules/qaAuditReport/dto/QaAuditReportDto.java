/*
 * Carries one QA audit report together with its project, workflow info, attachments and
 * nonconformity items, so a single request or response covers the whole report.
 */
package com.zt.life.modules.qaAuditReport.dto;

import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.qaAuditReport.model.QaAuditReport;
import com.zt.life.modules.qaAuditReport.model.QaAuditReportIncongruent;
import com.zt.life.sys.dto.OssDto;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * QA审核报告 DTO
 *
 */
@Data
public class QaAuditReportDto {
    private Long id;
    private Long projectId;
    private Long reportId;
    @ApiModelProperty("配置审核报告")
    private QaAuditReport auditReport;
    @ApiModelProperty("测试项目基本信息")
    private Project project;
    private FlowInfoDto flowInfoDto;

    @ApiModelProperty("附件")
    private OssDto files;

    @ApiModelProperty("不符合项列表")
    private List<QaAuditReportIncongruent> incongruentList = new ArrayList<>();
}
