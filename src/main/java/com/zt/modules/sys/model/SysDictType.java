/*
 * Dictionary type that is also a tree node. pid links it to its parent, and children, which is not
 * a table column, collects its sub types. Lombok accessors are turned off for the two flags and
 * replaced by hand-written ones, so the fields keep their is prefix while the setters drop it.
 */
package com.zt.modules.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.zt.common.entity.TenantEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典类型
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel("字典类型")
public class SysDictType extends TenantEntity implements TreeNode<SysDictType> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("上级ID")
    private Long pid;

    @ApiModelProperty("字典类型")
    private String dictType;

    @ApiModelProperty("字典名称")
    private String dictName;

    @ApiModelProperty("排序")
    private Integer sort;

    /**
     * Booleans, so that an update that does not carry a flag leaves it as stored. The accessors are
     * isCanView and setCanView (JSON canView); the column is is_can_view.
     */
    @ApiModelProperty("租户是否可见")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean isCanView;

    /**
     * Follows the same pattern as isCanView: it is read through isCanOverload() and written
     * through setCanOverload(), since Lombok generates neither.
     */
    @ApiModelProperty("是否可重载")
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Boolean isCanOverload;

    @ApiModelProperty("下级字典类型")
    @TableField(exist = false)
    private List<SysDictType> children = new ArrayList<>();

    /**
     * Returns the Boolean as stored, so a flag that was never set comes back as null rather than
     * false.
     */
    public Boolean isCanView() {
        return isCanView;
    }

    public void setCanView(Boolean canView) {
        isCanView = canView;
    }

    public Boolean isCanOverload() {
        return isCanOverload;
    }

    public void setCanOverload(Boolean canOverload) {
        isCanOverload = canOverload;
    }
}
