package com.zt.common.validator.group;

/**
 * 新增校验 Group
 *
 */
public interface AddGroup {
}
