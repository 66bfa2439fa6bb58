/*
 * Entity that MyBatis-Plus maps to the config_audit_report table, adding report number, auditor,
 * audit date and year to the shared business entity base.
 */
package com.zt.life.modules.configAuditReport.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

@Data
@TableName("config_audit_report")
public class ConfigAuditReport extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    @ApiModelProperty(value = "编号")
    private String code;

    @ApiModelProperty(value = "审核人")
    private String auditor;

    @ApiModelProperty(value = "审核人ID")
    private Long auditorId;

    /**
     * Jackson writes and reads this as a date-only string, so any time of day is dropped in JSON.
     */
    @ApiModelProperty(value = "审核时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date auditorDate;

    /**
     * The year is stored as a String, not as a number.
     */
    @ApiModelProperty(value = "年份")
    private String year;

    /**
     * With exist set to false, MyBatis-Plus leaves this out of its generated SQL, so it stays null
     * unless something else sets it; the name field below works the same way.
     */
    @ApiModelProperty(value = "项目标识")
    @TableField(exist = false)
    private String softwareIdentity;

    @ApiModelProperty(value = "项目名称")
    @TableField(exist = false)
    private String softwareName;
}
