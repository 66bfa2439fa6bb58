/*
 * Provides REST endpoints under /baselineRelease/BaselineReleaseRemark/ to page, fetch, create,
 * update and delete baseline release checklist entries. Each handler hands the
 * BaselineReleaseRemark entity or ids straight to BaselineReleaseRemarkService, after validation
 * or an empty check where one applies. The baseline controller works through BaselineDto, but this
 * one uses the entity directly. Create and update call separate service methods and return no
 * data.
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
import com.zt.life.modules.baselineRelease.model.BaselineReleaseRemark;
import com.zt.life.modules.baselineRelease.service.BaselineReleaseRemarkService;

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
 * 基线发布检查单
 *
 */
@RestController
@RequestMapping("/baselineRelease/BaselineReleaseRemark/")
@Api(tags = "baseline_release_remark")
public class BaselineReleaseRemarkController {
    @Autowired
    private BaselineReleaseRemarkService baselineReleaseRemarkService;


    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // Only paging and sorting are documented here; unlike the baseline page endpoint, no
            // filter fields are listed.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<BaselineReleaseRemark> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // The filter comes in through the QueryParam annotation, as on the baseline page endpoint,
        // and the list is returned unchanged.
        return PageResult.ok(baselineReleaseRemarkService.page(queryFilter));
    }

    /**
     * GET page still reaches the page handler, because Spring prefers the literal pattern over the
     * {id} variable.
     */
    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<BaselineReleaseRemark> get(@PathVariable("id") Long id) {
        BaselineReleaseRemark data = baselineReleaseRemarkService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody BaselineReleaseRemark baselineReleaseRemark) {
        //效验数据
        ValidatorUtils.validateEntity(baselineReleaseRemark, AddGroup.class, DefaultGroup.class);
        // Unlike the baseline controller's insert, this returns no id to the caller.
        baselineReleaseRemarkService.insert(baselineReleaseRemark);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody BaselineReleaseRemark baselineReleaseRemark) {
        // Update groups apply here instead of Add groups; that is the only validation difference
        // from insert.
        ValidatorUtils.validateEntity(baselineReleaseRemark, UpdateGroup.class, DefaultGroup.class);
        baselineReleaseRemarkService.update(baselineReleaseRemark);
        return Result.ok();
    }

    /**
     * Mapped to the base path itself with the ids in the request body, whereas the baseline
     * controller uses a deleteBaseline sub-path.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        // Checks the id array before the service is called; deleting checklist entries here leaves
        // their baselines untouched.
        AssertUtils.isArrayEmpty(ids, "id");
        baselineReleaseRemarkService.delete(ids);
        return Result.ok();
    }
}
