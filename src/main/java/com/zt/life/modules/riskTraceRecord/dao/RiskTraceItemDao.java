/*
 * MyBatis mapper for risk trace items; @Mapper registers the interface, and BaseDao supplies the
 * generic operations.
 */
package com.zt.life.modules.riskTraceRecord.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceItem;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * (RiskTraceItem)Dao
 */
@Mapper
public interface RiskTraceItemDao extends BaseDao<RiskTraceItem> {
    /**
     * Keys in params must match the names that the mapped SQL refers to.
     */
    List<RiskTraceItem> getList(Map<String, Object> params);


}
