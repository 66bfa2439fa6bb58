/*
 * Acts as the MyBatis mapper for sync configs, adding a parameter-map list query and a table-name
 * query to the inherited BaseDao operations.
 */
package com.zt.life.sync.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sync.model.SyncConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 同步配置
 *
 */
@Mapper
public interface SyncConfigDao  extends BaseDao<SyncConfig> {
    List<SyncConfig> getList(Map<String, Object> params);

    List<String> getTableNameList();
}
