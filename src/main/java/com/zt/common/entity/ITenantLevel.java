/*
 * Entity that exposes only a tenant id to get and set.
 */
package com.zt.common.entity;

public interface ITenantLevel {
    Long getTenantId();
    void setTenantId(Long tenantId);
}
