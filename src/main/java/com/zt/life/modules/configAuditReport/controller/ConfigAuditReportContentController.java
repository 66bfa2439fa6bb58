/*
 * REST endpoints for the audit-content rows of a configuration audit report. Each one delegates to
 * ConfigAuditReportContentService and wraps the outcome in Result or PageResult. Insert and update
 * validate the body against different validator groups before calling the service, and delete
 * first checks that the id array is not empty.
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
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportContent;
import com.zt.life.modules.configAuditReport.service.ConfigAuditReportContentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 配置审核报告-审核内容
 *
 */
@RestController
@RequestMapping("/configAuditReport/ConfigAuditReportContent/")
@Api(tags="config_audit_report_content")
public class ConfigAuditReportContentController {

	@Autowired
	private ConfigAuditReportContentService configAuditReportContentService;
	
	@GetMapping("page")
    @ApiOperation(value = "分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<ConfigAuditReportContent> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(configAuditReportContentService.page(queryFilter));
    }

	@GetMapping("{id}")
    @ApiOperation(value = "信息")
    public Result<ConfigAuditReportContent> get(@PathVariable("id") Long id){
		// Wraps whatever the service returns for the id in Result.ok, even when that is null.
		ConfigAuditReportContent data = configAuditReportContentService.get(id);
        return Result.ok(data);
    }

    /**
     * The body is checked with AddGroup and DefaultGroup, so the constraints for new rows apply
     * before the insert.
     */
    @PostMapping
    @ApiOperation(value = "新增")
    @LogOperation(value = "新增")
    public Result insert(@RequestBody ConfigAuditReportContent configAuditReportContent){
        //效验数据
        ValidatorUtils.validateEntity(configAuditReportContent, AddGroup.class, DefaultGroup.class);
		configAuditReportContentService.insert(configAuditReportContent);
        return Result.ok();
    }


	/**
	 * Uses UpdateGroup instead of AddGroup, so update-only constraints apply to the body before it
	 * reaches the service.
	 */
	@PutMapping
    @ApiOperation(value = "修改")
    @LogOperation(value = "修改")
    public Result update(@RequestBody ConfigAuditReportContent configAuditReportContent){
        //效验数据
        ValidatorUtils.validateEntity(configAuditReportContent, UpdateGroup.class, DefaultGroup.class);
		configAuditReportContentService.update(configAuditReportContent);
        return Result.ok();
    }

	/**
	 * The ids come in the request body. An empty array is checked by AssertUtils, with id as the
	 * field name, before anything is deleted.
	 */
	@DeleteMapping
    @ApiOperation(value = "删除")
    @LogOperation(value = "删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        configAuditReportContentService.delete(ids);

        return Result.ok();
    }
}
