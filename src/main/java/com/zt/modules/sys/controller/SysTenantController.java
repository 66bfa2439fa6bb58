/*
 * Handles /sys/tenant endpoints that page, read, create, update and delete SysTenant records
 * through SysTenantService, and assigns menus to a tenant through SysRoleMenuService. Inserts
 * force the tenant's status to the enabled value before saving. Updates run bean validation first,
 * and deletes go through the service's deleteLogic. The menu setter hands the tenant id to the
 * same saveOrUpdate method that the role controller calls with a role id.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.constant.Status;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.modules.sys.dto.TenantMenuDto;
import com.zt.modules.sys.model.SysTenant;
import com.zt.modules.sys.service.SysRoleMenuService;
import com.zt.modules.sys.service.SysTenantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 租户管理
 */
@RestController
@RequestMapping("/sys/tenant")
@Api(tags="租户管理")
public class SysTenantController {
    @Autowired
    private SysTenantService sysTenantService;
    
    @Autowired
    private SysRoleMenuService sysRoleMenuService;

    /**
     * Paging declares no Shiro permission, while get, insert, update, delete and the menu setter
     * each require one under sys:tenant.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "name", value = "租户名称", dataType = "String", format="a.name^LK"),
        @ApiImplicitParam(name = "code", value = "租户代码", dataType = "String", format="a.code^LK"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String")
    })
    public PageResult<SysTenant> page(@ApiIgnore @QueryParam QueryFilter queryfilter){
        return PageResult.ok(sysTenantService.page(queryfilter));
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:tenant:info")
    public Result<SysTenant> get(@PathVariable("id") Long id){
    	SysTenant data = sysTenantService.get(id);
        
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("租户管理--->新增")
    @RequiresPermissions("sys:tenant")
    public Result insert(@RequestBody SysTenant tenant){
    	
    	// Overwrites any status sent in the body with Status.ENABLE's value, so each tenant
    	// created here starts enabled. No validator call runs before this insert, unlike update.
    	tenant.setStatus(Status.ENABLE.getValue());
    	sysTenantService.insert(tenant);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("租户管理--->修改")
    @RequiresPermissions("sys:tenant:update")
    public Result update(@RequestBody SysTenant tenant){
        //表单校验
        ValidatorUtils.validateEntity(tenant, UpdateGroup.class, DefaultGroup.class);
        
        // Runs after validation against UpdateGroup and DefaultGroup. The status is taken from the
        // body as sent rather than reset the way insert does.
        sysTenantService.update(tenant);

        return Result.ok();
    }

	/**
	 * Delete calls the service's deleteLogic, where the post and role controllers call delete. The
	 * ids array goes through the AssertUtils check first.
	 */
	@DeleteMapping
	@ApiOperation("删除")
	@LogOperation("租户管理--->删除")
	@RequiresPermissions("sys:tenant:delete")
	public Result delete(@RequestBody Long[] ids) {
		//效验数据
		AssertUtils.isArrayEmpty(ids, "id");
		//删除
		sysTenantService.deleteLogic(ids);
		
		return Result.ok();
	}
	
	/**
	 * 租户菜单
	 */
    @PostMapping("menu")
    @ApiOperation("设置菜单")
    @LogOperation("租户管理--->设置菜单")
    @RequiresPermissions("sys:tenant:update")
    public Result setMenu(@RequestBody TenantMenuDto dto){

    	// The DTO's tenant id is passed as the first argument of SysRoleMenuService.saveOrUpdate,
    	// the slot the role controller fills with a role id, together with the DTO's menu id list;
    	// no validator call runs on the DTO first.
    	sysRoleMenuService.saveOrUpdate(dto.getTenantId(), dto.getMenuIdList());

        return Result.ok();
    }

}
