/*
 * Exposes REST CRUD for check order detail rows under /testCheckOrder/TestCheckOrderList/, and
 * each handler delegates to TestCheckOrderListService. It offers a filtered page, a lookup by path
 * id, validated insert and update of a TestCheckOrderList body, and deletion of an id array.
 * Unlike the check order controller, deletion here goes only through this service, and insert and
 * update return no id.
 */
package com.zt.life.modules.testCheckOrder.controller;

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
import com.zt.life.modules.testCheckOrder.model.TestCheckOrderList;
import com.zt.life.modules.testCheckOrder.service.TestCheckOrderListService;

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
 * 等级测评检查单明细
 *
 */
@RestController
@RequestMapping("/testCheckOrder/TestCheckOrderList/")
@Api(tags = "test_check_order_list")
public class TestCheckOrderListController {
    @Autowired
    private TestCheckOrderListService testCheckOrderListService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
            @ApiImplicitParam(name = "softwareName", value = "软件名称", dataType="String", format = "software_name^EQ")
    })
    public PageResult<TestCheckOrderList> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The service returns the page's rows and PageResult.ok wraps them for the response;
        // nothing is changed in between.
        return PageResult.ok(testCheckOrderListService.page(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<TestCheckOrderList> get(@PathVariable("id") Long id) {
        TestCheckOrderList data = testCheckOrderListService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody TestCheckOrderList testCheckOrderList) {
        //效验数据
        ValidatorUtils.validateEntity(testCheckOrderList, AddGroup.class, DefaultGroup.class);
        // Validation runs first with AddGroup and DefaultGroup, so a body that fails those
        // constraints never reaches insert. The response carries no id for the new row.
        testCheckOrderListService.insert(testCheckOrderList);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody TestCheckOrderList testCheckOrderList) {
        //效验数据
        ValidatorUtils.validateEntity(testCheckOrderList, UpdateGroup.class, DefaultGroup.class);
        // This follows the same flow as insert but is checked against UpdateGroup instead of
        // AddGroup before update is called.
        testCheckOrderListService.update(testCheckOrderList);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // isArrayEmpty rejects an empty id array before anything is deleted. The parent check
        // orders are not touched by this call.
        testCheckOrderListService.delete(ids);
        return Result.ok();
    }

}
