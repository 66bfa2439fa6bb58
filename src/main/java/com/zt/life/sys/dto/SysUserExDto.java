/*
 * SysUser extended with roles text for display; equality compares only roles, since callSuper is
 * false.
 */
package com.zt.life.sys.dto;

import com.zt.core.sys.model.SysUser;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户扩展信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysUserExDto extends SysUser {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("角色")
	private String roles;
}
