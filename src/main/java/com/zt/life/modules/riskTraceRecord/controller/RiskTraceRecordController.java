/*
 * Plain CRUD REST endpoints for risk trace records, each passing straight through to
 * RiskTraceRecordService. Create validates with the add group and update with the update group,
 * each plus the default group. Delete rejects an empty id array before calling the service. Unlike
 * RiskMeasureController's delete, it touches no other table.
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
import com.zt.life.modules.riskTraceRecord.model.RiskTraceRecord;
import com.zt.life.modules.riskTraceRecord.service.RiskTraceRecordService;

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
 * 风险跟踪记录
 *
 */
@RestController
@RequestMapping("/riskTraceRecord/RiskTraceRecord/")
@Api(tags="risk_trace_record")
public class RiskTraceRecordController {
    @Autowired
    private RiskTraceRecordService riskTraceRecordService;
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // page and limit are required; sorting by orderField and order is optional.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<RiskTraceRecord> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // Paging is left to the service; the controller only wraps the result.
        return PageResult.ok(riskTraceRecordService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<RiskTraceRecord> get(@PathVariable("id") Long id){
        // Whatever the service returns is wrapped in Result.ok, with no not-found check.
        RiskTraceRecord data = riskTraceRecordService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody RiskTraceRecord riskTraceRecord){
        //效验数据
        ValidatorUtils.validateEntity(riskTraceRecord, AddGroup.class, DefaultGroup.class);
        // Inserted only after validation with AddGroup and DefaultGroup passes.
        riskTraceRecordService.insert(riskTraceRecord);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody RiskTraceRecord riskTraceRecord){
        //效验数据
        ValidatorUtils.validateEntity(riskTraceRecord, UpdateGroup.class, DefaultGroup.class);

        // Updated only after validation with UpdateGroup and DefaultGroup passes.
        riskTraceRecordService.update(riskTraceRecord);

        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // Only the records with these ids are removed.
        riskTraceRecordService.delete(ids);

        return Result.ok();
    }
}
