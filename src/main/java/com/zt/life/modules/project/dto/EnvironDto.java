/*
 * Bundles one test environment with its project, agency info, attachments and image URL, plus
 * software, hardware and difference-analysis lists. Lombok @Data generates the accessors, and all
 * three lists start empty, so a new instance never exposes null lists.
 */
package com.zt.life.modules.project.dto;

import com.zt.life.modules.project.model.Environ;
import com.zt.life.modules.project.model.EnvironAnalysis;
import com.zt.life.modules.project.model.EnvironHardwareResources;
import com.zt.life.modules.project.model.EnvironSoftwareResources;
import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class EnvironDto {
    /**
     * Identifier of this bundle itself, separate from projectId and environId.
     */
    private Long id;
    private Long projectId;
    /**
     * Environment key kept alongside the full environ object.
     */
    private Long environId;
    @ApiModelProperty("测试环境建立确认")
    private Environ environ;
    @ApiModelProperty("测试项目基本信息")
    private Project project;
    @ApiModelProperty("测试机构信息")
    private TestAgencyInfo TestAgencyInfo;
    @ApiModelProperty("附件")
    private OssDto files;
    @ApiModelProperty("附件")
    private OssDto files2;
    @ApiModelProperty("图片URL")
    private String Url;
    @ApiModelProperty("软件资源")
    private List<EnvironSoftwareResources> softwareResourcesList=new ArrayList<>();
    @ApiModelProperty("硬件资源")
    private List<EnvironHardwareResources> hardwareResourcesList=new ArrayList<>();
    @ApiModelProperty("环境差异性分析")
    private List<EnvironAnalysis> environAnalysisList=new ArrayList<>();

}
