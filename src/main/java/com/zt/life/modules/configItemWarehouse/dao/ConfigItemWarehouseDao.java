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
     * dictType names the dictionary whose entries become the default audit rows, here and in
     * itemQaList.
     */
    List<WarehouseCmAudit> itemCmList(String dictType);

    List<WarehouseQaAudit> itemQaList(String dictType);
}
