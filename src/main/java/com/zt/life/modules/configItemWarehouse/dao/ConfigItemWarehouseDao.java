package com.zt.life.modules.configItemWarehouse.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemWarehouse.model.ConfigItemWarehouse;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;
import com.zt.life.modules.configItemWarehouse.model.WarehouseQaAudit;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 配置项入库明细
 *
 */
@Mapper
public interface ConfigItemWarehouseDao extends BaseDao<ConfigItemWarehouse> {
    List<ConfigItemWarehouse> getList(Map<String,Object> params);

    /**
     * warehouseId is a String here and in itemQaList, while WarehouseConfigItemDao.itemList takes
     * it as a Long.
     */
    List<WarehouseCmAudit> itemCmList(String warehouseId);

    List<WarehouseQaAudit> itemQaList(String warehouseId);
}
