/*
 * Plain CRUD endpoints for individual contract review items, with every call going straight to
 * ContractReviewItemService. Insert and update validate the item with AddGroup or UpdateGroup plus
 * DefaultGroup before writing. Unlike the review controller, these endpoints neither generate
 * codes nor touch related tables, and insert and update return no id.
 */
package com.zt.life.modules.contractReview.controller;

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
import com.zt.life.modules.contractReview.model.ContractReviewItem;
import com.zt.life.modules.contractReview.service.ContractReviewItemService;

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

@RestController
@RequestMapping("/contractReviewItem/ContractReviewItem/")
@Api(tags="contract_review_item")
public class ContractReviewItemController {

    @Autowired
    private ContractReviewItemService contractReviewItemService;

    /**
     * Only page, limit and the ordering options are declared, so no item-specific filters are
     * documented for this listing.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
    })
    public PageResult<ContractReviewItem> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(contractReviewItemService.page(queryFilter));
    }


    /**
     * The id comes from the URL path. Whatever the service returns, including null, is wrapped
     * unchanged.
     */
    @GetMapping(value = "{id}")
    @ApiOperation("信息")
    public Result<ContractReviewItem> get(@PathVariable("id") Long id){
        ContractReviewItem data= contractReviewItemService.get(id);
        return Result.ok(data);
    }

    /**
     * Only an empty success result is returned, so a caller needing the new item's id must look it
     * up, for example through page.
     */
    @PostMapping()
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody ContractReviewItem contractReviewItem){
        //效验数据
        ValidatorUtils.validateEntity(contractReviewItem, AddGroup.class, DefaultGroup.class);

        contractReviewItemService.insert(contractReviewItem);
        return Result.ok();
    }

    /**
     * Validation uses UpdateGroup here, so constraints tied to AddGroup do not apply.
     */
    @PutMapping()
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody ContractReviewItem contractReviewItem){
        //效验数据
        ValidatorUtils.validateEntity(contractReviewItem, UpdateGroup.class, DefaultGroup.class);

        contractReviewItemService.update(contractReviewItem);
        return Result.ok();
    }

    /**
     * The mapping sits at the controller base path and takes the ids from the request body. An
     * empty array is rejected before the service is called.
     */
    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // Only the given item rows are removed. Deleting a whole review and its items goes through
        // ContractReviewController instead.
        contractReviewItemService.delete(ids);
        return Result.ok();
    }




}
