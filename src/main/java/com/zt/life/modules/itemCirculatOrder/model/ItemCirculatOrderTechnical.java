/*
 * Entity for table item_circulat_order_technical, one row per technical-material entry of an item
 * circulation order, linked by circulatOrderId. Every field except files is a stored column.
 */
package com.zt.life.modules.itemCirculatOrder.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 物品流转单技术资料(ItemCirculatOrderTechnical)表实体类
 *
 */
@Data
@TableName("item_circulat_order_technical")
public class ItemCirculatOrderTechnical extends BusiEntity {
    //序列化
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "物品流转单ID")
    private Long circulatOrderId;

    @ApiModelProperty(value = "序号")
    private Integer no;

    @ApiModelProperty(value = "技术资料名称")
    private String name;

    @ApiModelProperty(value = "标识")
    private String identify;

    @ApiModelProperty(value = "版本")
    private String version;

    @ApiModelProperty(value = "密级")
    private String secretClass;

    @ApiModelProperty(value = "介质")
    private String medium;

    @ApiModelProperty(value = "数量")
    private String amount;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * exist = false keeps this out of MyBatis-Plus SQL; the service loads it from OSS on read and
     * hands it to updateOss on save.
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "附件")
    private OssDto files;
}
