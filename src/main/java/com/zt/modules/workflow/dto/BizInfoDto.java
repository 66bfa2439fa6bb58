package com.zt.modules.workflow.dto;

import java.util.Date;

import lombok.Data;

/**
 * 业务表单配置DTO
 *
 */
@Data
public class BizInfoDto {
    //唯一标示
    String id;
    //业务表单数据ID
    String bizId;
    //业务表单分组ID
    String bizGroupId;
    //业务表单主题
    String topic;
    /**
     * 申请人部门
     */
    String deptIds;
    //业务表单申请人ID
    Long applyUserId;
    //业务表单申请人
    String applyUser;
    //业务表单申请时间
    Date applyTime;
    //业务表单参数
    String param;
    String zrr;
    String csr;
    String shr;
    String pzr;
    String pall;
}
