/*
 * Maps one test-environment record to the "environ" table through MyBatis-Plus, adding to the
 * common columns inherited from BusiEntity. Lombok's @Data generates the accessors. The fields
 * marked exist = false are not columns: they hold display values that MyBatis-Plus leaves out of
 * its generated statements.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * <p>
 * 测试环境
 * </p>
 *
 */
@Data
@TableName(value = "environ")
public class Environ extends BusiEntity {

    /**
     * A fixed value keeps instances serialized before a recompile readable afterwards.
     */
    private static final long serialVersionUID = 1L;


    @ApiModelProperty("编号")
    private String code;

    @ApiModelProperty("项目ID")
    private Long projectId;

    @ApiModelProperty("硬软件资源")
    private String hardSoftwareRes;

    @ApiModelProperty("动态测试环境图")
    private String testEnvirontDiagram;

    @ApiModelProperty("环境差异性分析")
    private String environAnalysis;

    @ApiModelProperty("环境建立")
    private String environEstablish;

    @ApiModelProperty("环境建立人员")
    private String establishStaff;

    /**
     * Jackson writes and reads only the date part, so any time of day is lost in JSON.
     */
    @ApiModelProperty("环境建立日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date establishDate;

    @ApiModelProperty("环境确认")
    private String environConfirmat;

    @ApiModelProperty("环境确认人员")
    private String confirmatStaff;

    @ApiModelProperty("环境确认日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date confirmatDate;

    /**
     * Kept as a String column; isVirusScanStr below holds its display text separately.
     */
    @ApiModelProperty("是否进行环境病毒查杀")
    private String isVirusScan;

    @ApiModelProperty("病毒库版本")
    private String virusDatabaseVersion;

    @ApiModelProperty("年份")
    private String year;

    /**
     * Not a table column, so it stays null unless a custom query or code fills it.
     */
    @TableField(exist = false)
    @ApiModelProperty("专业实验室名称")
    private String agencyName;

    @TableField(exist = false)
    @ApiModelProperty("测试地点")
    private String site;

    @TableField(exist = false)
    @ApiModelProperty("被测软件")
    private String softwareName;

    @TableField(exist = false)
    @ApiModelProperty("版本")
    private String softwareIdentity;

    @TableField(exist = false)
    @ApiModelProperty("是否进行环境病毒查杀")
    private String isVirusScanStr;

}
