/*
 * Adds a department id to the company and tenant ids.
 */
package com.zt.common.entity;

public interface IBusiLevel extends ICompanyLevel {
    Long getDeptId();
    void setDeptId(Long deptId);
}
