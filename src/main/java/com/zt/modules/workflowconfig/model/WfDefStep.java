package com.zt.modules.workflowconfig.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 工作流步骤wf_def_step
 *
 */
@Data
@ApiModel("工作流步骤")
@TableName("wf_def_step")
public class WfDefStep extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "流程定义ID")
    private Long wfDefId;

    @ApiModelProperty(value = "步骤名称")
    private String name;

    /**
     * A primitive, so WorkflowService's == and != comparisons compare values.
     */
    @ApiModelProperty(value = "步骤序号")
    private int stepNo;

    @ApiModelProperty(value = "步骤编码")
    private String stepMarker;

    /**
     * 0 a step of the main line; other values (for example copy steps) end without a next step.
     */
    @ApiModelProperty(value = "步骤类型")
    private Integer stepType;

    @ApiModelProperty(value = "步骤运行位置")
    private String stepSite;

    @ApiModelProperty(value = "任务标题")
    private String stepTitle;

    /**
     * br (the step's approver users), pall/zrr/csr/shr/pzr (users named by the business row),
     * sqr (the applicant); anything else: the step's approver roles.
     */
    @ApiModelProperty(value = "任务分组")
    private String taskGroup;

    @ApiModelProperty(value = "是否会签")
    private Integer isCounterSign;

    @ApiModelProperty(value = "是否可以驳回")
    private Integer canRefuse;

    @ApiModelProperty(value = "审批用户ID，逗号分隔")
    private String approverIds;

    @ApiModelProperty(value = "审批角色ID，逗号分隔")
    private String approverRoleIds;

    @ApiModelProperty(value = "是否限制本单位部门")
    private Integer isSelfDept;

    @ApiModelProperty(value = "通过时执行的SQL")
    private String updateSql;

    @ApiModelProperty(value = "撤回时执行的SQL")
    private String recallSql;

    @ApiModelProperty(value = "后续流程编码")
    private String nextFlows;

    @ApiModelProperty(value = "依赖流程编码")
    private String preFlows;

    @ApiModelProperty(value = "抄送步骤编码")
    private String copyTo;

    /**
     * Filled only in the approver user / role lists of a step, where a row is a user or a role.
     */
    @ApiModelProperty(value = "用户名")
    @TableField(exist = false)
    private String userName;

    @ApiModelProperty(value = "姓名")
    @TableField(exist = false)
    private String realName;

    @ApiModelProperty(value = "角色名称")
    @TableField(exist = false)
    private String roleName;
}
