/*
 * Entity for one row of the software_test_order_measured table, tied to an order by orderId.
 * Lombok @Data generates its accessors.
 */
package com.zt.life.modules.project.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@TableName("software_test_order_measured")
public class SoftwareTestOrderMeasured extends BusiEntity {

    private static final long serialVersionUID = 1L;


    @ApiModelProperty("委托单ID")
    private Long orderId;

    @ApiModelProperty("序号")
    private Integer no;

    @ApiModelProperty("被测件名称")
    private String name;

    @ApiModelProperty("标识/版本")
    private String identify;

    @ApiModelProperty("是否被测件")
    private String isMeasured;

    /**
     * exist = false leaves this field out of the table mapping, so it travels on the object but is
     * never read from or written to a column.
     */
    @TableField(exist = false)
    @ApiModelProperty("是否被测件字符串")
    String isMeasuredStr;

}
