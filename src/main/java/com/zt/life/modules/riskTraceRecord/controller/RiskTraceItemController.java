/*
 * REST endpoints for risk tracking items, exchanged as a RiskTraceDto bundle rather than a single
 * entity. getDto lets the service build the view from an optional projectId and riskId. POST and
 * PUT both validate with the add groups and call the same save method, so the service chooses
 * between insert and update. Delete checks that the id array is not empty first, and
 * exportRiskRecord hands the servlet request and response to the service.
 */
package com.zt.life.modules.riskTraceRecord.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.life.modules.riskTraceRecord.dto.RiskTraceDto;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceItem;
import com.zt.life.modules.riskTraceRecord.service.RiskTraceItemService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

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
 * 风险跟踪表项
 *
 */
@RestController
@RequestMapping("/riskTraceRecord/RiskTraceItem/")
@Api(tags="risk_trace_item")
public class RiskTraceItemController {
    @Autowired
    private RiskTraceItemService riskTraceItemService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // page and limit are required; orderField and order are optional sort settings.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<RiskTraceItem> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // The filter from the query string is passed to the service, which does the paging.
        return PageResult.ok(riskTraceItemService.page(queryFilter));
    }

    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<RiskTraceDto> getDto(Long projectId,Long riskId){
        RiskTraceDto data = riskTraceItemService.getDto(projectId,riskId);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody RiskTraceDto riskTraceDto){
        //效验数据
        ValidatorUtils.validateEntity(riskTraceDto, AddGroup.class, DefaultGroup.class);
        // Saved through save, the same method the PUT endpoint uses.
        riskTraceItemService.save(riskTraceDto);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody RiskTraceDto riskTraceDto){
        //效验数据
        ValidatorUtils.validateEntity(riskTraceDto, AddGroup.class, DefaultGroup.class);
        // Validated with AddGroup like POST, then sent to the same save method.
        riskTraceItemService.save(riskTraceDto);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Runs only after AssertUtils has checked that the id array is not empty.
        riskTraceItemService.delete(ids);
        return Result.ok();
    }

    @GetMapping("exportRiskRecord")
    @ApiOperation("打印风险记录")
    @LogOperation("打印风险记录")
    public void exportRiskRecord(Long id, HttpServletRequest request, HttpServletResponse response) {
        riskTraceItemService.exportRiskRecord(id,request,response);
    }
}
