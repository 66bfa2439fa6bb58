/*
 * Exposes REST endpoints under /project/SoftwareTestOrderMeasured to page, read, create, update
 * and delete SoftwareTestOrderMeasured records, passing each request straight to the injected
 * service. Create and update check the body against validation groups before the service is
 * called, and delete checks the id array first.
 */
package com.zt.life.modules.project.controller;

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
import com.zt.life.modules.project.model.SoftwareTestOrderMeasured;
import com.zt.life.modules.project.service.SoftwareTestOrderMeasuredService;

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
 * 测评报告
 *
 */
@RestController
@RequestMapping("/project/SoftwareTestOrderMeasured")
@Api(tags="software_test_order_measured")
public class SoftwareTestOrderMeasuredController {
    /**
     * Injected by Spring; every handler delegates to this one service instance.
     */
    @Autowired
    private SoftwareTestOrderMeasuredService softwareTestOrderMeasuredService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        // These entries only document the query parameters for Swagger; the handler receives them
        // through the QueryFilter argument, which @ApiIgnore hides from the docs.
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String")
    })
    public PageResult<SoftwareTestOrderMeasured> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // Paging and sorting are decided by the filter passed through; the service result is only
        // wrapped by PageResult.ok.
        return PageResult.ok(softwareTestOrderMeasuredService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<SoftwareTestOrderMeasured> get(@PathVariable("id") Long id){
        // Whatever the service returns for the path id is wrapped as is.
        SoftwareTestOrderMeasured data = softwareTestOrderMeasuredService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody SoftwareTestOrderMeasured softwareTestOrderMeasured){
        // 效验数据
        ValidatorUtils.validateEntity(softwareTestOrderMeasured, AddGroup.class, DefaultGroup.class);

        // Reached only after the entity has passed the add and default group checks above.
        softwareTestOrderMeasuredService.insert(softwareTestOrderMeasured);

        // Result.ok() is called without data, so no generated id is sent back.
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody SoftwareTestOrderMeasured softwareTestOrderMeasured){
        // UpdateGroup replaces AddGroup here, so constraints that differ between creating and
        // changing a record are checked before the service call.
        ValidatorUtils.validateEntity(softwareTestOrderMeasured, UpdateGroup.class, DefaultGroup.class);

        softwareTestOrderMeasuredService.update(softwareTestOrderMeasured);

        return Result.ok();
    }

    /**
     * Ids come from a JSON array in the request body, not the path, so several records can be
     * removed in one call.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // Runs only after the id array has been checked above.
        softwareTestOrderMeasuredService.delete(ids);

        return Result.ok();
    }
}
