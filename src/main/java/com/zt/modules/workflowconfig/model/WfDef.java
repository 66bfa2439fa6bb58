package com.zt.modules.workflowconfig.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 工作流定义wf_def
 *
 */
@Data
@ApiModel("工作流定义")
@TableName("wf_def")
public class WfDef extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "流程编码")
    private String code;

    @ApiModelProperty(value = "流程名称")
    private String name;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * SELECT returning the BizInfoDto row of a business id; ${bizId} is replaced as text.
     */
    @ApiModelProperty(value = "业务SQL")
    private String bizSql;

    @ApiModelProperty(value = "流程图JSON")
    private String diagram;

    /**
     * "3" marks a single-item flow.
     */
    @ApiModelProperty(value = "流程类型")
    private String type;

    @ApiModelProperty(value = "状态")
    private String status;

    /**
     * The menu that refreshFlowMenu grants to the roles approving the flow's steps.
     */
    @ApiModelProperty(value = "流程菜单ID")
    private Long menuId;
}
