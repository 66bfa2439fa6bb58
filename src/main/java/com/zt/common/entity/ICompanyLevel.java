/*
 * Entity bound to a company, which also carries a tenant id.
 */
package com.zt.common.entity;

public interface ICompanyLevel {
    Long getCompanyId();
    void setCompanyId(Long companyId);
    Long getTenantId();
    void setTenantId(Long tenantId);;
}
