/*
 * Service for EnvironSoftwareResources rows on top of BaseService. Each query goes through
 * baseDao.getList with a parameter map: page uses the QueryFilter's map and getList uses an
 * environId-only map. delete is the inherited logical delete.
 */
package com.zt.life.modules.project.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.project.dao.EnvironSoftwareResourcesDao;
import com.zt.life.modules.project.model.EnvironSoftwareResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class EnvironSoftwareResourcesService extends BaseService<EnvironSoftwareResourcesDao, EnvironSoftwareResources> {

    public List<EnvironSoftwareResources> page(QueryFilter queryFilter) {
        return baseDao.getList(queryFilter.getQueryParams());
    }



    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    /**
     * EnvironService.getDto uses this to fill the DTO's software list for one environment.
     */
    public List<EnvironSoftwareResources> getList(Long environId) {
        Map<String,Object> params = new HashMap<>();
        params.put("environId",environId);
        return baseDao.getList(params);
    }
}
