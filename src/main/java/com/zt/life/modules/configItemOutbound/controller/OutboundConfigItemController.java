/*
 * CRUD endpoints for outbound configuration items, each a thin wrapper over
 * OutboundConfigItemService. Insert and update validate the entity against their group plus the
 * default group before the service runs. Delete rejects an empty id array first. Lookup is by path
 * id, and paging takes only page, size and ordering.
 */
package com.zt.life.modules.configItemOutbound.controller;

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
import com.zt.life.modules.configItemOutbound.model.OutboundConfigItem;
import com.zt.life.modules.configItemOutbound.service.OutboundConfigItemService;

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
 * 取回配置项
 */
@RestController
@RequestMapping("/configItemOutbound/OutboundConfigItem/")
@Api(tags = "outbound_config_item")
public class OutboundConfigItemController {
    /**
     * This is the only dependency, so the service holds all persistence rules for items.
     */
    @Autowired
    private OutboundConfigItemService outboundConfigItemService;

    /**
     * No filter fields are declared, so only paging and ordering parameters are documented for
     * this list.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
    })
    public PageResult<OutboundConfigItem> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(outboundConfigItemService.page(queryFilter));
    }


    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<OutboundConfigItem> get(@PathVariable("id") Long id){
        // The entity is returned as the service gives it, with no null check, so an unknown id
        // yields an ok Result with no data.
        OutboundConfigItem data = outboundConfigItemService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody OutboundConfigItem outboundConfigItem){
        //效验数据
        ValidatorUtils.validateEntity(outboundConfigItem, AddGroup.class, DefaultGroup.class);

        // Validation under AddGroup and DefaultGroup has already run, and a failure throws, so
        // invalid input never reaches insert.
        outboundConfigItemService.insert(outboundConfigItem);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody OutboundConfigItem outboundConfigItem){
        //效验数据
        ValidatorUtils.validateEntity(outboundConfigItem, UpdateGroup.class, DefaultGroup.class);

        // UpdateGroup rules run instead of AddGroup here, so add-only constraints are not checked
        // on update.
        outboundConfigItemService.update(outboundConfigItem);

        return Result.ok();
    }

    /**
     * Deletion sits on the bare base path and takes the id array in the request body, which must
     * be non-empty.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        outboundConfigItemService.delete(ids);

        return Result.ok();
    }

}
