/*
 * Bundles identifiers, statuses, dates, a workflow definition with its current step, a user and
 * business details into one mutable parameter object.
 */
package com.zt.modules.workflow.dto;

import com.zt.core.sys.model.SysUser;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode and toString for these package-private fields, so
 * classes in other packages reach them only through getters and setters.
 */
@Data
public class TaskParamDto {

    Long instanceId;

    Long preTaskId;

    Long prevStepId;

    Long bizId;

    Long groupId;

    Long groupId2;

    Integer status;

    Integer status2;

    Date eventDate;

    Date finishTime;

    WfDef wfDef;

    WfDefStep currentStep;

    SysUser user;

    BizInfoDto bizInfoDto;
}
