/*
 * REST endpoints for configuration audit reports: searchable listing, loading a report DTO with
 * its attached files, saving, cascading deletion and Word export. Insert and update both go
 * through the service's save, but only insert first generates a report code from the
 * project-scoped code rule. Delete removes the reports and then the content and problem rows that
 * point to them through report_id.
 */
package com.zt.life.modules.configAuditReport.controller;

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
import com.zt.life.modules.configAuditReport.dto.ConfigAuditDto;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReport;
import com.zt.life.modules.configAuditReport.service.ConfigAuditReportService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * 配置审核报告
 *
 */
@RestController
@RequestMapping("/configAuditReport/ConfigAuditReport/")
@Api(tags="config_audit_report")
public class ConfigAuditReportController {

	@Autowired
	private ConfigAuditReportService configAuditReportService;
	@Autowired
	private ProjectService projectService;
	@Autowired
	private SysCodeRuleService sysCodeRuleService;
	@Autowired
	private SysOssConfigService sysOssConfigService;
	
	/**
	 * Besides paging and sorting, code, softwareIdentity and softwareName can be searched. Each
	 * format names the column the filter binds to, plus an operator suffix.
	 */
	@GetMapping("page")
    @ApiOperation(value = "分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
		@ApiImplicitParam(name = "code", value = "编号", dataType = "String", format = "a.code^LK"),
		@ApiImplicitParam(name = "softwareIdentity", value = "项目标识", dataType = "String", format = "p.software_identity^LK"),
		@ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String", format = "p.software_name^LK"),
    })
    public PageResult<ConfigAuditReport> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        return PageResult.ok(configAuditReportService.page(queryFilter));
    }

	/**
	 * Both ids are optional query parameters. Files of type config_audit_report are looked up only
	 * when reportId is given, and a null lookup leaves the DTO's files as the service set them.
	 */
	@GetMapping("getDto")
    @ApiOperation(value = "信息")
    public Result<ConfigAuditDto> getDto(Long projectId, Long reportId){
		ConfigAuditDto data = configAuditReportService.getDto(projectId,reportId);
		if (reportId != null) {
			OssDto ossDto = sysOssConfigService.getOssByBusiType(reportId,"config_audit_report");
			if(ossDto!=null){
				data.setFiles(ossDto);
			}
		}
        return Result.ok(data);
    }

    /**
     * After validation, builds a code-rule request from funCode config_audit_report and the DTO's
     * projectId, which must not be null. The new code is stored on the report before saving.
     */
    @PostMapping
    @ApiOperation(value = "新增")
    @LogOperation(value = "新增")
    public Result insert(@RequestBody ConfigAuditDto configAuditDto) {
        //效验数据
        ValidatorUtils.validateEntity(configAuditDto, AddGroup.class, DefaultGroup.class);
        Map<String, String> map = new HashMap<>();
		map.put("funCode", "config_audit_report");
		map.put("projectId", configAuditDto.getProjectId().toString());
		configAuditDto.getAuditReport().setCode(sysCodeRuleService.getNewCode(map));
		configAuditReportService.save(configAuditDto);
        return Result.ok();
    }


	/**
	 * Runs the same save as insert but generates no new code, so the report's code is whatever the
	 * body carries.
	 */
	@PutMapping
    @ApiOperation(value = "修改")
    @LogOperation(value = "修改")
    public Result update(@RequestBody ConfigAuditDto configAuditDto) {
        //效验数据
        ValidatorUtils.validateEntity(configAuditDto, UpdateGroup.class, DefaultGroup.class);
		configAuditReportService.save(configAuditDto);
        return Result.ok();
    }

	/**
	 * Mapped under deleteConfigAudit rather than the bare path used by the sibling controllers.
	 */
	@DeleteMapping("deleteConfigAudit")
    @ApiOperation(value = "删除")
    @LogOperation(value = "删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // The reports are deleted first. Then projectService removes child rows in the content and
        // problem tables whose report_id is one of the given ids. These are three separate calls
        // made in that order.
        configAuditReportService.delete(ids);
        projectService.deleteItem(ids,"config_audit_report_content", "report_id");
		projectService.deleteItem(ids,"config_audit_report_problem", "report_id");
        return Result.ok();
    }

	/**
	 * The service writes the report document straight into the response, so this method returns
	 * nothing.
	 */
	@GetMapping("exportConfigAudit")
	@ApiOperation(value = "打印审核报告")
	@LogOperation(value = "打印审核报告")
	public void exportConfigAudit(Long id, HttpServletRequest request, HttpServletResponse response) {
		configAuditReportService.exportConfigAudit(id, request, response);
	}
}
