/*
 * REST endpoints under /maintain/ProjectSelfreparing for self-repair engineering orders (自修工程单编报):
 * a paged list, view by id, create, update and logical delete. Create and update first validate
 * the body against their validation groups. For nodeType 2 they then copy partName into name
 * before saving, so the saved name is the part name. Delete checks that the id array is not empty
 * before passing it to the service's logical delete.
 */
package com.zt.life.modules.mainPart.test.controller;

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
import com.zt.life.modules.mainPart.test.model.ProjectSelfreparingTest;
import com.zt.life.modules.mainPart.test.service.ProjectSelfreparingServiceTest;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 自修工程单编报
 *
 */
@RestController
@RequestMapping("/maintain/ProjectSelfreparing")
public class ProjectSelfreparingTestController {

    @Autowired
    private ProjectSelfreparingServiceTest projectSelfreparingService;

    /**
     * 自修工程单编报列表
     */
    @GetMapping("pageTest")
    @ApiOperation("自修工程单编报")
    @ApiImplicitParams({
            // These entries only document the parameters for Swagger. The handler actually
            // receives page, limit and projectId through the QueryFilter built by @QueryParam.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "projectId", value = "工程Id", dataType = "String", format = "project_id^EQ")
    })
    public PageResult<ProjectSelfreparingTest> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The service applies the filter's paging. PageResult.ok wraps whatever list comes back.
        List<ProjectSelfreparingTest> page = projectSelfreparingService.page(queryFilter);
        return PageResult.ok(page);
    }

    /**
     * 自修工程单编报查看
     */
    @GetMapping("{id}")
    @ApiOperation("查看自修工程单编报")
    public Result<ProjectSelfreparingTest> getprojectSelfreparing(@PathVariable("id") Long id) {
        // Whatever the service returns for the id, including nothing, is wrapped as is.
        ProjectSelfreparingTest projectSelfreparing = projectSelfreparingService.getProjectSelfreparing(id);
        return Result.ok(projectSelfreparing);
    }


    /**
     * 新增自修工程单编报
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增自修工程单编报")
    public Result insert(@RequestBody ProjectSelfreparingTest projectSelfreparing) {
        //数据校验
        ValidatorUtils.validateEntity(projectSelfreparing, AddGroup.class, DefaultGroup.class);
        // Name is overwritten only when partName is present and nodeType is 2. For example,
        // nodeType 2 with partName "A" stores name "A". nodeType 1 keeps the client's name.
        if(projectSelfreparing.getPartName() != null && projectSelfreparing.getNodeType() == 2){
            projectSelfreparing.setName(projectSelfreparing.getPartName());//将零件名称添加入Name
        }
        // Inserts after the name copy, so the stored name already reflects partName.
        projectSelfreparingService.insert(projectSelfreparing);

        // Returns an empty success result without the new record's id.
        return Result.ok();
    }

    /**
     * 修改自修工程单编报
     */
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改自修工程单编报")
    public Result update(@RequestBody ProjectSelfreparingTest projectSelfreparing) {
        //数据校验
        ValidatorUtils.validateEntity(projectSelfreparing, UpdateGroup.class, DefaultGroup.class);
        // Unlike insert, this does not check partName. With nodeType 2 and no partName, name is
        // set to null.
        if(projectSelfreparing.getNodeType() == 2){
            projectSelfreparing.setName(projectSelfreparing.getPartName());//将零件名称添加入Name
        }
        // Saves after the name copy, so the update writes the part name into name.
        projectSelfreparingService.update(projectSelfreparing);

        // Returns an empty success result, not the updated record.
        return Result.ok();
    }

    /**
     * 删除自修工程单编报
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除自修工程单编报")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // This calls the inherited deleteLogic directly, the same logical delete that
        // ItemCirculatOrderTechnicalService.delete wraps. The ids have already passed the
        // empty-array check above.
        projectSelfreparingService.deleteLogic(ids);
        // Success does not report how many of the given ids matched records.
        return Result.ok();
    }
}
