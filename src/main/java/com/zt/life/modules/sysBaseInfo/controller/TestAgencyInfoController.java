/*
 * Exposes REST endpoints under /sysBaseInfo/TestAgencyInfo/ for paging, reading, creating,
 * changing and removing test agency records. Each endpoint delegates straight to
 * TestAgencyInfoService and wraps the outcome in Result or PageResult. The write endpoints are
 * tagged with LogOperation, and insert and update validate the request body against different
 * validation groups before anything reaches the service.
 */
package com.zt.life.modules.sysBaseInfo.controller;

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
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;
import com.zt.life.modules.sysBaseInfo.service.TestAgencyInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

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
 * test_agency_info.
 * 
 */
@RestController
@RequestMapping("/sysBaseInfo/TestAgencyInfo/")
@Api(tags = "test_agency_info")
public class TestAgencyInfoController {
	@Autowired
	private TestAgencyInfoService testAgencyInfoService;

	/**
	 * Query parameters are bound into a QueryFilter by the QueryParam resolver. ApiIgnore keeps
	 * that argument out of the Swagger model, so the implicit parameters below document it
	 * instead.
	 */
	@GetMapping("page")
	@ApiOperation("分页")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
			@ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
			@ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
			@ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
			@ApiImplicitParam(name = "agencyName", value = "测评机构名称", dataType = "String", format = "agency_name^LK")})
	public PageResult<TestAgencyInfo> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
		return PageResult.ok(testAgencyInfoService.page(queryFilter));
	}

	@GetMapping("{id}")
	@ApiOperation("信息")
	public Result<TestAgencyInfo> get(@PathVariable("id") Long id) {
		TestAgencyInfo data = testAgencyInfoService.get(id);
		return Result.ok(data);
	}

	@PostMapping()
	@ApiOperation("新增")
	@LogOperation("新增")
	public Result insert(@RequestBody TestAgencyInfo testAgencyInfo) {
		// 效验数据
		ValidatorUtils.validateEntity(testAgencyInfo, AddGroup.class, DefaultGroup.class);

		// Insertion is reached only after validation under AddGroup and DefaultGroup has passed.
		testAgencyInfoService.insert(testAgencyInfo);
		return Result.ok();
	}

	@PutMapping()
	@ApiOperation("修改")
	@LogOperation("修改")
	public Result update(@RequestBody TestAgencyInfo testAgencyInfo) {
		// 效验数据
		ValidatorUtils.validateEntity(testAgencyInfo, UpdateGroup.class, DefaultGroup.class);

		testAgencyInfoService.update(testAgencyInfo);
		return Result.ok();
	}

	@DeleteMapping()
	@ApiOperation("删除")
	@LogOperation("删除")
	public Result delete(@RequestBody Long[] ids) {
		// An empty id array is rejected here, so the service never runs a delete with nothing to
		// delete.
		AssertUtils.isArrayEmpty(ids, "id");

		testAgencyInfoService.delete(ids);
		return Result.ok();
	}

}
