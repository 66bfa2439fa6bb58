/*
 * Carries one baseline release with its project data, checklist entries and workflow info as the
 * body for the baseline controller's getDto, insert and update.
 */
package com.zt.life.modules.baselineRelease.dto;

import com.zt.life.modules.baselineRelease.model.BaselineRelease;
import com.zt.life.modules.baselineRelease.model.BaselineReleaseRemark;
import com.zt.life.modules.project.model.Project;
import com.zt.modules.workflow.dto.FlowInfoDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * @Description:基线发布书接受对象
 */
@Data
public class BaselineDto {
    private Long id;
    private Long projectId;
    private String pageCode;
    private FlowInfoDto flowInfoDto;

    @ApiModelProperty("基线发布书")
    private BaselineRelease baseline;

    @ApiModelProperty("测试项目基本信息")
    private Project project;

    @ApiModelProperty("检查单列表")
    private List<BaselineReleaseRemark> remarkList=new ArrayList<>();
}
