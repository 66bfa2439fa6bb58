/*
 * Holds one workflow step's display data; Lombok @Data generates its accessors.
 */
package com.zt.modules.workflow.dto;

import java.util.Map;

import lombok.Data;

/**
 * 客户端解析流程记录Dto
 *
 */
@Data
public class QueryWfInfoDto {
    Long wfStepId;
    String stepName;//名称
    Integer isCounterSign;// 会签
    Integer canRefuse;//  可以拒绝
    String approverIds;//下一步审批人
    Integer activeStep;
    Integer isMyStep;
    Integer isFirstStep; // 是否是第一步
    Integer isFinallyStep; // 是否是最后一步
    /**
     * An array of string-to-string maps, not a List.
     */
    Map<String, String>[] list;
}
