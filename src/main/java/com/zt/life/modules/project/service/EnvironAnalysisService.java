/*
 * Service for EnvironAnalysis rows, built on BaseService. page passes a QueryFilter's parameters
 * straight to baseDao.getList, getList narrows the same query to one environment, and delete is
 * the base class's logical delete.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.project.dao.EnvironAnalysisDao;
import com.zt.life.modules.project.model.EnvironAnalysis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class EnvironAnalysisService extends BaseService<EnvironAnalysisDao, EnvironAnalysis> {



    public List<EnvironAnalysis> page(QueryFilter queryFilter) {
        return baseDao.getList(queryFilter.getQueryParams());
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * The one-key map makes the DAO filter by environId. EnvironService.getDto uses this to load
     * an environment's analysis rows.
     */
    public List<EnvironAnalysis> getList(Long environId) {
        Map<String,Object> params = new HashMap<>();
        params.put("environId",environId);
        return baseDao.getList(params);
    }
}
