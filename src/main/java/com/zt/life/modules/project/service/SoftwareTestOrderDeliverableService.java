/*
 * Service for SoftwareTestOrderDeliverable rows. page forwards the QueryFilter's parameters to
 * baseDao.getList, getList filters the same query by orderId alone, and delete is BaseService's
 * logical delete.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.project.dao.SoftwareTestOrderDeliverableDao;
import com.zt.life.modules.project.model.SoftwareTestOrderDeliverable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class SoftwareTestOrderDeliverableService extends BaseService<SoftwareTestOrderDeliverableDao, SoftwareTestOrderDeliverable> {


    public List<SoftwareTestOrderDeliverable> page(QueryFilter queryFilter) {
        return baseDao.getList(queryFilter.getQueryParams());
    }

    /**
     * The map carries only orderId, so the result is every deliverable row the DAO query returns
     * for that order.
     */
    public List<SoftwareTestOrderDeliverable> getList(Long orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        return baseDao.getList(params);
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }
}
