/*
 * MyBatis mapper for tenants, adding a list query filtered by a parameter map.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysTenant;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 租户管理
 */
@Mapper
public interface SysTenantDao extends BaseDao<SysTenant> {

    List<SysTenant> getList(Map<String, Object> params);
}
