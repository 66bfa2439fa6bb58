/*
 * Handles the item rows of an outbound request. page passes the client's query parameters straight
 * to the DAO, delete is logical, and getList fetches the rows of one header.
 */
package com.zt.life.modules.configItemOutbound.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.configItemOutbound.dao.OutboundConfigItemDao;
import com.zt.life.modules.configItemOutbound.model.OutboundConfigItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class OutboundConfigItemService extends BaseService<OutboundConfigItemDao, OutboundConfigItem> {

    public List<OutboundConfigItem> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }


    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }

    public List<OutboundConfigItem> getList(Long outboundId) {
        //初始化搜索Map
        Map<String, Object> params = new HashMap<String, Object>();
        // Only outboundId goes into the parameter map, so this DAO call gets no paging or
        // user-based parameters.
        params.put("outboundId", outboundId);
        return baseDao.getList(params);
    }
}
