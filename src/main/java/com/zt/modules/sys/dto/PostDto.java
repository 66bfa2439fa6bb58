/*
 * Serializable carrier of a user's post that holds only the post id, the same shape as JobDto.
 */
package com.zt.modules.sys.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户岗位
 */
@Data
@ApiModel("用户岗位")
public class PostDto implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("岗位ID")
    private Long id;
}
