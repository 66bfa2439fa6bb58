/*
 * REST endpoints for the open-problem rows of a configuration audit report, passing each call to
 * ConfigAuditReportProblemService and wrapping results in Result or PageResult. The body is
 * validated before insert and update, and the id array is checked before delete.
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
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportProblem;
import com.zt.life.modules.configAuditReport.service.ConfigAuditReportProblemService;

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
 * 配置审核报告-待解决问题
 *
 */
@RestController
@RequestMapping("/configAuditReport/ConfigAuditReportProblem/")
@Api(tags="config_audit_report_problem")
public class ConfigAuditReportProblemController {

	@Autowired
	private ConfigAuditReportProblemService configAuditReportProblemService;
	
	/**
	 * page and limit are required, pages start at 1, and ordering is optional. The filter is built
	 * from the request parameters and hidden from Swagger.
	 */
	@GetMapping("page")
    @ApiOperation(value = "分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<ConfigAuditReportProblem> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(configAuditReportProblemService.page(queryFilter));
    }

	@GetMapping("{id}")
    @ApiOperation(value = "信息")
    public Result<ConfigAuditReportProblem> get(@PathVariable("id") Long id){
		// Returns the service's lookup wrapped in Result.ok, whether or not a row was found.
		ConfigAuditReportProblem data = configAuditReportProblemService.get(id);
        return Result.ok(data);
    }

    /**
     * AddGroup plus DefaultGroup validation runs on the incoming problem before it is handed to
     * the service insert.
     */
    @PostMapping
    @ApiOperation(value = "新增")
    @LogOperation(value = "新增")
    public Result insert(@RequestBody ConfigAuditReportProblem configAuditReportProblem){
        //效验数据
        ValidatorUtils.validateEntity(configAuditReportProblem, AddGroup.class, DefaultGroup.class);
		configAuditReportProblemService.insert(configAuditReportProblem);
        return Result.ok();
    }


	/**
	 * Validates with UpdateGroup rather than AddGroup, so the constraints for existing rows are
	 * enforced before the update call.
	 */
	@PutMapping
    @ApiOperation(value = "修改")
    @LogOperation(value = "修改")
    public Result update(@RequestBody ConfigAuditReportProblem configAuditReportProblem){
        //效验数据
        ValidatorUtils.validateEntity(configAuditReportProblem, UpdateGroup.class, DefaultGroup.class);
		configAuditReportProblemService.update(configAuditReportProblem);
        return Result.ok();
    }

	/**
	 * Deletes by ids sent in the request body. AssertUtils checks the array is not empty, using id
	 * as the field name, before the service is called.
	 */
	@DeleteMapping
    @ApiOperation(value = "删除")
    @LogOperation(value = "删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        configAuditReportProblemService.delete(ids);

        return Result.ok();
    }
}
