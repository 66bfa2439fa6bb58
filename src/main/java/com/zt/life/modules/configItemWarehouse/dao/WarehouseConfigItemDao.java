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
     * warehouseId is a Long here, whereas ConfigItemWarehouseDao.itemCmList and itemQaList take it
     * as a String.
     */
    List<WarehouseConfigItem> itemList(Long warehouseId, String itemName);

    List<WarehouseConfigItem> selectList(Long projectId, String iterationName, String status);

    WarehouseConfigItem getBySrc(Long projectId, Long iterationId);
}
