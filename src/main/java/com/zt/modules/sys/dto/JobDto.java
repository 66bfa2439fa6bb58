/*
 * Serializable carrier of a user's job that holds only the job id.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户职位
 */
@Data
@ApiModel("用户职位")
public class JobDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("职位ID")
    private Long id;
}
