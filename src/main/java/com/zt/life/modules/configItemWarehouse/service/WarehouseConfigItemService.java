/*
 * Service for configuration items in a warehousing order. It offers per-order lookup, project-wide
 * item lists filtered by a comma-separated id string, and lookup of the library copy of an item by
 * its source id.
 */
package com.zt.life.modules.configItemWarehouse.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.configItemWarehouse.dao.WarehouseConfigItemDao;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class WarehouseConfigItemService extends BaseService<WarehouseConfigItemDao,WarehouseConfigItem> {

    public List<WarehouseConfigItem> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * All items whose warehouse id matches the order, used when an existing order is loaded.
     */
    public List<WarehouseConfigItem> getList(Long warehouseId){
        Map<String, Object> params = new HashMap<>();
        params.put("warehouseId", warehouseId);
        return baseDao.getList(params);
    }

    /**
     * Returns project items for prefilling a new order; ids is the comma-joined source id string
     * built by the caller.
     */
    public List<WarehouseConfigItem> ConfigItemList(Long projectId,String ids){
        return baseDao.itemList( projectId,ids);
    }
    public List<WarehouseConfigItem> warehouseConfigList(Long projectId, String ids,String type){
        return baseDao.selectList(projectId,ids,type);
    }
    /**
     * 通过关联id(srcId)查找对应的配置项
     */
    public WarehouseConfigItem getBySrc(Long projectId, Long srcId) {
        return baseDao.getBySrc(projectId,srcId);
    }
}
