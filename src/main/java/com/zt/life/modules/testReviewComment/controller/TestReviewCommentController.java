/*
 * REST endpoints for test review comments: a filtered paged list, a combined view of one comment
 * with its project and attached files, create and update through one shared save, deletion by id
 * array, and a Word export written straight to the response. Every call goes through
 * TestReviewCommentService. Attachments are looked up through SysOssConfigService by the comment
 * id and a business type made of "test_review_comment_" plus the page code, the same prefix the
 * service uses when it attaches files to list rows.
 */
package com.zt.life.modules.testReviewComment.controller;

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
import com.zt.life.modules.testReviewComment.dto.ReviewCommentDto;
import com.zt.life.modules.testReviewComment.model.TestReviewComment;
import com.zt.life.modules.testReviewComment.service.TestReviewCommentService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 测试评审意见
 */
@RestController
@RequestMapping("/testReviewComment/TestReviewComment/")
@Api(tags = "test_review_comment")
public class TestReviewCommentController {
    @Autowired
    private TestReviewCommentService testReviewCommentService;
    @Autowired
    private SysOssConfigService sysOssConfigService;


    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            // Each format string names the column a filter applies to; softwareName and
            // softwareIdentity map to p. columns because they are not columns of the comment
            // table.
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "code", value = "测试评审编号", dataType = "String", format = "a.code^LK"),
            @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String", format = "p.software_name^LK"),
            @ApiImplicitParam(name = "softwareIdentity", value = "项目标识", dataType = "String", format = "p.software_identity^LK"),
            @ApiImplicitParam(name = "pageCode", value = "配置项标识", dataType = "String", format = "a.page_code^LK"),
    })
    public PageResult<TestReviewComment> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The service adds the current user's secret class and department to the query and
        // attaches files to the rows before paging, so callers cannot override those two filters.
        return PageResult.ok(testReviewCommentService.page(queryFilter));
    }

    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<ReviewCommentDto> getDto(Long commentId, Long projectId, String pageCode) {
        // With a null commentId the service returns a new, blank comment carrying only pageCode
        // (and the project if projectId is given).
        ReviewCommentDto data = testReviewCommentService.getDto(commentId, projectId, pageCode);
        // Files are only looked up for an existing comment, because attachments are keyed by its
        // id; a new comment has none yet.
        if (commentId != null) {
            OssDto ossDto = sysOssConfigService.getOssByBusiType(commentId, "test_review_comment_" + pageCode);
            // When no attachment record exists, files stays unset rather than empty, so clients
            // must handle a missing files value.
            if (ossDto != null)
                data.setFiles(ossDto);
        }
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result<Long> insert(@RequestBody ReviewCommentDto reviewCommentDto) {
        //效验数据
        ValidatorUtils.validateEntity(reviewCommentDto, AddGroup.class, DefaultGroup.class);
        // save picks insert or update from whether the nested reviewComment has an id, not from
        // the HTTP method; the validation group is the only difference from update.
        Long result = testReviewCommentService.save(reviewCommentDto);
        return Result.ok(result);
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result<Long> update(@RequestBody ReviewCommentDto reviewCommentDto) {
        // 校验数据
        ValidatorUtils.validateEntity(reviewCommentDto, UpdateGroup.class, DefaultGroup.class);
        // The returned value is the comment id, the same key the attachments are stored under.
        Long result = testReviewCommentService.save(reviewCommentDto);
        return Result.ok(result);
    }

    @DeleteMapping("deleteReviewComment")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        // The ids are checked before deletion; the service passes them to the base class's
        // deleteLogic.
        AssertUtils.isArrayEmpty(ids, "id");
        testReviewCommentService.delete(ids);
        return Result.ok();
    }

    @GetMapping("exportReviewComment")
    @ApiOperation("打印基线发布书")
    @LogOperation("打印基线发布书")
    public void exportBaseline(Long id, String pageCode, HttpServletRequest request, HttpServletResponse response) {
        // Returns void because the service writes the generated document directly into the
        // response; pageCode selects the template.
        testReviewCommentService.exportReviewComment(id, pageCode, request, response);
    }
}
