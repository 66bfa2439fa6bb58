/*
 * Spring service for the technical records attached to item circulation orders. Each method hands
 * its query to the DAO, and deletion uses the base service's logical delete.
 */
package com.zt.life.modules.itemCirculatOrder.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.sys.dto.DictIstance;
import com.zt.life.modules.itemCirculatOrder.dao.ItemCirculatOrderTechnicalDao;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrderTechnical;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ItemCirculatOrderTechnicalService extends BaseService<ItemCirculatOrderTechnicalDao, ItemCirculatOrderTechnical> {

    public List<ItemCirculatOrderTechnical> page(QueryFilter queryFilter) {
        // Passes the filter's query parameters to the same DAO getList query that getList(Long)
        // uses, then lets the filter turn the result into a page list.
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids) {
        //逻辑删除 隐蔽
        super.deleteLogic(ids);
    }

    public List<ItemCirculatOrderTechnical> getList(Long circulatOrderid) {
        Map<String, Object> params = new HashMap<>();
        // This key is the only filter set, so its name must match the one the mapper's getList
        // query reads.
        params.put("circulatOrderid", circulatOrderid);
        return baseDao.getList(params);
    }

    public List<DictIstance> itemList(Long projectId) {
        return baseDao.itemList(projectId);
    }

    public List<String> getsrcId(Long projectId) {
        return baseDao.getsrcId(projectId);
    }
}
