/*
 * MyBatis mapper for QA audit rows, combining the BaseDao methods with getList, a list query whose
 * criteria arrive in a parameter map.
 */
package com.zt.life.modules.configItemWarehouse.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * QA审核
 *
 */
@Mapper
public interface WarehouseQaAuditDao extends BaseDao<WarehouseQaAudit> {
    List<WarehouseQaAudit> getList(Map<String,Object> params);
}
