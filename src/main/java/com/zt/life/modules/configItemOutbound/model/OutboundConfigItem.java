/*
 * Holds one configuration item line of an outbound request, mapped to the
 * config_item_outbound_detail table.
 */
package com.zt.life.modules.configItemOutbound.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 出库配置项
 */
@Data
@TableName("config_item_outbound_detail")
public class OutboundConfigItem extends BusiEntity {

    private static final long serialVersionUID = 1L;

    /**
     * ID of the stored item detail that this line takes out.
     */
    @ApiModelProperty(value = "配置项明细ID")
    private Long warehouseDetailId;

    /**
     * Links this line to the ConfigItemOutbound row it belongs to, so one request can hold many
     * detail lines.
     */
    @ApiModelProperty(value = "出库单ID")
    private Long outboundId;

    @ApiModelProperty(value = "项目工程ID")
    private Long projectId;

    @ApiModelProperty(value = "检查单ID")
    private Long checkId;

    /**
     * Type code of the stored detail this item came from, kept as text.
     */
    @ApiModelProperty(value = "入库明细类型")
    private String pageCode;

    @ApiModelProperty(value = "序号")
    private Integer no;

    @ApiModelProperty(value = "入库状态")
    private Integer status;

    @ApiModelProperty(value = "配置项名称")
    private String itemName;

    @ApiModelProperty(value = "配置项标识")
    private String itemIdentify;

    @ApiModelProperty(value = "版本")
    private String version;

    @ApiModelProperty(value = "密级")
    private String secretClass;

    @ApiModelProperty(value = "出库选择")
    private Long selectId;
}
