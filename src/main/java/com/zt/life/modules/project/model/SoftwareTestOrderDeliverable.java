/*
 * MyBatis-Plus entity for software_test_order_deliverable rows, each a deliverable tied to one
 * test order through orderId.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 交付件
 */
@Data
@TableName("software_test_order_deliverable")
public class SoftwareTestOrderDeliverable extends BusiEntity {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("委托单ID")
    private Long orderId;

}
