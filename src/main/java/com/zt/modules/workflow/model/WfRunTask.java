/*
 * Maps one WF_RUN_TASK row through MyBatis-Plus: a task raised for one step of a workflow
 * instance. It links to the previous task and step, names the flow by id and by code, and points
 * to the business record. It also holds the sender and receiver and the times the task was sent,
 * received, opened and finished, and carries the applicant, topic, title and remark alongside.
 * myStatus is filled per user rather than read from the table. Lombok @Data here has no
 * @EqualsAndHashCode(callSuper = false), so its equals and hashCode use only the fields declared
 * in this class.
 */
package com.zt.modules.workflow.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * 工作流任务WF_RUN_TASK
 *
 */
@Data
@ApiModel("工作流任务WF_RUN_TASK")
@TableName("WF_RUN_TASK")
public class WfRunTask extends CompanyEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "流程实例ID")
    private Long instanceId;
    /**
     * prevId and prevStepId point back to the task and step this one followed, apart from this
     * task's own stepId.
     */
    @ApiModelProperty(value = "上一任务ID")
    private Long prevId;
    @ApiModelProperty(value = "上一步骤ID")
    private Long prevStepId;
    @ApiModelProperty(value = "流程ID")
    private Long flowId;
    @ApiModelProperty(value = "流程编码")
    private String flowCode;
    @ApiModelProperty(value = "步骤ID")
    private Long stepId;
    @ApiModelProperty(value = "步骤名称")
    private String stepName;
    @ApiModelProperty(value = "步骤编码")
    private String stepMarker;
    @ApiModelProperty(value = "步骤运行位置")
    private String stepSite;
    @ApiModelProperty(value = "是否已导出")
    private Integer hasOut;
    /**
     * bizId is a Long and bizGroupId a String, so code that compares or joins the two cannot treat
     * them alike.
     */
    @ApiModelProperty(value = "业务ID")
    private Long bizId;
    @ApiModelProperty(value = "业务分组ID")
    private String bizGroupId;
    @ApiModelProperty(value = "分拨组ID")
    private Long groupId;
    @ApiModelProperty(value = "分拨组ID2")
    private Long groupId2;
    @ApiModelProperty(value = "发送人ID")
    private Long senderId;
    @ApiModelProperty(value = "发送人")
    private String senderName;
    /**
     * These are java.util.Date values, so each holds a time of day as well as a date.
     */
    @ApiModelProperty(value = "发送时间")
    private Date senderTime;
    @ApiModelProperty(value = "接收人ID")
    private Long receiveId;
    @ApiModelProperty(value = "接收人")
    private String receiveName;
    @ApiModelProperty(value = "接收时间")
    private Date receiveTime;
    @ApiModelProperty(value = "打开时间")
    private Date openTime;
    @ApiModelProperty(value = "完成时间")
    private Date finishTime;
    @ApiModelProperty(value = "完成时间2")
    private Date finishTime2;
    /**
     * 0 dispatched, 1 sent back, 10 closed by a refusal, 20 passed, 100 flow finished.
     */
    @ApiModelProperty(value = "状态")
    private Integer status;
    @ApiModelProperty(value = "申请人ID")
    private Long applyUserId;
    @ApiModelProperty(value = "申请人")
    private String applyUser;
    @ApiModelProperty(value = "申请时间")
    private Date applyTime;
    @ApiModelProperty(value = "主题")
    private String topic;
    @ApiModelProperty(value = "标题")
    private String title;
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * Computed by WorkflowService.getFlowStepStatus for the current user; not a column.
     */
    @ApiModelProperty(value = "当前用户的步骤状态")
    @TableField(exist = false)
    private Integer myStatus;
}
