/*
 * Service for CM audit rows attached to a warehousing order, offering paging, logical delete and
 * lookup of all rows for one order.
 */
package com.zt.life.modules.configItemWarehouse.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.configItemWarehouse.dao.WarehouseCmAuditDao;
import com.zt.life.modules.configItemWarehouse.model.WarehouseCmAudit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class WarehouseCmAuditService extends BaseService<WarehouseCmAuditDao, WarehouseCmAudit> {

    public List<WarehouseCmAudit> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }
    //获取子表
    public List<WarehouseCmAudit> getList(Long warehouseId){
        Map<String, Object> params = new HashMap<>();
        params.put("warehouseId", warehouseId);
        return baseDao.getList(params);
    }

}
