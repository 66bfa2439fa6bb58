/*
 * Service for the nonconformance rows of QA audit reports: paged queries, logical delete, the rows
 * stored under one report, and a project-based list from the DAO's createList that the report
 * service uses to seed a new report.
 */
package com.zt.life.modules.qaAuditReport.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.qaAuditReport.dao.QaAuditReportIncongruentDao;
import com.zt.life.modules.qaAuditReport.model.QaAuditReportIncongruent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * QA审核报告不一致问题
 *
 */
@Service
public class QaAuditReportIncongruentService extends BaseService<QaAuditReportIncongruentDao, QaAuditReportIncongruent> {

    public List<QaAuditReportIncongruent> page(QueryFilter queryFilter) {
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    public void delete(Long[] ids) {
        super.deleteLogic(ids);
    }
    /**
     * Filters by reportId alone; a null id is still put into the map.
     */
    public List<QaAuditReportIncongruent> getList(Long reportId){
        Map<String,Object> params = new HashMap<>();
        params.put("reportId",reportId);
        return this.baseDao.getList(params);
    }
    public List<QaAuditReportIncongruent> createList(Long projectId){
        return this.baseDao.createList(projectId);
    }
}
