package com.zt.modules.workflowconfig.dto;

import lombok.Data;

/**
 * A role that approves a flow's steps and the flow's menu (roleId, menuId), with the existing
 * role-menu link (id2, menuId2) when there is one.
 */
@Data
public class FlowMenuDto {
    private String roleId;
    private String menuId;
    private String menuId2;
    private Long id2;
}
