/*
 * REST endpoints for departments, which are SysDept records with the company flag cleared.
 * Companies share the SysDept model and are handled by the company controller. Reads come from
 * four service queries: departments of one company, a flat list, the full tree and a tree used for
 * registration. Only the per-company list and the detail read check a permission. Inserts turn the
 * root parent value into the owning company id, so top-level departments hang under their company.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.constant.Constant;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.core.sys.model.SysDept;
import com.zt.modules.sys.service.SysDeptService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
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

/**
 * 部门管理
 */
@RestController
@RequestMapping("/sys/dept")
@Api(tags="部门管理")
public class SysDeptController {

    @Autowired
    private SysDeptService sysDeptService;

    @GetMapping("list")
    @ApiOperation("公司下部门列表")
    @RequiresPermissions("sys:dept:list")
    public Result<List<SysDept>> pageList(@RequestParam Long companyId){
        List<SysDept> list =   sysDeptService.getDeptList(companyId);
        return Result.ok(list);
    }

    @GetMapping("getList")
    @ApiOperation("部门列表")
    public Result<List<SysDept>> getlist(){
        List<SysDept> list =   sysDeptService.getDeptList3();
        return Result.ok(list);
    }


    @GetMapping("tree")
    @ApiOperation("部门树")
    public Result<List<SysDept>> list(){
        List<SysDept> list =   sysDeptService.getDeptTree();
        return Result.ok(list);
    }

    /**
     * 查询注册用的部门树
     */
    @GetMapping("treeRegister")
    @ApiOperation("部门树")
    public Result<List<SysDept>> treeRegister(){
        List<SysDept> list =   sysDeptService.getDeptTreeRegister();
        return Result.ok(list);
    }


    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:dept:info")
    public Result<SysDept> get(@PathVariable("id") Long id){
        SysDept data = sysDeptService.get(id);
        return Result.ok(data);
    }


    @PostMapping
    @ApiOperation("新增")
    @LogOperation("部门管理模块--->新增")
    @RequiresPermissions("sys:dept")
    public Result insert(@RequestBody SysDept entity){
        // Cleared whatever the client sent, so this endpoint never creates a company.
        entity.setCompany(false);
        // A parent equal to Constant.Sys.DEPT_ROOT is rewritten to the company id. For example,
        // with companyId 7 the pid handed to the service becomes 7. Any other pid is kept as sent.
        if(entity.getPid()==Constant.Sys.DEPT_ROOT){
            //父部门为公司
            entity.setPid(entity.getCompanyId());
        }
        sysDeptService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("部门管理模块--->修改")
    @RequiresPermissions("sys:dept:update")
    public Result update(@RequestBody SysDept entity){
        // Unlike insert, update does not rewrite a DEPT_ROOT parent or set the company flag. The
        // entity reaches the service as validated.
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);
        sysDeptService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("部门管理模块--->删除")
    @RequiresPermissions("sys:dept:delete")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "ids");
        // One service delete per id, in array order.
        for(Long id:ids){
            sysDeptService.delete(id);
        }
        return Result.ok();
    }
}
