/*
 * Exposes REST endpoints under /testCheckOrder/TestCheckOrder/ for check orders: a filtered page,
 * a combined DTO read, create and update of that DTO, deletion, and a printable export. Each
 * handler validates its input where needed and hands the work to TestCheckOrderService. Deletion
 * also passes the same ids to ProjectService, together with the test_check_order_list table and
 * its check_order_id column. The controller keeps no state beyond its injected services.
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
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.modules.testCheckOrder.dto.CheckOrderDto;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrder;
import com.zt.life.modules.testCheckOrder.service.TestCheckOrderService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 等级测评检查单
 *
 */
@RestController
@RequestMapping("/testCheckOrder/TestCheckOrder/")
@Api(tags = "test_check_order")
public class TestCheckOrderController {
    @Autowired
    private TestCheckOrderService testCheckOrderService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // Each format pairs a request parameter with a column and a match suffix. The a and p
            // prefixes show the page query reads columns from two tables: code and pageCode filter
            // the a table, while softwareIdentity and softwareName filter the p table.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
            @ApiImplicitParam(name = "code", value = "编号", dataType="String", format = "a.code^LK"),
            @ApiImplicitParam(name = "softwareIdentity", value = "项目标识", dataType="String", format = "p.software_identity^LK"),
            @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType="String", format = "p.software_name^LK"),
            @ApiImplicitParam(name = "pageCode", value = "配置项标识", dataType="String", format = "a.page_code^LK"),
    })
    public PageResult<TestCheckOrder> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        List<TestCheckOrder> testCheckOrder = testCheckOrderService.page(queryFilter);
        return PageResult.ok(testCheckOrder);
    }

    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<CheckOrderDto> getDto(Long checkId, Long projectId, String pageCode) {
        CheckOrderDto data = testCheckOrderService.getDto(checkId, projectId, pageCode);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result<Long> insert(@RequestBody CheckOrderDto checkOrderDto) {
        //效验数据
        ValidatorUtils.validateEntity(checkOrderDto, AddGroup.class, DefaultGroup.class);
        // Insert and update both go through save, and only the validation group differs (AddGroup
        // here, UpdateGroup below); the Long the service returns is sent back as the result.
        Long result = testCheckOrderService.save(checkOrderDto);
        return Result.ok(result);
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result<Long> update(@RequestBody CheckOrderDto checkOrderDto) {
        //效验数据
        ValidatorUtils.validateEntity(checkOrderDto, UpdateGroup.class, DefaultGroup.class);
        Long result = testCheckOrderService.save(checkOrderDto);
        return Result.ok(result);
    }

    @DeleteMapping("deleteCheckOrder")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Check orders are deleted first; the call below then receives the same ids plus the
        // detail table name and the column that links its rows to a check order.
        testCheckOrderService.delete(ids);
        projectService.deleteItem(ids,"test_check_order_list","check_order_id");
        return Result.ok();
    }

    @GetMapping("exportCheckOrder")
    @ApiOperation("打印检查单")
    @LogOperation("打印检查单")
    public void exportCheckOrder(Long id,String pageCode, HttpServletRequest request, HttpServletResponse response) {
        // The handler returns void because the service is handed the response and produces the
        // printable output itself; the request is passed along with it.
        testCheckOrderService.exportCheckOrder(id, pageCode,request, response);
    }
}
