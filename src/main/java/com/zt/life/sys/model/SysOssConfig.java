/*
 * Maps a row of SYS_OSS_CONFIG that describes one upload field within a business module and field
 * group: allowed types and suffixes, size cap, file count, sort order and whether an upload is
 * required. Lombok's equals and hashCode compare only these fields and ignore CompanyEntity's.
 */
package com.zt.life.sys.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.zt.common.entity.CompanyEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 文件上传配置表
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = false)
@TableName("SYS_OSS_CONFIG")
public class SysOssConfig extends CompanyEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("模块分类")
	private String busiType;

	@ApiModelProperty("模块名称")
	private String busiTypeName;

	@ApiModelProperty("字段所属分组")
	private String busiFieldGroup;

	@ApiModelProperty("字段")
	private String busiField;

	@ApiModelProperty("字段名称")
	private String busiFieldName;

	@ApiModelProperty("可上传文件类型")
	private String accept;

	@ApiModelProperty("可上传文件后缀")
	private String fileTypes;

	/**
	 * The limit is in megabytes and held as a BigDecimal, so a fractional limit such as 0.5 MB can
	 * be stored.
	 */
	@ApiModelProperty("文件大小限制（MB）")
	private BigDecimal fileSize;

	@ApiModelProperty("文件个数")
	private Integer fileLimit;

	@ApiModelProperty("排序")
	private Integer sort;

	@ApiModelProperty("是否必填")
	private Boolean isRequired;
}
