/*
 * Mail log entity that declares no data fields of its own beyond those inherited from BaseEntity.
 */
package com.zt.modules.message.model;

import com.zt.common.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 邮件日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysMailLog extends BaseEntity {
    private static final long serialVersionUID = 1L;
}
