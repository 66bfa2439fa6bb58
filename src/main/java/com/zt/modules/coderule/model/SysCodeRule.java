/*
 * Holds one sys_code_rule row, which the service turns into the next code. codeRule is the
 * template, tableName and codeFieldName say where existing codes are searched, and noByteNum sets
 * the sequence width.
 */
package com.zt.modules.coderule.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=false)
@TableName("sys_code_rule")
public class SysCodeRule extends BusiEntity {
    private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "")
    private String funCode;

	@ApiModelProperty(value = "")
    private String name;

	@ApiModelProperty(value = "")
    private String codeRule;

	@ApiModelProperty(value = "")
    private String tableName;

	@ApiModelProperty(value = "")
    private String codeFieldName;

	/**
	 * This width is used both for the underscore run that marks the sequence slot and for
	 * zero-padding the new number.
	 */
	@ApiModelProperty(value = "")
    private Integer noByteNum;

	@ApiModelProperty(value = "")
    private String remark;

}
