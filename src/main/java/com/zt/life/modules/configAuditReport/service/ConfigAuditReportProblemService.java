/*
 * Data access for the problem rows recorded against a configuration audit report: a filtered
 * listing, a listing of one report's rows by reportId, and deletion through the base class's
 * deleteLogic. The report service reads these rows by reportId and writes them with their sequence
 * numbers already set.
 */
package com.zt.life.modules.configAuditReport.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.configAuditReport.dao.ConfigAuditReportProblemDao;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportProblem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 配置审核报告存在问题 业务实现层
 * </p>
 *
 */
@Service
public class ConfigAuditReportProblemService extends BaseService<ConfigAuditReportProblemDao,ConfigAuditReportProblem>{
	
	   /**
 * 配置审核报告存在问题分页查询
 */
public List< ConfigAuditReportProblem> page(QueryFilter queryFilter) {
	 List<ConfigAuditReportProblem> auditReportProblemList =baseDao.getList(queryFilter.getQueryParams());
      return queryFilter.getPageList(auditReportProblemList);
  }
  
  /**
   * 配置审核报告存在问题删除
   */
  public void delete(Long[] ids){
  		super.deleteLogic(ids);
  }
  /**
   * 配置审核报告存在问题明细
   * @param reportId
   * @return
   */
  public List<ConfigAuditReportProblem> getList(Long reportId){

		Map<String, Object> params = new HashMap<>();
		
   	// Uses the same getList query as page, filtered only by reportId.
   	params.put("reportId", reportId);
      return baseDao.getList(params);
  
	}

}
