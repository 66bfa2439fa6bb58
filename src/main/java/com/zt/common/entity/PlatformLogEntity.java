/*
 * Extends BaseEntity with a creator id and a creation time. Both are marked for MyBatis-Plus fill
 * on insert only, never on update.
 */
package com.zt.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 平台日志字段：创建人、创建时间
 */
@Data
public class PlatformLogEntity extends BaseEntity {
    @ApiModelProperty("创建人")
    @TableField(fill = FieldFill.INSERT)
    private Long creator;

    @ApiModelProperty("创建时间")
    @TableField(fill = FieldFill.INSERT)
    private Date createDate;
}
