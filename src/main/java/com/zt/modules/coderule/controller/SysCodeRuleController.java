/*
 * Serves the code-rule REST endpoints under /coderule/SysCodeRule/. They cover paging, single
 * lookup, create, update and delete, plus generating the next code from a stored rule. Every
 * handler delegates to SysCodeRuleService and wraps the outcome in Result or PageResult. The three
 * write handlers are tagged with LogOperation and check their input before calling the service.
 */
package com.zt.modules.coderule.controller;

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
import com.zt.modules.coderule.model.SysCodeRule;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/coderule/SysCodeRule/")
@Api(tags="sys_code_rule")
public class SysCodeRuleController {
    /**
     * This is the only collaborator for all handlers; the controller keeps no state of its own.
     */
    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    /**
     * ApiIgnore hides the filter parameter from Swagger, so the implicit params below document
     * paging and sorting for callers instead.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<SysCodeRule> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(sysCodeRuleService.page(queryFilter));
    }

    /**
     * Every query parameter lands in the map, so funCode and the optional year and projectId reach
     * the service as given. The generated code is returned but not saved here.
     */
    @GetMapping("getNewCode")
    @ApiOperation("信息")
    public Result<String> getNewCode(@RequestParam Map<String, String> map){
        String data = sysCodeRuleService.getNewCode(map);

        return Result.ok(data);
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<SysCodeRule> get(@PathVariable("id") Long id){
        SysCodeRule data = sysCodeRuleService.get(id);

        return Result.ok(data);
    }

    /**
     * The entity is validated against AddGroup and DefaultGroup before insert, so constraints
     * declared only for UpdateGroup are not checked when creating.
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody SysCodeRule sysCodeRule){
        //校验类型
        ValidatorUtils.validateEntity(sysCodeRule,  AddGroup.class, DefaultGroup.class);

        sysCodeRuleService.insert(sysCodeRule);

        return Result.ok();
    }

    /**
     * Works like insert, but validates with UpdateGroup in place of AddGroup.
     */
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody SysCodeRule sysCodeRule){
      //校验类型
        ValidatorUtils.validateEntity(sysCodeRule, UpdateGroup.class, DefaultGroup.class);

        sysCodeRuleService.update(sysCodeRule);

        return Result.ok();
    }

    /**
     * The ids arrive as a JSON array in the request body. The array is checked with isArrayEmpty
     * before the service receives it.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        sysCodeRuleService.delete(ids);

        return Result.ok();
    }
}
