/*
 * REST endpoints under /system that manage system-level module nodes through ModuleService,
 * mirroring EquipmentController but using NodeType.System1 as the level. Insert forces that level
 * onto the new record, and the tree endpoint reads only that level. Every response is wrapped in
 * Result.ok.
 */
package com.zt.life.core.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.life.core.constant.NodeType;
import com.zt.life.core.model.Module;
import com.zt.life.core.service.ModuleService;

import io.swagger.annotations.Api;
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

/**
 * The explicit bean name replaces the systemController name that Spring would otherwise derive
 * from the class name.
 */
@RestController("lifeSystemController")
@RequestMapping("/system")
@Api(tags="系统管理")
public class SystemController {
    @Autowired
    private ModuleService moduleService;

    @GetMapping("tree")
    @ApiOperation("树形结构")
    public Result<List<Module>> tree(){
        // Only modules at the System1 level value are read, which keeps this tree apart from the
        // device tree served by the same service.
        return Result.ok(moduleService.tree(NodeType.System1.getValue()));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<Module> get(@PathVariable("id") Long id){
        // The id lookup is not limited to the System1 level.
        Module data = moduleService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody Module system){
        //效验数据
        ValidatorUtils.validateEntity(system, AddGroup.class, DefaultGroup.class);
        // Overwrites any client-sent level after validation, so every record created here is a
        // System1 node.
        system.setLevel(NodeType.System1.getValue());
        moduleService.insert(system);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody Module system){
        //效验数据
        ValidatorUtils.validateEntity(system, UpdateGroup.class, DefaultGroup.class);
        // Update leaves the level as the client sent it.
        moduleService.update(system);

        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // All ids go to deleteLogic together.
        moduleService.deleteLogic(ids);

        return Result.ok();
    }
}
