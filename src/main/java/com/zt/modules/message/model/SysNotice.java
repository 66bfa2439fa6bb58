/*
 * Notice with a title, a status of draft (0) or sent (1), a receiver type, its receivers, the
 * sender and the send time.
 */
package com.zt.modules.message.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通知
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysNotice extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("标题")
    private String title;

    @ApiModelProperty("状态  0：草稿  1：发送")
    private Integer status;

    @ApiModelProperty("接收者类型")
    private Integer receiverType;

    /**
     * Stored form of the receivers, with ids joined by commas, such as "3,7".
     */
    @ApiModelProperty("接收者ID，逗号分隔")
    private String receiverIds;

    @ApiModelProperty("发送者")
    private Long senderId;

    @ApiModelProperty("发送时间")
    private Date sendDate;

    /**
     * Not a table column, so it is never persisted, and nothing in this class keeps it in step
     * with receiverIds.
     */
    @ApiModelProperty("接收者ID列表")
    @TableField(exist = false)
    private List<Long> receiverList;
}
