/*
 * REST endpoints for contract reviews. Listing and deletion go through ContractReviewService, and
 * deletion also removes each review's item rows through ProjectService. Reading a review fetches a
 * ContractReviewDto and, when a review id is given, adds its attachments found by the
 * "contract_review" business type. Creating a review validates it, assigns a generated code, then
 * saves. Updating validates with the update group and saves through the same service call.
 * Printing streams the review straight to the HTTP response.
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
import com.zt.life.modules.contractReview.dto.ContractReviewDto;
import com.zt.life.modules.contractReview.model.ContractReview;
import com.zt.life.modules.contractReview.service.ContractReviewService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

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

@RestController
@RequestMapping("/contractReview/ContractReview/")
@Api(tags="contract_review")
public class ContractReviewController {

    @Autowired
    private ContractReviewService contractReviewService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;

    @Autowired
    private SysOssConfigService sysOssConfigService;

    /**
     * The page and limit parameters are required. Results are filtered by reviewType and orderCode
     * against the columns named in their format attributes.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
        @ApiImplicitParam(name = "reviewType", value = "评审阶段", dataType="String",format="a.review_type^EQ"),
        @ApiImplicitParam(name = "orderCode", value = "委托单编号", dataType="String",format="s.code^EQ"),
    })
    public PageResult<ContractReview> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        return PageResult.ok(contractReviewService.page(queryFilter));
    }

    /**
     * projectId and reviewId are passed to the service together. The attachment lookup runs only
     * when reviewId is present.
     */
    @GetMapping(value = "getDto")
    @ApiOperation("信息")
    public Result<ContractReviewDto> getDto(Long projectId,Long reviewId){
        ContractReviewDto data= contractReviewService.getDto(projectId,reviewId);
        if(reviewId!=null){
            OssDto ossDto= sysOssConfigService.getOssByBusiType(reviewId,"contract_review");
            // Files are set only when attachments exist, so a review without attachments keeps
            // whatever files value the service returned.
            if(ossDto!=null){
                data.setFiles(ossDto);
            }
        }
        return Result.ok(data);
    }

    /**
     * The code is generated only here and never in update, so an edited review keeps the code it
     * was sent with.
     */
    @PostMapping()
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result<Long> insert(@RequestBody ContractReviewDto reviewDto){
        //效验数据
        ValidatorUtils.validateEntity(reviewDto.getContractReview(), AddGroup.class, DefaultGroup.class);
        //生成评审单编号
        Map<String, String> map = new HashMap<>();
        // The funCode and projectId pair selects the numbering rule. projectId must be non-null,
        // or toString throws before anything is saved.
        map.put("funCode", "contract_review");
        map.put("projectId", reviewDto.getProjectId().toString());
        reviewDto.getContractReview().setCode(sysCodeRuleService.getNewCode(map));
        // The returned id is read from the review after save, so for a new review it is whatever
        // id save has set on the entity.
        contractReviewService.save(reviewDto);
        return Result.ok(reviewDto.getContractReview().getId());
    }

    /**
     * Update differs from insert only in using UpdateGroup for validation and in leaving the code
     * untouched.
     */
    @PutMapping()
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result<Long> update(@RequestBody ContractReviewDto reviewDto){
        //效验数据
        ValidatorUtils.validateEntity(reviewDto.getContractReview(), UpdateGroup.class, DefaultGroup.class);
        contractReviewService.save(reviewDto);
        return Result.ok(reviewDto.getContractReview().getId());
    }

    /**
     * The ids are review ids and must not be empty.
     */
    @DeleteMapping("deleteReview")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        contractReviewService.delete(ids);
        // After the reviews are removed, rows in contract_review_item whose review_id matches any
        // of the ids are deleted too.
        projectService.deleteItem(ids,"contract_review_item","review_id");
        return Result.ok();
    }

    @GetMapping("exportReview")
    @ApiOperation("打印合同评审单")
    @LogOperation("打印合同评审单")
    public void exportReview(Long id, HttpServletRequest request, HttpServletResponse response){
        // The service writes the printable review into the response itself, which is why the
        // method returns nothing.
        contractReviewService.exportReview(id, request,response);
    }


}
