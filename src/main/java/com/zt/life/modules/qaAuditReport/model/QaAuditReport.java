/*
 * Stores one QA audit report as a row of the qa_audit_report table through MyBatis-Plus, with
 * Lombok's @Data generating getters, setters, equals and toString. It keeps the checker's part and
 * the supervisor's part of the report, each with a name, an ID and a date. It also carries two
 * display-only fields that are not saved.
 */
package com.zt.life.modules.qaAuditReport.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@TableName("qa_audit_report")
public class QaAuditReport extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("项目ID")
    private Long projectId;

    @ApiModelProperty("编号")
    private String code;

    @ApiModelProperty("已完成的检查")
    private String completedCheck;

    @ApiModelProperty("qa总结")
    private String qaSummary;

    @ApiModelProperty("检查人")
    private String checker;

    @ApiModelProperty("检查人ID")
    private Long checkerId;

    /**
     * Jackson reads and writes this date as year-month-day text with no time part, and does the
     * same for superviseDate.
     */
    @ApiModelProperty("检查日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;

    @ApiModelProperty("监督人意见")
    private String supervisorOpinion;

    @ApiModelProperty("监督人签名")
    private String supervisorSign;

    @ApiModelProperty("监督人ID")
    private Long supervisorId;

    @ApiModelProperty("监督日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date superviseDate;

    @ApiModelProperty("年份")
    private String year;

    /**
     * Because of exist = false, MyBatis-Plus leaves this field and the next one out of the SQL it
     * generates. They are never saved and stay null unless other code sets them.
     */
    @TableField(exist = false)
    @ApiModelProperty("项目标识")
    private String softwareName;

    @TableField(exist = false)
    @ApiModelProperty("项目名称")
    private String softwareIdentity;
}
