/*
 * Serves /sys/role endpoints that manage SysRole records and three kinds of links attached to a
 * role: menu permissions, data-scope rows and users. Each handler validates a body where a
 * validator call is present and delegates to an injected service, returning Result or PageResult.
 * Menu and data-scope settings are written through saveOrUpdate as a role id plus a list. User
 * links are added in bulk and removed by first looking up the matching SysRoleUser rows. Most
 * handlers carry a Shiro permission.
 */
package com.zt.modules.sys.controller;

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
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dto.RoleDataScopeDto;
import com.zt.modules.sys.dto.RoleMenuDto;
import com.zt.modules.sys.model.SysRole;
import com.zt.modules.sys.model.SysRoleDataScope;
import com.zt.modules.sys.model.SysRoleMenu;
import com.zt.modules.sys.model.SysRoleUser;
import com.zt.modules.sys.service.SysInterfaceService;
import com.zt.modules.sys.service.SysRoleDataScopeService;
import com.zt.modules.sys.service.SysRoleMenuService;
import com.zt.modules.sys.service.SysRoleService;
import com.zt.modules.sys.service.SysRoleUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 角色管理
 */
@RestController
@RequestMapping("/sys/role")
@Api(tags="角色管理")
public class SysRoleController{
	@Autowired
	private SysRoleService sysRoleService;

	@Autowired
	private SysRoleUserService sysRoleUserService;

	@Autowired
	private SysInterfaceService sysInterfaceService;

	@Autowired
	private SysRoleMenuService sysRoleMenuService;

	@Autowired
	private SysRoleDataScopeService sysRoleDataScopeService;

