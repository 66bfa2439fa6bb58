/*
 * Exposes error-log records under sys/log/error as a paged listing returned in a PageResult and as
 * an Excel export written straight to the servlet response. Both endpoints take a QueryFilter
 * marked with @QueryParam and hand it to SysLogErrorService, whose page and list run the same
 * query, so the two differ only in how the rows reach the client. Each endpoint needs the Shiro
 * permission sys:log:error.
 */
package com.zt.modules.log.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.annotation.TenantFilter;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.utils.ExcelUtils;
import com.zt.modules.log.excel.SysLogErrorExcel;
import com.zt.modules.log.model.SysLogError;
import com.zt.modules.log.service.SysLogErrorService;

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
@RequestMapping("sys/log/error")
@Api(value = "日志管理", tags={"异常日志"})
public class SysLogErrorController {
    @Autowired
    private SysLogErrorService sysLogErrorService;

    // The implicit params only document page, limit, orderField and order for Swagger; the method
    // itself reads them through the QueryFilter, not as arguments.
    @GetMapping("page")
    @ApiOperation("分页")
    @TenantFilter
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String")
    })
     @RequiresPermissions("sys:log:error")
    public PageResult<SysLogError> page(@ApiIgnore @QueryParam QueryFilter queryFilter){

        List<SysLogError> list = sysLogErrorService.page(queryFilter);

        return PageResult.ok(list);
    }
    // Returns nothing: the rows go to the response as an Excel file, and the call carries
    // @LogOperation with the 导出 label.
    @GetMapping("export")
    @ApiOperation("导出")
    @LogOperation("导出")
    @RequiresPermissions("sys:log:error")
    public void export(@ApiIgnore @QueryParam QueryFilter queryFilter, HttpServletResponse response) throws Exception {
        List<SysLogError> list = sysLogErrorService.list(queryFilter);

        // Writes the service's list to the response with SysLogErrorExcel as the row type, passing
        // null as the second argument.
        ExcelUtils.exportExcelToTarget(response, null, list, SysLogErrorExcel.class);
    }
}
