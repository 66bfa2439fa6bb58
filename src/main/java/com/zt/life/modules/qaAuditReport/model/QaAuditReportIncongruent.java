/*
 * Maps one nonconforming item of a QA audit report onto the qa_audit_report_incongruent table
 * through MyBatis-Plus, with Lombok's @Data generating the accessors. Each row points to its
 * report through reportId and to a project through projectId.
 */
package com.zt.life.modules.qaAuditReport.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@TableName("qa_audit_report_incongruent")
public class QaAuditReportIncongruent extends BusiEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the id of the QaAuditReport that owns this item, so one report can have many items.
     */
    @ApiModelProperty("报告ID")
    private Long reportId;

    @ApiModelProperty("项目工程ID")
    private Long projectId;

    @ApiModelProperty("序号")
    private Integer no;

    @ApiModelProperty("不符合项单号")
    private String oddNum;

    @ApiModelProperty("不符合项描述")
    private String notTrueDescribe;

    @ApiModelProperty("所属工作产品/过程")
    private String workProcess;

    @ApiModelProperty("发现阶段")
    private String discoveryPhase;

    @ApiModelProperty("责任人")
    private String chargePerson;

    @ApiModelProperty("状态")
    private String status;

    @ApiModelProperty("备注")
    private String remark;


}
