/*
 * Row of SYS_NOTICE_USER linking one notice to one receiver, with a read status and a read time.
 * Setters chain through Lombok accessors, and equality ignores the fields inherited from
 * PlatformEntity.
 */
package com.zt.modules.message.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * <p>
 * 消息通知
 * </p>
 *
 */
@TableName("SYS_NOTICE_USER")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class SysNoticeUser extends PlatformEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 公告ID
     */
    private Long noticeId;

    /**
     * 接收者
     */
    @ApiModelProperty("接收者")
    private Long receiverId;

    /**
     * 阅读状态  0：未读  1：已读
     */
    @ApiModelProperty("阅读状态  0：未读  1：已读")
    private Integer status;


    /**
     * 阅读时间
     */
    @ApiModelProperty("阅读时间")
    private Date readDate;

    /**
     * Not a table column, so inserts and updates skip it; it holds a value only when code or a
     * query sets it for display.
     */
    @ApiModelProperty("接收者")
    @TableField(exist = false)
    private String receiverName;
}
