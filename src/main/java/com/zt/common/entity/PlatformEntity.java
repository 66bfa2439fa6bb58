/*
 * Extends PlatformLogEntity with a soft-delete flag, the last updater and the update time, which
 * MyBatis-Plus fills on insert and update.
 */
package com.zt.common.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@Data
public class PlatformEntity extends PlatformLogEntity{
    @JsonIgnore
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private boolean isDelete;
    @JsonIgnore
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Long updater;
    /**
     * READ_ONLY means the time is written to JSON output but ignored when JSON is read in.
     */
    @ApiModelProperty("更新时间")
    @JsonProperty(access = JsonProperty.Access.READ_ONLY)
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateDate;

    @JsonIgnore
    public boolean isDelete() {
        return isDelete;
    }
}
