/*
 * Registration entity holding a username and a real name; equality ignores inherited BaseEntity
 * fields because callSuper is false.
 */
package com.zt.life.sys.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户注册
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysUserReg extends BaseEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("用户名")
	private String username;

	@ApiModelProperty("姓名")
	private String realName;
}
