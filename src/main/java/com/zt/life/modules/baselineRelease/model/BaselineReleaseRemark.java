/*
 * Maps a row of baseline_release_remark: one entry linking a configuration item detail
 * (warehouseDetailId) to a baseline (baselineId), with its order number, item name and selected
 * data ID. The attached files travel in files, which has no column, so MyBatis-Plus neither reads
 * nor writes it.
 */
package com.zt.life.modules.baselineRelease.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.BusiEntity;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 基线发布备注信息对象 baseline_release_remark
 *
 */
@Data
@TableName("baseline_release_remark")
public class BaselineReleaseRemark extends BusiEntity {
    private static final long serialVersionUID = 1L;

    /** 项目ID */
    @ApiModelProperty(value = "项目ID")
    private Long projectId;

    /** 配置项明细ID */
    @ApiModelProperty(value = "配置项明细ID")
    private Long warehouseDetailId;

    /** 基线ID */
    @ApiModelProperty(value = "基线ID")
    private Long baselineId;

    /** 明细分类 */
    @ApiModelProperty(value = "明细分类")
    private String pageCode;

    /** 库类型 */
    @ApiModelProperty(value = "库类型")
    private String libraryType;

    /** 序号 */
    @ApiModelProperty(value = "序号")
    private Integer no;

    /** 配置项名称 */
    @ApiModelProperty(value = "配置项名称")
    private String itemName;

    /** 选择的数据ID */
    @ApiModelProperty(value = "选择的数据ID")
    private Long selectId;

    /** 附件 */
    @TableField(exist = false)
    @ApiModelProperty(value = "附件")
    private OssDto files;

    /**
     * The generated equals checks this, so only BaselineReleaseRemark instances can be equal to
     * one another.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof BaselineReleaseRemark;
    }
}
