/*
 * Service for SoftwareTestOrderMeasured rows. getList filters baseDao.getList by orderId, and
 * delete is BaseService's logical delete.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.project.dao.SoftwareTestOrderMeasuredDao;
import com.zt.life.modules.project.model.SoftwareTestOrderMeasured;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class SoftwareTestOrderMeasuredService extends BaseService<SoftwareTestOrderMeasuredDao, SoftwareTestOrderMeasured> {


    /**
     * Unlike the sibling services, the DAO result is passed through queryFilter.getPageList before
     * it is returned, instead of being returned directly.
     */
    public List<SoftwareTestOrderMeasured> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    /**
     * Returns the measured items for one order using an orderId-only parameter map.
     */
    public List<SoftwareTestOrderMeasured> getList(Long orderId) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);
        return baseDao.getList(params);
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }
}
