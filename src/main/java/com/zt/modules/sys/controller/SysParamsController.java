/*
 * Serves paged listing and CRUD for system parameters, each guarded by its own Shiro permission.
 * The page handler receives a QueryFilter built from page, limit, order and paramCode request
 * parameters, then narrows it further before querying. Insert and update validate the entity with
 * group sets that differ between create and edit, and delete passes all ids to the service in one
 * call.
 */
package com.zt.modules.sys.controller;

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
import com.zt.modules.sys.model.SysParams;
import com.zt.modules.sys.service.SysParamsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresPermissions;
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
 * 参数管理
 */
@RestController
@RequestMapping("sys/params")
@Api(tags = "参数管理")
public class SysParamsController {
    @Autowired
    private SysParamsService sysParamsService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // page counts from 1, limit is the number of rows per page, and paramCode is matched
            // against the param_code column.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "paramCode", value = "参数编码", dataType = "String", format = "param_code^LK")
    })
    @RequiresPermissions("sys:params:page")
    public PageResult<SysParams> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // Adds param_type = "1" to the request-built conditions, so only parameters of that type
        // are listed, together with any paramCode filter the caller sent.
        queryFilter.getWrapper().eq("param_type","1");
        return PageResult.ok(sysParamsService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:params:info")
    public Result<SysParams> get(@PathVariable("id") Long id) {
        SysParams data = sysParamsService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("参数管理模块--->新增")
    @RequiresPermissions("sys:params")
    public Result insert(@RequestBody SysParams entity) {
        // Create requires AddGroup and DefaultGroup constraints, while update uses UpdateGroup and
        // DefaultGroup.
        ValidatorUtils.validateEntity(entity, AddGroup.class, DefaultGroup.class);
        sysParamsService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("参数管理模块--->修改")
    @RequiresPermissions("sys:params:update")
    public Result update(@RequestBody SysParams entity) {
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);

        sysParamsService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("参数管理模块--->删除")
    @RequiresPermissions("sys:params:delete")
    public Result delete(@RequestBody Long[] ids) {
        // The id array is checked under the label "id" before anything is deleted.
        AssertUtils.isArrayEmpty(ids, "id");
        // The whole array goes to the service in a single call, unlike the other controllers,
        // which loop and delete one id at a time.
        sysParamsService.delete(ids);
        return Result.ok();
    }
}
