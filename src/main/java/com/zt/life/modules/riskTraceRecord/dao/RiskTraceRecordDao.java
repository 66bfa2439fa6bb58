/*
 * MyBatis mapper for risk trace records, extending BaseDao with a map-filtered list query and a
 * query keyed by one risk ID.
 */
package com.zt.life.modules.riskTraceRecord.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceRecord;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * (RiskTraceRecord)Dao
 */
@Mapper
public interface RiskTraceRecordDao extends BaseDao<RiskTraceRecord> {
    List<RiskTraceRecord> getList(Map<String, Object> params);
    /**
     * Takes a bare Long, so the mapped SQL sees it as its only parameter.
     */
    List<RiskTraceRecord> creatList(Long riskId);

}
