/*
 * CRUD endpoints for dictionary data entries, each gated by a sys:dict Shiro permission. The page
 * query is built from request parameters through the QueryParam annotation. Because ApiIgnore
 * hides that argument from Swagger, the filters are documented as implicit params instead. Inserts
 * and updates are validated before reaching SysDictDataService, and deletes pass the whole id
 * array to the service in one call.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.modules.sys.model.SysDictData;
import com.zt.modules.sys.service.SysDictDataService;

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
 * 字典数据
 */
@RestController
@RequestMapping("sys/dict/data")
@Api(tags="字典数据")
public class SysDictDataController {
    @Autowired
    private SysDictDataService sysDictDataService;

    @GetMapping("page")
    @ApiOperation("字典数据")
    @ApiImplicitParams({
        // page and limit are required, and page counts from 1. Each filter's format pairs a column
        // name with a suffix after ^: EQ for dictTypeId, and LK for dictLabel and dictValue.
        @ApiImplicitParam(name = "page",value = "页码，1开始",required = true,dataType = "int"),
        @ApiImplicitParam(name = "limit",value = "每页条数",required = true,dataType = "int"),
        @ApiImplicitParam(name = "orderField",value = "排序字段",dataType = "String"),
        @ApiImplicitParam(name = "order",value = "排序方式",dataType = "String"),
        @ApiImplicitParam(name = "dictTypeId",value = "字典类型",dataType = "String",format = "dict_type_id^EQ"),
        @ApiImplicitParam(name = "dictLabel",value = "字典标签",dataType = "String",format = "dict_label^LK"),
        @ApiImplicitParam(name = "dictValue",value = "字典值",dataType = "String",format = "dict_value^LK"),
    })
    @RequiresPermissions("sys:dict:page")
    public PageResult<SysDictData> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // An ascending order on the sort column is appended to the filter's wrapper before paging.
        // Results are therefore ordered by sort, in addition to any ordering the filter already
        // holds.
        queryFilter.getWrapper().orderByAsc("sort");
        return PageResult.ok(sysDictDataService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:dict:info")
    public Result<SysDictData> get(@PathVariable("id") Long id){
        SysDictData data = sysDictDataService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("字典数据模块--->新增")
    @RequiresPermissions("sys:dict")
    public Result insert(@RequestBody SysDictData entity){
        // Insert checks only the default group, while update also applies UpdateGroup.
        ValidatorUtils.validateEntity(entity, DefaultGroup.class);
        sysDictDataService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("字典数据模块--->修改")
    @RequiresPermissions("sys:dict:update")
    public Result update(@RequestBody SysDictData entity){
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);
        sysDictDataService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("字典数据模块--->删除")
    @RequiresPermissions("sys:dict:delete")
    public Result delete(@RequestBody Long[] ids){
        AssertUtils.isArrayEmpty(ids, "id");
        // The entire array goes to deleteLogic in one call, instead of one service call per id as
        // in the company and department controllers.
        sysDictDataService.deleteLogic(ids);
        return Result.ok();
    }
}
