/*
 * Maps one row of COMM_DEFAULT_SHOW_CONFIG, which records whether a named column is shown on a
 * page for a user. The page is identified by route and code, and company fields are inherited from
 * CompanyEntity.
 */
package com.zt.defaultShowConfig.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 默认显示配置
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("COMM_DEFAULT_SHOW_CONFIG")
public class DefaultShowConfig extends CompanyEntity {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "页面路由")
    private String pageName;

    @ApiModelProperty(value = "页面编码")
    private String pageCode;

    @ApiModelProperty(value = "用户Id")
    private Long userId;

    @ApiModelProperty(value = "列名")
    private String columnName;

    @ApiModelProperty(value = "是否显示")
    private Boolean isShow;

    /**
     * exist = false keeps columnList out of the table mapping, and it starts as an empty list
     * rather than null.
     */
    @TableField(exist = false)
    private List<String> columnList = new ArrayList<>();

}
