/*
 * Maps one row of table WF_RUN_INSTANCE through MyBatis-Plus, with Lombok generating accessors and
 * Swagger annotations describing fields for API documentation. Each row ties a flow and one of its
 * steps to a business record, links back to a previous instance and step, and records sender and
 * applicant with their times.
 */
package com.zt.modules.workflow.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * 工作流实例WF_RUN_INSTANCE
 *
 */
@Data
@ApiModel("工作流实例WF_RUN_INSTANCE")
@TableName("WF_RUN_INSTANCE")
public class WfRunInstance extends CompanyEntity {
    private static final long serialVersionUID = 1L;
    /**
     * prevId and prevStepId hold the previous instance and step as plain ids, not object
     * references.
     */
    @ApiModelProperty(value = "")
    private Long prevId;
    @ApiModelProperty(value = "")
    private Long prevStepId;
    @ApiModelProperty(value = "")
    private Long flowId;
    @ApiModelProperty(value = "")
    private String flowCode;
    @ApiModelProperty(value = "")
    private Long stepId;
    @ApiModelProperty(value = "")
    private String stepName;
    @ApiModelProperty(value = "")
    private String stepMarker;
    @ApiModelProperty(value = "步骤运行位置")
    private String stepSite;
    @ApiModelProperty(value = "步骤运行位置")
    private Integer hasOut;
    /**
     * status and runStatus are independent Integer codes whose allowed values are not defined
     * here.
     */
    @ApiModelProperty(value = "")
    private Integer status;
    @ApiModelProperty(value = "")
    private Integer runStatus;
    @ApiModelProperty(value = "")
    private Long bizId;
    /**
     * bizGroupId is a String while the group ids in TaskParamDto are Long, so copying between them
     * needs a conversion.
     */
    @ApiModelProperty(value = "")
    private String bizGroupId;
    @ApiModelProperty(value = "")
    private String title;
    @ApiModelProperty(value = "")
    private String topic;
    @ApiModelProperty(value = "")
    private Long senderId;
    @ApiModelProperty(value = "")
    private String senderName;
    @ApiModelProperty(value = "")
    private Date senderTime;
    @ApiModelProperty(value = "")
    private Long applyUserId;
    @ApiModelProperty(value = "")
    private String applyUser;
    @ApiModelProperty(value = "")
    private Date applyTime;
    /**
     * remark carries no ApiModelProperty, so Swagger lists it without a description.
     */
    private String remark;

}
