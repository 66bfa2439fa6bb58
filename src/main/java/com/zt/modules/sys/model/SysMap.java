/*
 * Generic link between two ids, told apart by a type string. It declares its own delete flag,
 * where 0 is kept and 1 is deleted, and its own audit fields: creator, createDate, updater and
 * updateDate.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 关联映射
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("关联映射")
public class SysMap extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("映射类型")
    private String type;

    @ApiModelProperty("主ID")
    private Long mainId;

    @ApiModelProperty("子ID")
    private Long subId;

    @ApiModelProperty("删除标识 0未删除 1删除")
    private Integer isDelete;

    private Long creator;

    private Date createDate;

    private Long updater;

    private Date updateDate;
}
