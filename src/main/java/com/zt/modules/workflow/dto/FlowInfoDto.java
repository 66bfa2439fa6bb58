package com.zt.modules.workflow.dto;

import lombok.Data;

/**
 * 流程启动DTO
 *
 */
@Data
public class FlowInfoDto {
	//业务表单唯一标识ID
	String id;
	//业务表单数据ID
	String bizId;
	//业务表单分组ID
	String bizGroupId;
	//流程提交类型
	String submitType;
	//流程路径上的连接线ID
	String flowCode;
	//流程路径上的审核节点
	String stepIdMark;
}
