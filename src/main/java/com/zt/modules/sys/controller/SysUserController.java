/*
 * Serves the REST endpoints under /sys/user for managing user accounts: paged and tree listings,
 * detail, create, update, delete, Excel export, password reset and change, role assignment and
 * generic relation links. Each handler does light validation and then hands off to the user, role,
 * post, job or relation services; only the detail endpoint combines several services into one
 * response. Ten of the fifteen endpoints require a Shiro permission; the tree, both relation
 * lookups, password change and name lookup do not.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.DataFilter;
import com.zt.common.annotation.DataFilters;
import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.utils.ExcelUtils;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.core.oss.service.ISysOssConfigService;
import com.zt.core.security.BCryptPasswordEncoder;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dto.MapDto;
import com.zt.modules.sys.dto.PasswordDto;
import com.zt.modules.sys.dto.UserRoleDto;
import com.zt.modules.sys.dto.UserTreeDto;
import com.zt.modules.sys.excel.SysUserExcel;
import com.zt.modules.sys.model.SysMap;
import com.zt.modules.sys.service.SysJobUserService;
import com.zt.modules.sys.service.SysMapService;
import com.zt.modules.sys.service.SysPostUserService;
import com.zt.modules.sys.service.SysRoleUserService;
import com.zt.modules.sys.service.SysUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 用户管理
 */
@RestController
@RequestMapping("/sys/user")
@Api(tags = "用户管理")
public class SysUserController {
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private SysRoleUserService sysRoleUserService;

    @Autowired
    private SysPostUserService sysPostUserService;

    @Autowired
    private SysJobUserService sysJobUserService;

    @Autowired
    private ISysOssConfigService sysOssConfigService;

	/**
	 * Holds relations as rows keyed by a main id plus a type string; the detail endpoint reads
	 * team group and ship ids through it.
	 */
	@Autowired
	private SysMapService sysMapService;

