/*
 * One checklist row of a test check order, stored in test_check_order_list and linked to its
 * parent order through checkOrderId.
 */
package com.zt.life.modules.testCheckOrder.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
* @Description: 测试检查单-清单 Entity
 */
@Data
@TableName("test_check_order_list")
@EqualsAndHashCode(callSuper = false)
public class TestCheckOrderList extends BusiEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * TestCheckOrderService.save fills this with the parent order's id before it inserts or
	 * updates the row.
	 */
	@ApiModelProperty("检查单ID")
	private Long checkOrderId;
	@ApiModelProperty("序号")
	private Integer no;
	@ApiModelProperty("主要检查内容")
	private String checkContent;
	/**
	 * Holds a dictionary value. The export replaces it in memory with its display text.
	 */
	@ApiModelProperty("检查结果")
	private String checkResult;
	@ApiModelProperty("备注")
	private String remark;

}
