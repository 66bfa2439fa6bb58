/*
 * Carries an attachment's metadata and URL as a serializable Lombok data object, with Swagger
 * annotations describing each property.
 */
package com.zt.core.oss.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 附件
 */
@Data
public class OssDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("id")
    private Long id;
    @ApiModelProperty("文件名")
    private String name;
    @ApiModelProperty("文件类型")
    private String type;
    /**
     * A Double rather than a Long, so fractional sizes are kept.
     */
    @ApiModelProperty("文件大小")
    private Double size;
    @ApiModelProperty("URL地址")
    private String url;
    @ApiModelProperty("密级")
    private Integer level;
    @ApiModelProperty("排序")
    private Integer sort;
    @ApiModelProperty("状态")
    private Integer status;
}
