package com.zt.common.validator.group;

import javax.validation.GroupSequence;

/**
 * 新增、修改 共用校验
 *
 */
@GroupSequence({AddGroup.class, UpdateGroup.class})
public interface Group {
}
