/*
 * Serves login-log records under sys/log/login as a paged list or an Excel export, both guarded by
 * the Shiro permission sys:log:login. Both hand their QueryFilter to SysLogLoginService, whose
 * list simply calls page, so the export carries the same role-based scoping a user sees when
 * paging. Swagger params document the status and creatorName filters next to the paging fields.
 */
package com.zt.modules.log.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.utils.ExcelUtils;
import com.zt.modules.log.excel.SysLogLoginExcel;
import com.zt.modules.log.model.SysLogLogin;
import com.zt.modules.log.service.SysLogLoginService;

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
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("sys/log/login")
@Api(tags="登录日志")
public class SysLogLoginController {
    @Autowired
    private SysLogLoginService sysLogLoginService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
        @ApiImplicitParam(name = "status", value = "状态  0：失败    1：成功    2：账号已锁定", dataType="int", format="a.status^EQ"),
        @ApiImplicitParam(name = "creatorName", value = "用户名", dataType="String", format="a.CREATOR_NAME^LK")
    })
    @RequiresPermissions("sys:log:login")
    public PageResult<SysLogLogin> page(@ApiIgnore @QueryParam QueryFilter queryFilter){

        // The service adds an action value derived from the caller's roles and the current user id
        // before querying, so results depend on who calls.
        List<SysLogLogin> list = sysLogLoginService.page(queryFilter);

        return PageResult.ok(list);
    }
    @GetMapping("export")
    @ApiOperation("导出")
    @LogOperation("导出")
    @ApiImplicitParams({
        // These format strings name status and creator_name without the a. prefix used on the page
        // endpoint.
        @ApiImplicitParam(name = "status", value = "状态  0：失败    1：成功    2：账号已锁定", dataType="int", format="status^EQ"),
        @ApiImplicitParam(name = "creatorName", value = "用户名", dataType="String", format="creator_name^LK")
    })
    @RequiresPermissions("sys:log:login")
    public void export(@ApiIgnore @QueryParam QueryFilter queryFilter, HttpServletResponse response) throws Exception {
        // The service's list delegates to its page method, so export gets the same scoping and the
        // same getPageList step.
        List<SysLogLogin> list = sysLogLoginService.list(queryFilter);

        ExcelUtils.exportExcelToTarget(response, null, list, SysLogLoginExcel.class);
    }
}
