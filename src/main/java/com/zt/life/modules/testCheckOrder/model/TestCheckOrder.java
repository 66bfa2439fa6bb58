/*
 * Entity mapped through MyBatis-Plus to the test_check_order table, recording one check: who
 * examined it and when, the problem found, how it was handled and verified, and the configuration
 * item it belongs to. Common columns come from BusiEntity, and Lombok generates the accessors. The
 * three dates serialize to JSON as yyyy-MM-dd, which drops the time of day.
 */
package com.zt.life.modules.testCheckOrder.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 检查单
 */
@TableName("test_check_order")
@Data
public class TestCheckOrder extends BusiEntity {

    /**
     * Fixed serial version for Java serialization of this entity.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("项目ID")
    private Long projectId;
    /**
     * 配置项入库/变更单ID
     */
    @ApiModelProperty("配置项入库/变更单ID")
    private Long configOrderId;
    /**
     * 配置项id
     */
    @ApiModelProperty("配置项ID")
    private Long configItemId;

    /**
     * 配置项类型
     */
    @ApiModelProperty("配置项类型")
    private String pageCode;

    /**
     * 编号
     */
    @ApiModelProperty("编号")
    private String code;

    /**
     * 检查人
     */
    @ApiModelProperty("检查人")
    private String examiner;

    /**
     * 检查时间
     */
    @ApiModelProperty("检查时间")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date examDate;

    /**
     * 问题描述
     */
    @ApiModelProperty("问题描述")
    private String problemDescription;

    /**
     * 问题处理
     */
    @ApiModelProperty("问题处理")
    private String problemProcess;

    /**
     * 处理人
     */
    @ApiModelProperty("处理人")
    private String processor;

    /**
     * 处理人id
     */
    @ApiModelProperty("处理人ID")
    private Long processorId;
    /**
     * 处理日期
     */
    @ApiModelProperty("处理日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date processDate;

    /**
     * 验证人
     */
    @ApiModelProperty("验证人")
    private String verifier;

    /**
     * 验证人id
     */
    @ApiModelProperty("验证人ID")
    private String verifierId;
    /**
     * 验证日期
     */
    @ApiModelProperty("验证日期")
    @JsonFormat(pattern = "yyyy-MM-dd")
    private Date verifyDate;
    /**
     * 年份
     */
    @ApiModelProperty("年份")
    private String year;

    /**
     * With exist = false this field is left out of inserts, updates and the default select, so it
     * stays null unless a query or caller sets it.
     */
    @TableField(exist = false)
    @ApiModelProperty("项目标识")
    private String softwareIdentity;

    /**
     * 项目名称
     */
    @TableField(exist = false)
    @ApiModelProperty("项目名称")
    private String softwareName;

}
