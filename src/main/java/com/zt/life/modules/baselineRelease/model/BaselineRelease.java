/*
 * Maps one row of the baseline_release table through MyBatis-Plus. Each row is a project's
 * baseline release record: type, name, version, publisher and publish date, and the department's
 * opinion and sign-off. Lombok's @Data supplies accessors and equality. softwareName has no column
 * and is only carried alongside the row. Both dates are written to JSON as yyyy-MM-dd, so any time
 * of day is dropped in responses.
 */
package com.zt.life.modules.baselineRelease.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 基线发布对象 baseline_release
 *
 */
@Data
@TableName("baseline_release")
public class BaselineRelease extends BusiEntity {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding or removing fields does not by itself break deserialization.
     */
    private static final long serialVersionUID = 1L;

    /** 项目ID */
    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    /** 基线发布编号 */
    @ApiModelProperty(value = "基线发布编号")
    private String code;

    /** 页面标识 */
    @ApiModelProperty(value = "页面标识")
    private String pageCode;

    /** 基线类型 */
    @ApiModelProperty(value = "基线类型")
    private String baselineType;

    /** 基线名称 */
    @ApiModelProperty(value = "基线名称")
    private String baselineName;

    /** 项目名称 */
    @TableField(exist = false)
    @ApiModelProperty(value = "项目名称")
    private String softwareName;

    /** 基线版本 */
    @ApiModelProperty(value = "基线版本")
    private String baselineVersion;

    /** 备注 */
    @ApiModelProperty(value = "备注")
    private String remark;

    /** 发布人 */
    @ApiModelProperty(value = "发布人")
    private String publisher;

    /** 发布人ID */
    @ApiModelProperty(value = "发布人ID")
    private Long publisherId;

    /** 发布时间 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "发布时间")
    private Date publishDate;

    /** 部门意见 */
    @ApiModelProperty(value = "部门意见")
    private String departOpinion;

    /** 部门签字 */
    @ApiModelProperty(value = "部门签字")
    private String departSign;

    /** 签字ID */
    @ApiModelProperty(value = "签字ID")
    private Long signId;

    /** 签字日期 */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @ApiModelProperty(value = "签字日期")
    private Date signDate;

    /** 年份 */
    @ApiModelProperty(value = "年份")
    private String year;

    /**
     * Lombok's generated equals calls this, so a BaselineRelease only compares equal to another
     * BaselineRelease or a subclass, keeping equality symmetric.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BaselineRelease;
    }
}
