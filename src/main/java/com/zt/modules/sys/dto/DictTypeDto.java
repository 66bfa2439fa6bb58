/*
 * Serializable carrier of a dictionary type's id, type code and name. Its sort field holds the
 * largest sort among the type's data items, not the type's own position.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 字典类型及其字典数据的最大排序
 */
@Data
@ApiModel("字典类型")
public class DictTypeDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("字典类型ID")
    private Long dictTypeId;

    @ApiModelProperty("字典类型")
    private String dictType;

    @ApiModelProperty("字典名称")
    private String dictName;

    @ApiModelProperty("字典数据最大排序")
    private Integer sort;
}