	@GetMapping("page")
	@ApiOperation("分页")
	@ApiImplicitParams({
			// companyId is marked required in the Swagger docs only; the handler body itself does
			// not check it.
			@ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
			@ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
			@ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
			@ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
			@ApiImplicitParam(name = "name", value = "角色名", dataType = "String", format="name^LK"),
			@ApiImplicitParam(name = "companyId", value = "公司Id", required=true, dataType = "String", format="company_id^EQ")
	})
	@RequiresPermissions("sys:role:page")
	public PageResult<SysRole> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
		List<SysRole> list =  sysRoleService.page(queryFilter);
		return PageResult.ok(list);
	}


	@GetMapping("list")
	@ApiOperation("列表")
	@RequiresPermissions("sys:role:list")
	public Result<List<SysRole>> list(@QueryParam Long deptId){
		// Filters by a single deptId query value rather than a QueryFilter; listWithParents does
		// the lookup.
		List<SysRole> data  = sysRoleService.listWithParents(deptId);
		return Result.ok(data);
	}


	@GetMapping("{id}")
	@ApiOperation("信息")
	@RequiresPermissions("sys:role:info")
	public Result<SysRole> get(@PathVariable("id") Long id) {
		SysRole data = sysRoleService.get(id);

		return Result.ok(data);
	}

	/**
	 * 获取所有系统权限
	 */
	@GetMapping("roleMenu")
	@ApiOperation("权限")
	public Result<List<SysRoleMenu>> roleMenu(){
		// Takes no role id, since the service's roleMenu() call gets no arguments. Unlike the
		// other reads, this endpoint declares no Shiro permission.
		List<SysRoleMenu> sysRoleMenus=sysRoleMenuService.roleMenu();
		return Result.ok(sysRoleMenus);
	}


	@PostMapping
	@ApiOperation("新增")
	@LogOperation("权限管理--->新增")
	@RequiresPermissions("sys:role")
	public Result insert(@RequestBody SysRole entity) {
		// Validation with AddGroup and DefaultGroup runs before insert, so a body failing those
		// constraints never reaches the service.
		ValidatorUtils.validateEntity(entity, AddGroup.class, DefaultGroup.class);
		sysRoleService.insert(entity);

		return Result.ok();
	}

	@PutMapping
	@ApiOperation("修改")
	@LogOperation("权限管理--->修改")
	@RequiresPermissions("sys:role:update")
	public Result update(@RequestBody SysRole entity) {
		ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);
		sysRoleService.update(entity);

		return Result.ok();
	}

	@DeleteMapping
	@ApiOperation("删除")
	@LogOperation("权限管理--->删除")
	@RequiresPermissions("sys:role:delete")
	public Result delete(@RequestBody Long[] ids) {
		//效验数据
		AssertUtils.isArrayEmpty(ids, "id");
		//删除
		sysRoleService.delete(ids);

		return Result.ok();
	}

	@GetMapping("menu")
	@ApiOperation("获取菜单权限")
	@RequiresPermissions("sys:role:info")
	public Result<List<Long>> getRoleMenu(@QueryParam Long roleId){
		// Returns only the role's menu ids as Long values, not SysRoleMenu rows; the POST mapped
		// to menu writes the same links.
		return Result.ok(sysRoleMenuService.getRoleMenuIds(roleId));
	}
	@PostMapping("menu")
	@ApiOperation("配置菜单权限")
	@LogOperation("权限管理--->配置菜单权限")
	@RequiresPermissions("sys:role:menu")
	public Result setRoleMenu(@RequestBody RoleMenuDto entity) {
		//表单校验
		ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);

		// The role id and menu id list from the validated DTO go to saveOrUpdate together; what
		// happens to existing links is decided inside the service.
		sysRoleMenuService.saveOrUpdate(entity.getRoleId(),entity.getMenuIdList());

		return Result.ok();
	}
	@GetMapping("dataScope")
	@ApiOperation("获取角色数据权限")
	@RequiresPermissions("sys:role:info")
	public Result<List<SysRoleDataScope>> getRoleDataScope(@QueryParam Long roleId){
		return Result.ok(sysRoleDataScopeService.getByRoleId(roleId));
	}
	@PostMapping("dataScope")
	@ApiOperation("配置角色数据权限")
	@RequiresPermissions("sys:role:dataScope")
	public Result setRoleDataScope(@RequestBody RoleDataScopeDto entity) {
		//表单校验
		ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);

		// Follows the same pattern as the menu setter, but with SysRoleDataScope rows. This write
		// is guarded by sys:role:dataScope and carries no @LogOperation.
		sysRoleDataScopeService.saveOrUpdate(entity.getRoleId(),entity.getDataScopeList());

		return Result.ok();
	}


	@GetMapping("roleUsers")
	@ApiOperation("获取角色人员")
	@RequiresPermissions("sys:role:info")
	public PageResult<SysUser> getUserRoles(@QueryParam Long roleId){
		// No paging parameters are read here; the full list from getRoleUsers is wrapped in
		// PageResult.
		List<SysUser> list= sysRoleService.getRoleUsers(roleId);
		return PageResult.ok(list);
	}

	@PostMapping("addroleuser")
	@ApiOperation("添加角色人员")
	@LogOperation("权限管理--->添加角色人员")
	@RequiresPermissions("sys:role:update")
	public Result addRoleUser(@RequestBody RoleMenuDto model) {

		 // Reuses RoleMenuDto: the id list read through getMenuIdList is what addRoleUser receives
		 // beside the role id. No validation runs on this body first.
		 sysRoleUserService.addRoleUser(model.getRoleId(),model.getMenuIdList());
		return Result.ok();
	}


	@PostMapping("deleteRoleUsers")
	@ApiOperation("删除角色用户")
	@LogOperation("权限管理--->删除角色用户")
	@RequiresPermissions("sys:role:update")
	public Result deleteRoleUsers(@RequestBody SysRoleUser model) {
		// Removal takes two steps. First, fetch the SysRoleUser rows matching both roleId and
		// userId from the body. Then pass that list to deleteLogic; if no row matches, the list
		// passed is whatever getSingleRoleUsers returns for no match.
		List<SysRoleUser> list=sysRoleUserService.getSingleRoleUsers(model.getRoleId(),model.getUserId());
		sysRoleUserService.deleteLogic(list);
		return Result.ok();
	}

}
