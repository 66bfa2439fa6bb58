/*
 * Serializable result of a product node search: the node id, its name prefixed with the parent
 * path, and the comma-separated ids of its ancestors.
 */
package com.zt.life.core.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 产品节点搜索结果
 */
@Data
public class SearchNodesDto implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("节点id")
    private Long id;
    @ApiModelProperty("名称(含上级路径)")
    private String name;
    @ApiModelProperty("上级节点id, 逗号分隔")
    private String groups;
}
