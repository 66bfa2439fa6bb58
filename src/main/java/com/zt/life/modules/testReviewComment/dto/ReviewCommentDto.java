/*
 * Bundle for a test review comment page: the record and project ids, a page code, the comment
 * entity, the project's basic information and the attached files.
 */
package com.zt.life.modules.testReviewComment.dto;

import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.testReviewComment.model.TestReviewComment;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 测试评审意见
 */
@Data
public class ReviewCommentDto {

    /**
     * 主键id
     */
    private Long id;
    /**
     * 项目ID
     */
    private Long projectId;
    /**
     * 页面标识
     */
    private String pageCode;

    @ApiModelProperty("测试评审意见")
    private TestReviewComment reviewComment;

    @ApiModelProperty("测试项目基本信息")
    private Project project;

    @ApiModelProperty("附件")
    private OssDto files;
}
