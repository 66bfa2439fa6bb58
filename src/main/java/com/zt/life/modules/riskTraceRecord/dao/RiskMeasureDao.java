/*
 * MyBatis mapper for risk measures, adding two parameter-map queries to the generic BaseDao
 * operations.
 */
package com.zt.life.modules.riskTraceRecord.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.riskTraceRecord.model.RiskMeasure;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 风险措施表(RiskMeasure)Dao
 */
@Mapper
public interface RiskMeasureDao extends BaseDao<RiskMeasure> {
    List<RiskMeasure> getList(Map<String, Object> params);
    /**
     * Returns one object, so MyBatis throws if the mapped query yields several rows.
     */
    RiskMeasure getByRiskId(Map<String, Object> params);


}