    /**
     * The data filters limit rows by company (falling back to "currentIds"), by department, and by
     * the gender dictionary. Each format value pairs a request parameter with a column name and a
     * suffix such as LK or EQ.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @DataFilters({
            @DataFilter(field = "companyId", accept = "COMPANY", defaul = "currentIds"),
            @DataFilter(field = "deptId", accept = "DEPT"),
            @DataFilter(name = "用户性别", field = "a.gender", accept = "DICT", dict = "gender")
    })
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "username", value = "用户名", dataType = "String", format = "username^LK"),
            @ApiImplicitParam(name = "companyId", value = "公司id", required = true, dataType = "Long", format = "company_id^EQ"),
            @ApiImplicitParam(name = "deptId", value = "部门ID", dataType = "Long", format = "dept_id^EQ"),

    })
    @RequiresPermissions("sys:user:page")
    public PageResult<SysUser> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // Gives the filter built by the @QueryParam resolver straight to the service and wraps the
        // resulting page.
        return PageResult.ok(sysUserService.page(queryFilter));
    }

    @GetMapping("tree")
    @ApiOperation("用户部门树")
    public Result<List<UserTreeDto>> list(){
        // Needs no permission, unlike the paged listing.
        List<UserTreeDto> list=sysUserService.getUserDeptTree();
        return Result.ok(list);
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:user:info")
    public Result<SysUser> get(@PathVariable("id") Long id) {
        // Starts from the base user record, then fills four id lists from separate stores before
        // returning it.
        SysUser data = sysUserService.getUserInfo(id);
        //用户岗位列表
        data.setPostIdList(sysPostUserService.getUserPosts(id).stream().map(post -> post.getId()).collect(Collectors.toList()));
        //用户职位列表
        data.setJobIdList(sysJobUserService.getUserJobs(id).stream().map(job -> job.getId()).collect(Collectors.toList()));
		// The type key must match the one used when the links were written; for example,
		// insertData("userTeamggroup", 7, ...) is read back here as getIds(7, "userTeamggroup").
		data.setTeamgroupIds(sysMapService.getIds(id,"userTeamggroup"));
		data.setShipIds(sysMapService.getIds(id,"userShip"));
        return Result.ok(data);
    }

	@GetMapping("getUserTeamGrop")
	@ApiOperation("信息")
	public Result<List<MapDto>> getUserTeamGroup(@RequestParam("id") Long id) {
		// Uses the same type key as the detail endpoint but returns MapDto records instead of bare
		// ids.
		List<MapDto> list=sysMapService .getMapsDto(id,"userTeamggroup");
		return Result.ok(list);
	}

	@GetMapping("getTeamGropFinish")
	@ApiOperation("信息")
	public Result<List<SysMap>> getTeamGropFinish(Long mainId,String type) {
		// mainId and type have no annotation, so Spring binds them from request parameters of the
		// same name, and any type string is accepted.
		List<SysMap> list=sysMapService .getMaps(mainId,type);
		return Result.ok(list);
	}
	@GetMapping("insertData")
	@ApiOperation("信息")
	@RequiresPermissions("sys:user:update")
	public Result insertData(String type,Long mainId,String subIds) {
		// subIds reaches the relation service as one string; that service decides how it is split.
		sysMapService.insertData(type,mainId, subIds);
		return Result.ok();
	}
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("用户管理--->新增")
    @RequiresPermissions("sys:user")
    public Result insert(@RequestBody SysUser entity){
        // Add and Default groups apply here, so fields checked only by the update group are not
        // checked on create.
        ValidatorUtils.validateEntity(entity, AddGroup.class, DefaultGroup.class);
        // Forcing the flag to false after validation means a request body cannot create a super
        // administrator.
        entity.setSuperAdmin(false);
        sysUserService.insert(entity);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("用户管理--->修改")
    @RequiresPermissions("sys:user:update")
    public Result update(@RequestBody SysUser entity){
        // Unlike insert, the super admin flag is not reset, so the body's value is passed on.
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);
        sysUserService.update(entity);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("用户管理--->删除")
    @RequiresPermissions("sys:user:delete")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // Only reached when the array has at least one element; otherwise the assertion above
        // rejects the request, naming "id".
        sysUserService.delete(ids);

        return Result.ok();
    }

    @GetMapping("export")
    @ApiOperation("导出")
    @LogOperation("导出")
    @RequiresPermissions("sys:user:export")
    @ApiImplicitParam(name = "username", value = "用户名", dataType = "String", format = "username^LK")
    public void export(@ApiIgnore @QueryParam QueryFilter queryFilter, HttpServletResponse response) throws Exception {
        // Uses the same @QueryParam filter as the paged listing but without paging, so every
        // matching row is exported.
        List<SysUser> list = sysUserService.list(queryFilter);

        // Column layout comes from SysUserExcel, and the rows are written directly into the
        // response.
        ExcelUtils.exportExcelToTarget(response, null, list, SysUserExcel.class);
    }

    @GetMapping("resetPassword")
    @ApiOperation("重置密码")
    @RequiresPermissions("sys:user:update")
    public Result<SysUser> resetPassword(@QueryParam Long id) {
        // The id arrives through @QueryParam, and the reply has no body even though its type names
        // SysUser.
        sysUserService.resetPassword(id);
        return Result.ok();
    }

    @PutMapping("password")
    @ApiOperation("修改密码")
    @LogOperation("用户管理--->修改密码")
    public Result password(@RequestBody PasswordDto dto){
        //效验数据
        ValidatorUtils.validateEntity(dto);

        // The user id comes from the login context rather than the request body, so the call
        // changes only the caller's own password.
        User user = UserContext.getUser();
        //原密码不正确
        if(!new BCryptPasswordEncoder().matches(dto.getPassword(), sysUserService.get(user.getId()).getPassword())){
            Result.ok();
            return Result.error(ErrorCode.PASSWORD_ERROR);
        }

        // Runs only after the old password has matched.
        sysUserService.updatePassword(user.getId(), dto.getNewPassword());

        return Result.ok();
    }

    @GetMapping("{id}/role")
    @ApiOperation("用户角色列表")
    @RequiresPermissions("sys:user:role")
    public Result<List<Long>> getRole(@PathVariable("id") Long id) {
        // Returns only the role ids, not the role objects.
        return Result.ok(
            sysRoleUserService.getUserRoles(id).stream().map(role -> role.getId())
                .collect(Collectors.toList())
        );
    }

    @PostMapping("role")
    @ApiOperation("用户角色列表")
    @RequiresPermissions("sys:user:role")
    public Result saveRole(@RequestBody UserRoleDto dto) {
        // Passes the user id and the complete role id list together in one call.
        sysRoleUserService.saveOrUpdate(dto.getUserId(), dto.getRoleIdList());
        return Result.ok();
    }

    //跟据id获得姓名
	@PostMapping("getNameById")
	@ApiOperation("用户名")
	public Result getNameById(@RequestBody String ids) {
		// Passes the raw request body string as the ids; its format is decided by the service, and
		// no permission is checked.
		return Result.ok(sysUserService.getNames(ids));
	}
}
