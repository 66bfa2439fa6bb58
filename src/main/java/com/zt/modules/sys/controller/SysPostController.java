/*
 * Exposes HTTP endpoints under /sys/post that page, list, read, create, update and delete SysPost
 * records. Each handler delegates to SysPostService and wraps the outcome in Result or PageResult.
 * Reads take either a QueryFilter argument marked @QueryParam or a path id. Writes validate the
 * request body first and only then call the service. Shiro permission annotations appear only on
 * the three write endpoints.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.RenException;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.modules.sys.model.SysPost;
import com.zt.modules.sys.service.SysPostService;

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
 * 岗位管理管理Controller
 *
 */
@RestController
@RequestMapping("/sys/post")
@Api(tags = "岗位管理")
public class SysPostController {
	@Autowired
	private SysPostService sysPostService;


	@GetMapping("page")
	@ApiOperation("表格列表")
	@ApiImplicitParams({
			// These implicit params only document the query string for Swagger. The queryFilter
			// argument itself is hidden with @ApiIgnore, so the docs show page, limit, sort and
			// filter fields instead of the QueryFilter type.
			@ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
			@ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
			@ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
			@ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
			@ApiImplicitParam(name = "name", value = "岗位名称", dataType = "String", format="name^LK"),
			@ApiImplicitParam(name = "deptId", value = "部门Id", required=true, dataType = "String", format="dept_id^EQ")
	})
	public PageResult<SysPost> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
		return PageResult.ok(sysPostService.page(queryFilter));
	}

	@GetMapping("list")
	@ApiOperation("列表")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "deptId", value = "部门Id", required=true, dataType = "String", format="dept_id^EQ")
	})
	public Result<List<SysPost>> list(@ApiIgnore @QueryParam QueryFilter queryFilter) {
		// Calls the same service page method as the page endpoint with the filter, but returns its
		// list in a plain Result rather than a PageResult.
		return Result.ok(sysPostService.page(queryFilter));
	}

	@GetMapping("{id}")
	@ApiOperation("信息")
	public Result<SysPost> get(@PathVariable("id") Long id) {
		SysPost data = sysPostService.get(id);

		return Result.ok(data);
	}

	@PostMapping
	@ApiOperation("新增")
	@LogOperation("岗位管理--->新增")
	@RequiresPermissions("sys:dept")
	public Result insert(@RequestBody SysPost post) {
		//表单校验
		ValidatorUtils.validateEntity(post, AddGroup.class, DefaultGroup.class);

		// Runs after bean validation has passed. A null deptId and a deptId of 0 both throw
		// RenException, so a body with deptId 0 never reaches the service.
		if(post.getDeptId()==null || post.getDeptId()==0)
			throw new RenException("请选择所属部门");

		sysPostService.insert(post);

		return Result.ok();
	}

	@PutMapping
	@ApiOperation("修改")
	@LogOperation("岗位管理--->修改")
	@RequiresPermissions("sys:dept:update")
	public Result update(@RequestBody SysPost post) {
		//表单校验
		ValidatorUtils.validateEntity(post, UpdateGroup.class, DefaultGroup.class);

		// Update validates against UpdateGroup instead of AddGroup and skips the deptId test that
		// insert applies before calling the service.
		sysPostService.update(post);

		return Result.ok();
	}

	@DeleteMapping
	@ApiOperation("删除")
	@LogOperation("岗位管理--->删除")
	@RequiresPermissions("sys:dept:delete")
	public Result delete(@RequestBody Long[] ids) {
		//效验数据
		AssertUtils.isArrayEmpty(ids, "id");

		// The whole id array is handed to the service in one call after the AssertUtils check.
		sysPostService.delete(ids);

		return Result.ok();
	}
}
