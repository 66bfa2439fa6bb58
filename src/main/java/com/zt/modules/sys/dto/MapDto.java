/*
 * Serializable link between two ids: its own id, a type string that says what kind of link it is,
 * the main id and the sub id. SysMap has these same four fields plus a delete flag and audit
 * fields.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 关联映射
 */
@Data
@ApiModel("关联映射")
public class MapDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    private Long id;

    @ApiModelProperty("映射类型")
    private String type;

    @ApiModelProperty("主ID")
    private Long mainId;

    @ApiModelProperty("子ID")
    private Long subId;
}
