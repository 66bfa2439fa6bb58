/*
 * Serves the CRUD endpoints for nonconformity items of QA audit reports, validating each write and
 * handing every call to QaAuditReportIncongruentService. Items travel as the model entity itself,
 * with no DTO wrapping, code generation or cascading deletes. When a report is deleted, the report
 * controller removes these rows by report_id.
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
import com.zt.life.modules.qaAuditReport.model.QaAuditReportIncongruent;
import com.zt.life.modules.qaAuditReport.service.QaAuditReportIncongruentService;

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
 * QA审核报告不合格项
 *
 */
@RestController
@RequestMapping("/qaAuditReport/QaAuditReportIncongruent/")
@Api(tags = "qa_audit_report_incongruent")
public class QaAuditReportIncongruentController {
    @Autowired
    private QaAuditReportIncongruentService qaAuditReportIncongruentService;

    /**
     * Only paging and ordering parameters are documented. Any other filtering depends on what the
     * bound QueryFilter carries.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<QaAuditReportIncongruent> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        return PageResult.ok(qaAuditReportIncongruentService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<QaAuditReportIncongruent> get(@PathVariable("id") Long id) {
        QaAuditReportIncongruent data = qaAuditReportIncongruentService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody QaAuditReportIncongruent qaAuditReportIncongruent) {
        //效验数据
        ValidatorUtils.validateEntity(qaAuditReportIncongruent, AddGroup.class, DefaultGroup.class);

        qaAuditReportIncongruentService.insert(qaAuditReportIncongruent);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody QaAuditReportIncongruent qaAuditReportIncongruent) {
        //效验数据
        ValidatorUtils.validateEntity(qaAuditReportIncongruent, UpdateGroup.class, DefaultGroup.class);

        qaAuditReportIncongruentService.update(qaAuditReportIncongruent);

        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        qaAuditReportIncongruentService.delete(ids);

        return Result.ok();
    }
}
