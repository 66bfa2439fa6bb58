/*
 * REST endpoints under /equipment that manage device-level module nodes through ModuleService: a
 * tree read, a fetch by id, insert, update and delete by id array. Insert forces the node level to
 * NodeType.Device, so records created here belong to the device tree. Every response is wrapped in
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

@RestController
@RequestMapping("/equipment")
@Api(tags="设备管理")
public class EquipmentController {
    @Autowired
    private ModuleService moduleService;

    @GetMapping("tree")
    @ApiOperation("树形")
    public Result<List<Module>> list(){
        // The tree is requested for the Device level value only. SystemController uses the same
        // service with a different level to get its own tree.
        return Result.ok(moduleService.tree(NodeType.Device.getValue()));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<Module> get(@PathVariable("id") Long id){
        // The lookup by id is not filtered by level, so any module id returns its record here.
        Module data = moduleService.get(id);

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody Module equipment){
        //效验数据
        ValidatorUtils.validateEntity(equipment, AddGroup.class, DefaultGroup.class);
        // The level is set after validation and overwrites whatever level the client sent, so
        // validation never depends on that field.
        equipment.setLevel(NodeType.Device.getValue());
        moduleService.insert(equipment);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody Module equipment){
        //效验数据
        ValidatorUtils.validateEntity(equipment, UpdateGroup.class, DefaultGroup.class);
        // Unlike insert, the level is not forced here, and the body goes to the service as
        // received.
        moduleService.update(equipment);

        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // The whole id array is passed to deleteLogic in one call.
        moduleService.deleteLogic(ids);

        return Result.ok();
    }
}
