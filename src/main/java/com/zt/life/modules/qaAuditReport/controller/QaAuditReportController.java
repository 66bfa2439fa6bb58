/*
 * Serves the HTTP endpoints for QA audit reports: paged listing, loading a report bundle, create,
 * update, delete, print export and a user-name lookup. QaAuditReportDto moves the report, its
 * project, flow info, attachments and nonconformity items between the client and
 * QaAuditReportService. Creating a report first asks SysCodeRuleService for a new code. Deleting a
 * report also removes its nonconformity rows through ProjectService. Attachments come from
 * SysOssConfigService under the business type qa_audit_report, the same string used as the
 * code-rule function code.
 */
package com.zt.life.modules.qaAuditReport.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.life.modules.project.model.ProjectUserName;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.qaAuditReport.dto.QaAuditReportDto;
import com.zt.life.modules.qaAuditReport.model.QaAuditReport;
import com.zt.life.modules.qaAuditReport.service.QaAuditReportService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;
import com.zt.modules.sys.service.SysUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * QA审核报告
 *
 */
@RestController
@RequestMapping("/qaAuditReport/QaAuditReport/")
@Api(tags = "qa_audit_report")
public class QaAuditReportController {
    @Autowired
    private QaAuditReportService qaAuditReportService;

    @Autowired
    private ProjectService projectService;

    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private SysUserService sysUserService;


    /**
     * Query parameters are bound into a QueryFilter. The format strings on code, softwareName and
     * softwareIdentity name columns under the aliases a and p, so the listing can filter on report
     * fields and project fields together.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "code", value = "编号", dataType = "String", format = "a.code^LK"),
            @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String", format = "p.software_name^LK"),
            @ApiImplicitParam(name = "softwareIdentity", value = "项目标识", dataType = "String", format = "p.software_identity^LK")
    })
    public PageResult<QaAuditReport> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        return PageResult.ok(qaAuditReportService.page(queryFilter));
    }

    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<QaAuditReportDto> getDto(Long projectId, Long reportId) {
        QaAuditReportDto data = qaAuditReportService.getDto(projectId, reportId);
        //查询附件列表
        if (reportId != null) {
            OssDto ossDto = sysOssConfigService.getOssByBusiType(reportId, "qa_audit_report");
            // When no attachment record exists, files keeps whatever value the service put in the
            // DTO.
            if (ossDto != null) {
                data.setFiles(ossDto);
            }
        }
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody QaAuditReportDto qaAuditReportDto) {
        //效验数据
        ValidatorUtils.validateEntity(qaAuditReportDto, AddGroup.class, DefaultGroup.class);
        //新增
        Map<String, String> map = new HashMap<>();
        // The code rule receives the function code and the project id. projectId must be set,
        // because toString is called on it.
        map.put("funCode", "qa_audit_report");
        map.put("projectId", qaAuditReportDto.getProjectId().toString());
        // The new code is written into the nested report before saving, so the body must carry a
        // non-null auditReport. Insert and update end in the same save call, and only insert
        // assigns a code.
        qaAuditReportDto.getAuditReport().setCode(sysCodeRuleService.getNewCode(map));
        qaAuditReportService.save(qaAuditReportDto);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody QaAuditReportDto qaAuditReportDto) {
        //效验数据
        ValidatorUtils.validateEntity(qaAuditReportDto, UpdateGroup.class, DefaultGroup.class);
        // Unlike insert, no new code is requested here. The body is saved as sent once it passes
        // validation under the update group.
        qaAuditReportService.save(qaAuditReportDto);
        return Result.ok();
    }

    @DeleteMapping("deleteQaReport")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Reports are deleted first. Then every nonconformity row whose report_id column matches
        // one of the same ids is removed, so no child rows outlive their report.
        qaAuditReportService.delete(ids);
        //删除关联的不符合项
        projectService.deleteItem(ids, "qa_audit_report_incongruent", "report_id");
        return Result.ok();
    }

    @GetMapping("exportQaReport")
    @ApiOperation("打印QA审核报告")
    @LogOperation("打印QA审核报告")
    public void exportQaReport(Long id, HttpServletRequest request, HttpServletResponse response) {
        // This method returns void and hands the request and response to the service, which
        // produces the output for the given report id.
        qaAuditReportService.exportQaReport(id, request, response);
    }

    @GetMapping("getNameById")
    @ApiOperation("用户名")
    public Result<ProjectUserName> getNameById(String projectLeaderId, String projectTestersId, String projectConfigerId) {
        ProjectUserName name = new ProjectUserName();
        // Names are looked up for each id given as soon as any one of the strings is longer than
        // 10 characters. Otherwise the result is returned with no names filled in.
        if (StringUtils.length(projectLeaderId) > 10 || StringUtils.length(projectTestersId) > 10 || StringUtils.length(projectConfigerId) > 10) {
            // The null checks matter because only one id needs to pass the length test. With a
            // 12-character leader id and null tester and configurer ids, only the leader name is
            // looked up and the other two stay null.
            name.setProjectLeaderName(projectLeaderId == null ? null : sysUserService.getNames(projectLeaderId));
            name.setProjectTestersName(projectTestersId == null ? null : sysUserService.getNames(projectTestersId));
            name.setProjectConfigerName(projectConfigerId == null ? null : sysUserService.getNames(projectConfigerId));
        }
        return Result.ok(name);
    }
}
