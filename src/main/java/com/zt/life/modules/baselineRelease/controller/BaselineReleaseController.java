/*
 * Exposes REST endpoints under /baselineRelease/BaselineRelease/ that page, read, save, delete and
 * export baseline release documents. Most handlers pass their input straight to
 * BaselineReleaseService and wrap the outcome in PageResult or Result. Reads and writes use
 * BaselineDto, so a baseline travels together with its project data and checklist entries. Delete
 * is the one handler with two steps: the service removes the baselines, then ProjectService
 * removes the checklist rows linked to them by baseline id.
 */
package com.zt.life.modules.baselineRelease.controller;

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
import com.zt.life.modules.baselineRelease.dto.BaselineDto;
import com.zt.life.modules.baselineRelease.model.BaselineRelease;
import com.zt.life.modules.baselineRelease.service.BaselineReleaseService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.modules.project.service.ProjectService;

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
 * 基线发布书
 *
 */
@RestController
@RequestMapping("/baselineRelease/BaselineRelease/")
@Api(tags = "baseline_release")
public class BaselineReleaseController {
    /**
     * Backs every endpoint here; insert and update both go through its single save method.
     */
    @Autowired
    private BaselineReleaseService baselineReleaseService;
    /**
     * Used in this controller only to carry a delete over into the checklist table.
     */
    @Autowired
    private ProjectService projectService;
    @Autowired
    private WarehouseConfigItemService configItemService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // Only page and limit are required; the rest are optional filters whose format strings
            // give a column expression and a suffix, and softwareName alone uses the p prefix
            // instead of a.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "code", value = "基线发布编号", dataType = "String", format = "a.code^LK"),
            @ApiImplicitParam(name = "baselineType", value = "基线类型", dataType = "String", format = "a.baseline_type^EQ"),
            @ApiImplicitParam(name = "baselineName", value = "基线名称", dataType = "String", format = "a.baseline_name^LK"),
            @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String", format = "p.software_name^LK"),
            @ApiImplicitParam(name = "pageCode", value = "配置项标识", dataType = "String", format = "a.page_code^LK"),
    })
    public PageResult<BaselineRelease> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // The filter arrives through the QueryParam annotation and is hidden from the API docs by
        // ApiIgnore, so the parameters documented above are what callers actually send; the list
        // is returned as the service gives it.
        List<BaselineRelease> baselineRelease = baselineReleaseService.page(queryFilter);
        return PageResult.ok(baselineRelease);
    }


    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<BaselineDto> getDto(Long baselineId, Long projectId ,String pageCode) {
        // All three arguments are plain optional query parameters, so any that the caller leaves
        // out reach the service as null, and the service decides how to use the ones present.
        BaselineDto data = baselineReleaseService.getDto(baselineId, projectId, pageCode);
        return Result.ok(data);
    }
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result<Long> insert(@RequestBody BaselineDto baselineDto) {
        //效验数据
        ValidatorUtils.validateEntity(baselineDto, AddGroup.class, DefaultGroup.class);
        // Returns the Long that save produces, whereas the checklist controller's insert returns
        // no data.
        Long result = baselineReleaseService.save(baselineDto);
        return Result.ok(result);
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result<Long> update(@RequestBody BaselineDto baselineDto) {
        //效验数据
        ValidatorUtils.validateEntity(baselineDto, UpdateGroup.class, DefaultGroup.class);
        // Same save call as insert; only the validation groups differ, so telling a new record
        // from an existing one is left to the service.
        Long result = baselineReleaseService.save(baselineDto);
        return Result.ok(result);
    }
    @DeleteMapping("deleteBaseline")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        // Runs before either delete, so the id array is checked before anything is removed.
        AssertUtils.isArrayEmpty(ids, "id");
        // Baselines are deleted first; the next call then removes checklist rows whose baseline_id
        // matches, naming the table and column as strings for the generic deleteItem.
        baselineReleaseService.delete(ids);
        //删除关联基线发布检查单
        projectService.deleteItem(ids, "baseline_release_remark", "baseline_id");
        return Result.ok();
    }

    @GetMapping("exportBaseline")
    @ApiOperation("打印基线发布书")
    @LogOperation("打印基线发布书")
    public void exportBaseline(Long id, String pageCode, HttpServletRequest request, HttpServletResponse response) {
        // Because the handler returns void and takes the response, Spring leaves the body to the
        // service, which writes the exported document to the response itself.
        baselineReleaseService.exportBaseline(id, pageCode, request, response);
    }
}
