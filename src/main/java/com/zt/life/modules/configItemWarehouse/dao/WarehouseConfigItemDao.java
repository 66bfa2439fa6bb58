/*
 * MyBatis mapper for entered config items, adding project-scoped list and lookup queries to the
 * BaseDao methods, with their SQL kept in the mapper definitions.
 */
package com.zt.life.modules.configItemWarehouse.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 配置项入库明细
 *
 */
@Mapper
public interface WarehouseConfigItemDao extends BaseDao<WarehouseConfigItem> {
    List<WarehouseConfigItem> getList(Map<String,Object> params);
    /**
     * srcIds is the comma-joined string of source ids the caller builds, e.g. "11, 12".
     */
    List<WarehouseConfigItem> itemList(Long projectId, String srcIds);

    List<WarehouseConfigItem> selectList(Long projectId, String ids, String libraryType);

    /**
     * Returns one object, so the query must match at most one row per project and source id.
     */
    WarehouseConfigItem getBySrc(Long projectId, Long srcId);
}
