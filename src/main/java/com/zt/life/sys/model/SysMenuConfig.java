/*
 * Maps a row of SYS_MENU_CONFIG that stores, for one menu id, a display level and four
 * level-association flags. hasSystemTree is marked exist = false, so MyBatis-Plus leaves it out of
 * SQL and it lives only on the object. Lombok's equals and hashCode skip the PlatformLogEntity
 * fields.
 */
package com.zt.life.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.PlatformLogEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 菜单配置表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
@TableName("SYS_MENU_CONFIG")
public class SysMenuConfig extends PlatformLogEntity  {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("菜单id")
	private Long menuId;

	@ApiModelProperty("显示级别")
	private String showLevel;

	@ApiModelProperty("关联级别一")
	private Boolean hasOne;

	@ApiModelProperty("关联级别二")
	private Boolean hasTwo;

	@ApiModelProperty("关联级别三")
	private Boolean hasThree;

	@ApiModelProperty("关联级别四")
	private Boolean hasFour;

	/**
	 * 系统树 状态树
	 */
	@ApiModelProperty("关联级别四")
	@TableField(exist = false)
	private Boolean hasSystemTree;
	
}
