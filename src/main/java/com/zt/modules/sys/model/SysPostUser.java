/*
 * Links one user to one post as a pair of ids. Lombok adds an empty constructor and one that takes
 * postId and then userId, in field order, so a link row can be built in one call.
 */
package com.zt.modules.sys.model;

import com.zt.common.entity.PlatformEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 用户岗位
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("用户岗位")
public class SysPostUser extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("岗位ID")
    private Long postId;

    @ApiModelProperty("用户ID")
    private Long userId;
}
