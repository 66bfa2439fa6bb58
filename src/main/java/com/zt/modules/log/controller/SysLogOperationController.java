/*
 * Serves operation-log records under sys/log/operation as a paged listing, a deletion and an Excel
 * export, each guarded by sys:log:operation. Unlike the other log controllers, status and the
 * start and end creation times arrive as plain request parameters, and the service builds or
 * extends the filter, adds role scope and, for export, writes the response itself. Delete removes
 * the rows found by running the service's page query with those arguments.
 */
package com.zt.modules.log.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.modules.log.model.SysLogOperation;
import com.zt.modules.log.service.SysLogOperationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("sys/log/operation")
@Api(tags="操作日志")
public class SysLogOperationController {
    @Autowired
    private SysLogOperationService sysLogOperationService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
        @ApiImplicitParam(name = "status", value = "状态  0：失败    1：成功", dataType="int", format="status^EQ"),
    })
    @RequiresPermissions("sys:log:operation")
    public PageResult<SysLogOperation> page(@ApiIgnore @QueryParam QueryFilter queryFilter,
                                            String startCreateTime,String endCreateTime){

        // Time bounds travel as separate arguments; the service appends 23:59:59 to the end value
        // before it enters the filter.
        List<SysLogOperation> list = sysLogOperationService.page(queryFilter,startCreateTime,endCreateTime);

        return PageResult.ok(list);
    }

    /**
     * Accepts both GET and POST; every parameter is optional, and a null status leaves status out
     * of the filter.
     */
    @RequestMapping(value = "delete",method = {RequestMethod.GET,RequestMethod.POST})
    @ApiOperation("删除")
    @LogOperation("操作日志删除")
    @RequiresPermissions("sys:log:operation")
    public Result delete(Integer status,String startCreateTime,String endCreateTime){
        // Deletion scope comes from the service's page query, so it is limited to rows the
        // caller's roles let that query return.
        sysLogOperationService.delete(status,startCreateTime,endCreateTime);
        return Result.ok();
    }

    @GetMapping("export")
    @ApiOperation("导出")
    @LogOperation("导出")
    @RequiresPermissions("sys:log:operation")
    public void export(HttpServletResponse response,Integer status,String startCreateTime,String endCreateTime) throws Exception {
        // The service writes the Excel file to the response itself; this method adds nothing after
        // it.
        sysLogOperationService.list(response,status,startCreateTime,endCreateTime);
    }
}
