/*
 * Request and response body for a contract review. The controller validates and saves
 * contractReview, uses projectId for code numbering, and fills files from attachment storage.
 * Lombok generates the accessors.
 */
package com.zt.life.modules.contractReview.dto;

import com.zt.life.modules.contractReview.model.ContractReview;
import com.zt.life.modules.contractReview.model.ContractReviewItem;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ContractReviewDto {

    private Long id;
    /**项目id*/
    private Long projectId;
    /**评审id*/
    private Long reviewId;

    /**
    * 合同评审表
    */
    @ApiModelProperty(value = "合同评审表")
    private ContractReview contractReview;

    @ApiModelProperty(value = "测试项目基本信息")
    private Project project;

    /**
     * Because the field has the same name as its type, Lombok names the accessors
     * getTestAgencyInfo and setTestAgencyInfo.
     */
    @ApiModelProperty(value = "测试机构信息")
    private TestAgencyInfo TestAgencyInfo;
    /**
     * Set by getDto only when stored attachments are found for the review.
     */
    @ApiModelProperty(value = "附件")
    private OssDto files;

    /**
     * 评审项列表
     */
    @ApiModelProperty(value = "评审项列表")
    private List<ContractReviewItem> reviewItemList=new ArrayList<>();
}
