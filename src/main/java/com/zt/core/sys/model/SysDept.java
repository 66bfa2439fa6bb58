package com.zt.core.sys.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

/**
 * 部门（含单位）
 */
@Data
@TableName("sys_dept")
public class SysDept extends CompanyEntity implements TreeNode<SysDept>, Cloneable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("上级ID")
    private Long pid;
    @ApiModelProperty("所有上级ID，逗号分隔")
    private String pids;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("简称")
    private String shortName;
    @ApiModelProperty("编码")
    private String code;
    @ApiModelProperty("性质")
    private String nature;
    @ApiModelProperty("是否单位")
    @Getter(AccessLevel.NONE)
    private Boolean company;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("下级")
    @TableField(exist = false)
    private List<SysDept> children = new ArrayList<>();

    /**
     * A Boolean, so that an update that does not carry the flag leaves it as stored.
     */
    public Boolean isCompany() {
        return company;
    }

    /**
     * The copy gets its own (empty) children list, so building a tree from copies leaves the
     * original nodes untouched.
     */
    @Override
    public SysDept clone() throws CloneNotSupportedException {
        SysDept dept = (SysDept) super.clone();
        dept.setChildren(new ArrayList<>());
        return dept;
    }
}
