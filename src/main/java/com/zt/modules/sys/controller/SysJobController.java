/*
 * Provides job-position management: a filtered tree of positions plus get, insert, update and
 * delete by id, each delegating to the service and wrapping the outcome in Result. The tree
 * endpoint takes its filter from request parameters bound into a QueryFilter. None of these
 * handlers carries a permission annotation or touches a cache.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.modules.sys.model.SysJob;
import com.zt.modules.sys.service.SysJobService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@RequestMapping("/sys/job")
@Api(tags = "职位管理")
public class SysJobController {
    @Autowired
    private SysJobService sysJobService;

    @GetMapping("tree")
    @ApiOperation("树形结构")
    @ApiImplicitParams({
            // Each format value gives a column and a match code for the request-bound filter: a
            // name filter on the name column, and a required companyId compared against
            // company_id.
            @ApiImplicitParam(name = "name", value = "职位名称", dataType = "String", format = "name^LK"),
            @ApiImplicitParam(name = "companyId", value = "公司Id", required = true, dataType = "String", format = "company_id^EQ"),
    })
    public Result<List<SysJob>> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        return Result.ok(sysJobService.tree(queryFilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<SysJob> get(@PathVariable("id") Long id) {
        SysJob data = sysJobService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("职位管理模块--->新增")
    public Result insert(@RequestBody SysJob entity) {
        // Insert validates AddGroup and DefaultGroup, while update below uses UpdateGroup and
        // DefaultGroup, so constraints that differ between create and edit are kept apart.
        ValidatorUtils.validateEntity(entity, AddGroup.class, DefaultGroup.class);
        sysJobService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("职位管理模块--->修改")
    public Result update(@RequestBody SysJob entity) {
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);
        sysJobService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("职位管理模块--->删除")
    public Result delete(@RequestBody Long[] ids) {
        // The id array is checked before the loop runs.
        AssertUtils.isArrayEmpty(ids, "id");
        for (Long id : ids) {
            // Deletes one id per service call, in the order the ids arrive in the body.
            sysJobService.delete(id);
        }
        return Result.ok();
    }


}
