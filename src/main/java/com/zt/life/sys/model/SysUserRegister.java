/*
 * Registration entity holding a username and a password; equality compares only these two fields,
 * not inherited ones, since callSuper is false.
 */
package com.zt.life.sys.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 注册用户
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysUserRegister extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("用户名")
	private String username;

	@ApiModelProperty("密码")
	private String password;
}
