/*
 * Entity for the test_review_comment table, holding a project id, page code, review date and
 * reviewer count on top of the BusiEntity base. The software name and identity fields are
 * display-only and are not written on insert or update.
 */
package com.zt.life.modules.testReviewComment.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 测试评审意见
 */
@TableName("test_review_comment")
@Data
public class TestReviewComment extends BusiEntity {
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "项目ID")
	private Long projectId;

	@ApiModelProperty(value = "页面标识")
	private String pageCode;

	/**
	 * Dates are read and written in JSON as yyyy-MM-dd, e.g. "2020-01-31", with no time part.
	 */
	@ApiModelProperty(value = "评审日期")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date reviewDate;

	@ApiModelProperty(value = "评审人数")
	private Integer reviewerNum;

	/**
	 * Not a column of this table (exist = false); it is ignored by insert and update and is set
	 * only when a query fills it.
	 */
	@TableField(exist = false)
	@ApiModelProperty(value = "项目名称")
	private String softwareName;


	@TableField(exist = false)
	@ApiModelProperty(value = "项目标识")
	private String softwareIdentity;
}
