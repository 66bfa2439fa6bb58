/*
 * Node of one tree that mixes companies, departments and users, told apart by type 1, 2 or 3. pid
 * points at the parent node, and children starts as an empty list, so nodes can be added under it
 * directly.
 */
package com.zt.modules.sys.dto;

import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户部门树节点
 */
@Data
@ApiModel("用户部门树")
public class UserTreeDto implements TreeNode<UserTreeDto> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("ID")
    private Long id;

    @ApiModelProperty("上级ID")
    private Long pid;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("类型 1公司 2部门 3用户")
    private Integer type;

    @ApiModelProperty("下级节点")
    private List<UserTreeDto> children = new ArrayList<>();
}
