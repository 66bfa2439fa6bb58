/*
 * Links one user to one job. The all-argument constructor takes jobId first and userId second,
 * following field order, so swapping the arguments links the wrong ids. The no-argument
 * constructor allows filling it through setters.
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
 * 用户职位
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("用户职位")
public class SysJobUser extends PlatformEntity {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("职位ID")
    private Long jobId;

    @ApiModelProperty("用户ID")
    private Long userId;
}
