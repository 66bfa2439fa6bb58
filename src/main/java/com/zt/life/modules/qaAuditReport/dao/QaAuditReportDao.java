/*
 * Gives MyBatis data access for QA audit reports, inheriting BaseDao operations and adding
 * getList, which queries with a parameter map.
 */
package com.zt.life.modules.qaAuditReport.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.qaAuditReport.model.QaAuditReport;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * QA审核报告
 *
 */
@Mapper
public interface QaAuditReportDao extends BaseDao<QaAuditReport> {
    List<QaAuditReport> getList(Map<String, Object> params);
}
