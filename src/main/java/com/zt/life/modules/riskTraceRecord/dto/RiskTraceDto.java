/*
 * Groups a record ID, project ID and risk ID with the risk measure, project details, attachments,
 * and the trace record and item lists into one API transfer object, which is not a table entity.
 */
package com.zt.life.modules.riskTraceRecord.dto;

import com.zt.life.modules.project.model.Project;
import com.zt.life.modules.riskTraceRecord.model.RiskMeasure;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceItem;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceRecord;
import com.zt.life.sys.dto.OssDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class RiskTraceDto{

    private Long id;

    private Long projectId;

    private Long riskId;

    @ApiModelProperty(value = "风险措施")
    private RiskMeasure riskMeasure;

    @ApiModelProperty(value = "测试项目基本信息")
    private Project project;

    @ApiModelProperty(value = "附件")
    private OssDto files;

    @ApiModelProperty(value = "整合的列表")
    private List<RiskTraceRecord> riskList = new ArrayList<>();

    @ApiModelProperty(value = "整合的列表")
    private List<RiskTraceItem> itemList = new ArrayList<>();
}
