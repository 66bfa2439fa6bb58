/*
 * Acts as the MyBatis mapper for the table rows linked to sync configs. It adds list queries that
 * take a parameter map, a query that returns a list of strings, and a lookup that takes a list of
 * config ids.
 */
package com.zt.life.sync.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sync.model.SyncConfigTables;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SyncConfigTableDao extends BaseDao<SyncConfigTables> {
    List<SyncConfigTables> getList(Map<String, Object> params);

    List<SyncConfigTables> getDataList(Map<String, Object> params);

    List<String> getNoList(Map<String, Object> params);

    List<SyncConfigTables> getConfigIds(List<Long> ids);
}
