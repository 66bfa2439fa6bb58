/*
 * MyBatis-Plus entity for CORE_MODULE, a system or device node of a company-scoped tree; level is
 * stored in the level2 column, while pid and children are not stored and only carry the tree shape
 * in memory.
 */
package com.zt.life.core.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @desc 系统/设备
 */
@Data
@TableName("CORE_MODULE")
public class Module extends CompanyEntity implements TreeNode<Module> {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("编码")
    private String code;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("级别")
    @TableField("level2")
    private String level;
    @ApiModelProperty("类型(字典值)")
    private Integer type;
    @ApiModelProperty("父id")
    @TableField(exist = false)
    private Long pid;
    @ApiModelProperty("子节点")
    @TableField(exist = false)
    private List<Module> children = new ArrayList<>();
}
