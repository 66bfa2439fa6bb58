/*
 * REST CRUD endpoints for WarehouseCmAudit records. Each endpoint delegates to
 * WarehouseCmAuditService and wraps the outcome in Result or PageResult. Writes are validated
 * first, insert with AddGroup and update with UpdateGroup, each together with DefaultGroup. The
 * entity's constraint annotations therefore decide which fields are required in each case.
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
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.service.WarehouseCmAuditService;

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

@RestController
@RequestMapping("/configItemWarehouse/WarehouseCmAudit/")
@Api(tags = "warehouse_cm_audit")
public class WarehouseCmAuditController {
    @Autowired
    private WarehouseCmAuditService warehouseCmAuditService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // Only paging and ordering parameters are documented. The whole QueryFilter built from
            // the request goes to the service unchanged.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<WarehouseCmAudit> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        return PageResult.ok(warehouseCmAuditService.page(queryFilter));
    }


    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<WarehouseCmAudit> get(@PathVariable("id") Long id) {
        // The id comes from the URL path, and the loaded entity is returned inside Result.ok as
        // the service gives it.
        WarehouseCmAudit data = warehouseCmAuditService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody WarehouseCmAudit warehouseCmAudit) {
        //效验数据
        ValidatorUtils.validateEntity(warehouseCmAudit, AddGroup.class, DefaultGroup.class);
        // validateEntity runs first, so invalid input is stopped before the insert.
        warehouseCmAuditService.insert(warehouseCmAudit);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody WarehouseCmAudit warehouseCmAudit) {
        //效验数据
        ValidatorUtils.validateEntity(warehouseCmAudit, UpdateGroup.class, DefaultGroup.class);
        // Unlike get, the record to change is identified by the id inside the request body, not by
        // the path.
        warehouseCmAuditService.update(warehouseCmAudit);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Only the audit rows themselves are deleted here, with no child-table cleanup as in
        // ConfigItemWarehouseController.delete. The array is checked with AssertUtils.isArrayEmpty
        // first.
        warehouseCmAuditService.delete(ids);

        return Result.ok();
    }
}
