/*
 * Menu tree node. pid links to the parent, type takes MenuType codes, permissions holds
 * comma-separated permission codes, and children gathers sub menus without being a table column.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.PlatformEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("菜单")
public class SysMenu extends PlatformEntity implements TreeNode<SysMenu> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("上级ID")
    private Long pid;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("菜单URL")
    private String url;

    @ApiModelProperty("授权(多个用逗号分隔，如：sys:user:list,sys:user:save)")
    private String permissions;

    /**
     * MenuType codes are 0 MENU, 1 BUTTON, 2 SYSTEM for top-level menus, and 3 PLATFORM for the
     * platform tenant's top-level menus.
     */
    @ApiModelProperty("类型 见MenuType")
    private Integer type;

    @ApiModelProperty("菜单图标")
    private String icon;

    @ApiModelProperty("排序")
    private Integer sort;

    @ApiModelProperty("是否显示 0否 1是")
    private Integer showMenu;

    /**
     * Starts as an empty list and is never read from or written to the table.
     */
    @ApiModelProperty("下级菜单")
    @TableField(exist = false)
    private List<SysMenu> children = new ArrayList<>();
}
