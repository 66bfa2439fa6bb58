/*
 * Serves the menu API: navigation and menu-with-button lists for the current user, a list of
 * systems filtered by type, full menu trees with and without buttons, a system tree, and
 * single-menu CRUD. Only the three full-tree listings require the sys:menu:list permission; the
 * per-user, system-by-type and CRUD handlers carry no permission annotation. Every handler
 * delegates to the menu service and wraps its list or entity in Result.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.modules.sys.model.SysMenu;
import com.zt.modules.sys.service.SysMenuService;
import com.zt.security.service.ShiroService;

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
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统菜单模块
 */
@RestController
@RequestMapping("/sys/menu")
@Api(tags = "菜单管理")
public class SysMenuController {
    @Autowired
    private SysMenuService sysMenuService;
    @Autowired
    private ShiroService shiroService;

    /**
     * 导航
     */
    @GetMapping("nav")
    @ApiOperation("导航")
    public Result<List<SysMenu>> nav() {
        // Returns the current user's navigation menus, as resolved by the service.
        List<SysMenu> list = sysMenuService.getCurrentUserMenuNav();
        return Result.ok(list);
    }


    /**
     * 所有系统列表
     */
    @GetMapping("getSystems")
    @ApiOperation("所有系统")
    public Result<List<SysMenu>> getSystems(Integer type) {
        List<SysMenu> list = sysMenuService.getSystems(type);
        return Result.ok(list);
    }

    /**
     * 我的菜单和按钮
     */
    @GetMapping("ofUser")
    @ApiOperation("我的菜单和按钮")
    public Result<List<SysMenu>> my() {
        // Unlike nav, this endpoint is for the current user's menus together with their buttons,
        // as its mapping text states.
        List<SysMenu> list = sysMenuService.getCurrentUserMenu();
        return Result.ok(list);
    }

    /**
     * 菜单列表
     */
    @GetMapping("tree")
    @ApiOperation("所有列表树")
    @RequiresPermissions("sys:menu:list")
    public Result<List<SysMenu>> list() {
        List<SysMenu> list = sysMenuService.getAllTree();
        return Result.ok(list);
    }

    /**
     * 菜单列表
     */
    @GetMapping("treeWithoutButtons")
    @ApiOperation("所有列表树-不包含按钮")
    @RequiresPermissions("sys:menu:list")
    public Result<List<SysMenu>> treeWithoutButtons() {
        // Same permission as the full tree; only the service call differs, leaving buttons out.
        List<SysMenu> list = sysMenuService.getAllTreeWithoutButtons();
        return Result.ok(list);
    }

    /**
     * 系统列表
     */
    @GetMapping("systems")
    @ApiOperation("所有系统")
    @RequiresPermissions("sys:menu:list")
    public Result<List<SysMenu>> listSystem() {
        // Returns the system-level menu tree, again guarded by sys:menu:list.
        List<SysMenu> list = sysMenuService.getAllSystemTree();
        return Result.ok(list);
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<SysMenu> get(@PathVariable("id") Long id) {
        SysMenu data = sysMenuService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("菜单管理模块--->新增")
    public Result insert(@RequestBody SysMenu entity) {
        ValidatorUtils.validateEntity(entity, DefaultGroup.class);
        sysMenuService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("菜单管理模块--->修改")
    public Result update(@RequestBody SysMenu entity) {
        // Update validates only DefaultGroup, the same as insert, with no UpdateGroup check.
        ValidatorUtils.validateEntity(entity, DefaultGroup.class);
        sysMenuService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("菜单管理模块--->删除")
    public Result delete(@RequestBody Long[] ids) {
        // The array is checked under the label "ids", then each menu is deleted by its own service
        // call.
        AssertUtils.isArrayEmpty(ids, "ids");
        for (Long id : ids) {
            sysMenuService.delete(id);
        }
        return Result.ok();
    }

}
