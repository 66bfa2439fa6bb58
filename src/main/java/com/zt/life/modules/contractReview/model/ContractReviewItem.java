/*
 * MyBatis-Plus entity for contract_review_item: one review line with its content and result,
 * linked to its review through reviewId.
 */
package com.zt.life.modules.contractReview.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 合同评审条目实体
 */
@TableName("contract_review_item")
@Data
public class ContractReviewItem extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "评审ID")
    private Long reviewId;
    /**
     * Orders the items within one review.
     */
    @ApiModelProperty(value = "序号")
    private Integer no;
    @ApiModelProperty(value = "评审内容")
    private String reviewContent;
    @ApiModelProperty(value = "评审结果")
    private String result;

}
