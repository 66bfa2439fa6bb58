/*
 * File record for the extended storage: name, extension, size in KB, URL, level, sort, status, the
 * owning business type, id and field, the channel, and a path relative to the extended storage
 * directory. Unlike SysOss, it extends BaseEntity and has no display names for the business type
 * or field.
 */
package com.zt.modules.oss.model;

import com.zt.common.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文件上传(扩展存储)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class QdSysOss extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件名称")
    private String name;

    @ApiModelProperty("文件类型(扩展名)")
    private String type;

    @ApiModelProperty("文件大小(KB)")
    private Double size;

    @ApiModelProperty("URL地址")
    private String url;

    @ApiModelProperty("级别")
    private Integer level;

    @ApiModelProperty("排序")
    private Integer sort;

    /**
     * Uses the OssStatus codes, where 0 is TEMPORARY and 1 is PERMANENT.
     */
    @ApiModelProperty("状态  0：临时  1：正式")
    private Integer status;

    @ApiModelProperty("业务类型")
    private String busiType;

    @ApiModelProperty("业务ID")
    private Long busiId;

    @ApiModelProperty("业务字段")
    private String busiField;

    @ApiModelProperty("存储渠道")
    private String channel;

    @ApiModelProperty("存储路径(相对扩展存储目录)")
    private String path;
}
