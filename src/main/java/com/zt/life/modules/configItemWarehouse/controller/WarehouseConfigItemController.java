/*
 * Serves REST endpoints for warehouse config item records, each handler passing through to
 * WarehouseConfigItemService and wrapping the outcome in PageResult or Result. Insert and update
 * first validate the body against constraint groups, and delete first checks the id array. The
 * write handlers return an ok Result with no data, so a client must read the record again to see
 * stored values.
 */
package com.zt.life.modules.configItemWarehouse.controller;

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
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;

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
 * 配置项入库明细
 *
 */
@RestController
@RequestMapping("/configItemWarehouse/WarehouseConfigItem/")
@Api(tags="warehouse_config_item")
public class WarehouseConfigItemController {
    @Autowired
    private WarehouseConfigItemService warehouseConfigItemService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        // These entries only document the query parameters; the values reach the service through
        // QueryFilter, which @ApiIgnore hides from the Swagger docs.
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String")
    })
    public PageResult<WarehouseConfigItem> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(warehouseConfigItemService.page(queryFilter));
    }

    /**
     * GET .../WarehouseConfigItem/42 binds id 42; a non-numeric segment cannot bind to Long.
     */
    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<WarehouseConfigItem> get(@PathVariable("id") Long id){
			WarehouseConfigItem data = warehouseConfigItemService.get(id);

        return Result.ok(data);
    }

    /**
     * POST, PUT and DELETE share the bare base path and differ only by HTTP method.
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody WarehouseConfigItem warehouseConfigItem){
        //效验数据
        ValidatorUtils.validateEntity(warehouseConfigItem, AddGroup.class, DefaultGroup.class);

        // Validation above uses AddGroup and DefaultGroup, so constraints tagged only with
        // UpdateGroup do not apply to inserts.
        warehouseConfigItemService.insert(warehouseConfigItem);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody WarehouseConfigItem warehouseConfigItem){
        //效验数据
        ValidatorUtils.validateEntity(warehouseConfigItem, UpdateGroup.class, DefaultGroup.class);

        // Here UpdateGroup replaces AddGroup, so rules that differ between create and edit belong
        // in those two groups.
        warehouseConfigItemService.update(warehouseConfigItem);

        return Result.ok();
    }

    /**
     * Ids come as a JSON array in the request body, e.g. [3, 7], and the array is checked for
     * emptiness under the label "id" before the service deletes.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        warehouseConfigItemService.delete(ids);

        return Result.ok();
    }
}
