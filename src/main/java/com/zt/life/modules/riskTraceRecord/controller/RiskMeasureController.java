/*
 * REST endpoints for risk measures: paged search, fetch by id, create, update and delete. Create
 * and update validate the body against different validation groups before handing it to the
 * service. Delete is the only endpoint that reaches beyond the measure table. After the measures
 * are deleted, ProjectService.deleteItem removes risk_trace_item and risk_trace_record rows whose
 * risk_id matches the same ids.
 */
package com.zt.life.modules.riskTraceRecord.controller;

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
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.riskTraceRecord.model.RiskMeasure;
import com.zt.life.modules.riskTraceRecord.service.RiskMeasureService;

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
 * 风险措施
 *
 */
@RestController
@RequestMapping("/riskTraceRecord/RiskMeasure/")
@Api(tags="risk_measure")
public class RiskMeasureController {
    @Autowired
    private RiskMeasureService riskMeasureService;
    @Autowired
    private ProjectService projectService;
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // page and limit are required. The two project filters carry format strings that bind
            // them to columns on alias p.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String",format = "p.software_name^LK"),
            @ApiImplicitParam(name = "softwareIdentity", value = "项目标识", dataType = "String",format = "p.software_identity^LK")
    })
    public PageResult<RiskMeasure> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // The filter built from the query string is passed through unchanged; paging happens in
        // the service.
        return PageResult.ok(riskMeasureService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<RiskMeasure> get(@PathVariable("id") Long id){
        // The service result is wrapped as is, with no not-found check.
        RiskMeasure data = riskMeasureService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody RiskMeasure riskMeasure){
        //效验数据
        ValidatorUtils.validateEntity(riskMeasure, AddGroup.class, DefaultGroup.class);
        // Validation runs with AddGroup plus DefaultGroup before the insert.
        riskMeasureService.insert(riskMeasure);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody RiskMeasure riskMeasure){
        //效验数据
        ValidatorUtils.validateEntity(riskMeasure, UpdateGroup.class, DefaultGroup.class);
        // Update validates with UpdateGroup instead of AddGroup, so the rules checked can differ
        // from insert.
        riskMeasureService.update(riskMeasure);
        return Result.ok();
    }

    /**
     * Mapped to "deleteRisk" under the base path, unlike the other risk controllers, whose delete
     * sits on the base path itself.
     */
    @DeleteMapping("deleteRisk")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Measures go first, then the tracking items and records whose risk_id is among ids; the
        // same id array serves all three calls.
        riskMeasureService.delete(ids);
        projectService.deleteItem(ids,"risk_trace_item","risk_id");
        projectService.deleteItem(ids,"risk_trace_record","risk_id");
        return Result.ok();
    }
}
