package com.zt.life.modules.qaAuditReport.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.qaAuditReport.model.QaAuditReportIncongruent;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * QA审核报告不合格项
 *
 */
@Mapper
public interface QaAuditReportIncongruentDao extends BaseDao<QaAuditReportIncongruent> {
    List<QaAuditReportIncongruent> getList(Map<String, Object> params);

    /**
     * Takes only a project id and returns a list of nonconformity items for it.
     */
    List<QaAuditReportIncongruent> createList(Long projectId);
}
