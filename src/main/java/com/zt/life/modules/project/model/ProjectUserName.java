/*
 * Carries display names for the four staff roles that Project records. It has no @TableName, and
 * Lombok @Data supplies its accessors.
 */
package com.zt.life.modules.project.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 项目负责人等人员实体类
 */
@Data
public class ProjectUserName {
    @ApiModelProperty("项目负责人")
    private String projectLeaderName;
    @ApiModelProperty("项目测试人员")
    private String projectTestersName;
    @ApiModelProperty("项目审核人员")
    private String projectReviewerName;
    @ApiModelProperty("项目配置人员")
    private String projectConfigerName;
}
