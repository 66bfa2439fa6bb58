/*
 * Serializable product tree node sent to clients; children nest the same type, so one object
 * carries a whole subtree, and the id is held as text rather than a number.
 */
package com.zt.life.core.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 产品树节点
 */
@Data
public class ProductDto implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("id")
    private String id;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("级别")
    private String level;
    @ApiModelProperty("是否有寿命件数据")
    private Integer hasNotData;
    @ApiModelProperty("子节点")
    private List<ProductDto> children;
}
