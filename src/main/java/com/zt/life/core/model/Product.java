/*
 * MyBatis-Plus entity for CORE_PRODUCT nodes of a company-scoped product tree. Each record has a
 * dataId and a separate tree productId, and it links upward through parentProductId and the
 * parentProductIds string; getPid and setPid expose parentProductId as the tree parent link. The
 * fields marked as not stored (productIds, projectId, hasNotData, hasChildren, children) are
 * filled in memory. ProductMapperImpl reads children when nodes go to clients.
 */
package com.zt.life.core.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zt.common.entity.CompanyEntity;
import com.zt.common.entity.TreeNode;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * @desc 产品节点
 */
@Data
@TableName("CORE_PRODUCT")
public class Product extends CompanyEntity implements TreeNode<Product>, Cloneable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("记录id")
    private Long dataId;
    /**
     * JsonIgnore keeps this field, the parent links and status out of any JSON output, although
     * they remain stored columns.
     */
    @ApiModelProperty("树形id")
    @JsonIgnore
    private Long productId;
    @ApiModelProperty("树形父id")
    @JsonIgnore
    private Long parentProductId;
    @ApiModelProperty("父id集合")
    @JsonIgnore
    private String parentProductIds;
    @ApiModelProperty("编码")
    private String code;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("级别")
    @TableField("level2")
    private String level;
    @ApiModelProperty("排序")
    private Integer sort;
    @ApiModelProperty("状态 0 无效 1 有效")
    @JsonIgnore
    private Integer status;
    @ApiModelProperty("版本号")
    private Integer version;
    @ApiModelProperty("X号")
    private Long shipId;
    @ApiModelProperty("X号")
    private Long shipProductId;
    @ApiModelProperty("系统编号")
    private Long sysId;
    @ApiModelProperty("系统编号")
    private Long sysProductId;
    @ApiModelProperty("分系统编号")
    private Long subSysId;
    @ApiModelProperty("分系统编号")
    private Long subSysProductId;
    @ApiModelProperty("设备编号")
    private Long deviceId;
    @ApiModelProperty("设备编号")
    private Long deviceProductId;
    @ApiModelProperty("型号及最新工程的产品id")
    @TableField(exist = false)
    private String productIds;
    @ApiModelProperty("最新工程id")
    @TableField(exist = false)
    private Long projectId;
    @ApiModelProperty("是否有寿命件数据")
    @TableField(exist = false)
    private Integer hasNotData;
    @ApiModelProperty("是否有子节点")
    @TableField(exist = false)
    private Boolean hasChildren;
    @ApiModelProperty("子产品")
    @TableField(exist = false)
    private List<Product> children = new ArrayList<>();

    @Override
    public Product clone() throws CloneNotSupportedException {
        // Every field except children keeps the original's value, ids included, so a copy saved as
        // is would repeat the same dataId and productId.
        Product product = (Product) super.clone();
        // super.clone is shallow: the copy gets its own empty children list.
        product.children = new ArrayList<Product>();
        return product;
    }

    /**
     * The tree parent link is parentProductId.
     */
    @Override
    public Long getPid() {
        return parentProductId;
    }

    /**
     * setPid writes the same field that getPid reads, so the parent seen by generic tree code and
     * parentProductId never differ.
     */
    @Override
    public void setPid(Long parentId) {
        this.parentProductId = parentId;
    }
}
