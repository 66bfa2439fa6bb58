/*
 * Provides REST endpoints under /itemCirculatOrder/ItemCirculatOrderTechnical/ for paging, reading
 * one, creating, updating and deleting technical records. Each endpoint is a thin pass-through to
 * ItemCirculatOrderTechnicalService. Create and update validate the entity with AddGroup or
 * UpdateGroup, plus DefaultGroup, before calling the service. Delete checks the id array first.
 */
package com.zt.life.modules.itemCirculatOrder.controller;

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
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrderTechnical;
import com.zt.life.modules.itemCirculatOrder.service.ItemCirculatOrderTechnicalService;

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
 * 技术资料
 *
 */
@RestController
@RequestMapping("/itemCirculatOrder/ItemCirculatOrderTechnical/")
@Api(tags="item_circulat_order_technical")
public class ItemCirculatOrderTechnicalController {
    @Autowired
    private ItemCirculatOrderTechnicalService itemCirculatOrderTechnicalService;

    /**
     * 分页
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
    })
    public PageResult<ItemCirculatOrderTechnical> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The query filter is passed unchanged; only page and limit are documented as required,
        // and the sort field and direction are optional.
        return PageResult.ok(itemCirculatOrderTechnicalService.page(queryFilter));
    }


    /**
     * 信息
     */
    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<ItemCirculatOrderTechnical> get(@PathVariable("id") Long id) {
        // The id is taken from the URL path, so GET .../ItemCirculatOrderTechnical/5 reads record
        // 5, and the service result is wrapped as is.
        ItemCirculatOrderTechnical data = itemCirculatOrderTechnicalService.get(id);

        return Result.ok(data);
    }

    /**
     * 新增
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody ItemCirculatOrderTechnical itemCirculatOrderTechnical) {
        //效验数据
        ValidatorUtils.validateEntity(itemCirculatOrderTechnical,  AddGroup.class, DefaultGroup.class);

        // Validation runs before this call, so an entity that fails it never reaches the service;
        // the response carries no id, unlike the order controller's insert.
        itemCirculatOrderTechnicalService.insert(itemCirculatOrderTechnical);

        return Result.ok();
    }

    /**
     * 修改
     */
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody ItemCirculatOrderTechnical itemCirculatOrderTechnical) {
        //效验数据
        ValidatorUtils.validateEntity(itemCirculatOrderTechnical, UpdateGroup.class, DefaultGroup.class);

        // The entity is validated with UpdateGroup rather than AddGroup, then handed to the
        // service's update instead of insert.
        itemCirculatOrderTechnicalService.update(itemCirculatOrderTechnical);

        return Result.ok();
    }

    /**
     * 删除
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // Mapped to DELETE on the base path itself; unlike the order delete, no second call
        // follows for related rows.
        itemCirculatOrderTechnicalService.delete(ids);

        return Result.ok();
    }

}
