/*
 * MyBatis-Plus entity for CORE_PRODUCT rows that also acts as a tree node: TreeNode's id and
 * parent id are backed by productId and parentProductId, children holds built subtrees, and clone
 * yields a childless copy. Fields marked exist = false are not columns, so MyBatis-Plus leaves
 * them out of inserts and updates.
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
 * @desc 产品数据
 */
@Data
@TableName("CORE_PRODUCT")
public class ZtProduct extends CompanyEntity implements TreeNode<ZtProduct>, Cloneable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty("记录id")
    private Long dataId;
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
    /**
     * Stored in column level2 rather than a column named level.
     */
    @ApiModelProperty("级别")
    @TableField("level2")
    private String level;
    @ApiModelProperty("级别名称")
    @TableField(exist = false)
    private String levelName;
    @ApiModelProperty("排序")
    private Integer sort;
    @ApiModelProperty("状态 0 无效 1 有效")
    @JsonIgnore
    private Integer status;
    @ApiModelProperty("版本号")
    private Integer version;
    /**
     * Each level (ship, system, subsystem, device) is referenced twice, by an id and by a product
     * id.
     */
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
    @ApiModelProperty("是否有寿命件数据")
    @TableField(exist = false)
    private Integer hasNotData;
    @ApiModelProperty("是否叶子节点")
    @TableField(exist = false)
    private Boolean leaf;
    @ApiModelProperty("是否叶子节点")
    @TableField(exist = false)
    private Boolean hasChildren;
    /**
     * Public and initialised to an empty list, so a freshly created node has no children rather
     * than null, and the mapper turns it into an empty DTO children list.
     */
    @ApiModelProperty("子产品")
    @TableField(exist = false)
    public List<ZtProduct> children = new ArrayList<>();
    @TableField(exist = false)
    private String modelName;
    @TableField(exist = false)
    private String shipName;
    @TableField(exist = false)
    private String sysName;
    @TableField(exist = false)
    private String subSysName;
    @TableField(exist = false)
    private String deviceName;

    @Override
    public ZtProduct clone() throws CloneNotSupportedException {
        ZtProduct ztProduct = (ZtProduct) super.clone();
        // super.clone copies fields shallowly, so without this the copy would share and grow the
        // original's children list.
        ztProduct.children = new ArrayList<ZtProduct>();
        return ztProduct;
    }

    /**
     * The TreeNode parent link is parentProductId, matching getId's use of productId rather than
     * dataId.
     */
    @Override
    public Long getPid() {
        return parentProductId;
    }

    @Override
    public void setPid(Long parentId) {
        this.parentProductId = parentId;
    }

    /**
     * The tree id used by getId and setId is productId, not dataId, so ids in built trees and DTOs
     * are productIds. setId also fills the inherited id field, which the id validation reads.
     */
    @Override
    public Long getId() {
        return productId;
    }

    @Override
    public void setId(Long id) {
        super.setId(id);
        this.productId = id;
    }

}
