/*
 * MyBatis mapper for outbound configuration items, adding only a map-driven list query to the base
 * DAO.
 */
package com.zt.life.modules.configItemOutbound.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemOutbound.model.OutboundConfigItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 取回配置项
 */
@Mapper
public interface OutboundConfigItemDao extends BaseDao<OutboundConfigItem> {

    /**
     * The keys of the params map are read by the mapped query.
     */
    List<OutboundConfigItem> getList(Map<String, Object> params);
}
