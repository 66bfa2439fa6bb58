/*
 * MyBatis mapper for CM audit rows: BaseDao supplies the shared methods and getList runs a query
 * filtered by a parameter map.
 */
package com.zt.life.modules.configItemWarehouse.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * CM审核
 *
 */
@Mapper
public interface WarehouseCmAuditDao extends BaseDao<WarehouseCmAudit> {
    List<WarehouseCmAudit> getList(Map<String,Object> params);
}
