/*
 * Data access for the detail rows of a configuration audit report. Rows are read through the DAO's
 * getList, using either a caller's filter or a single reportId parameter, and deleted through the
 * base class's deleteLogic. A dictionary lookup supplies the checklist rows that the report
 * service places on a new report.
 */
package com.zt.life.modules.configAuditReport.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.configAuditReport.dao.ConfigAuditReportContentDao;
import com.zt.life.modules.configAuditReport.model.ConfigAuditReportContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 配置审核报告明细 业务实现层
 * </p>
 *
 */
@Service
public class ConfigAuditReportContentService extends BaseService<ConfigAuditReportContentDao,ConfigAuditReportContent>{

	   /**
     * 配置审核报告明细分页查询
     */
    public List< ConfigAuditReportContent> page(QueryFilter queryFilter) {
   	 List< ConfigAuditReportContent> auditReportContentList =baseDao.getList(queryFilter.getQueryParams());
        return queryFilter.getPageList(auditReportContentList);
    }
    
    /**
     * 配置审核报告明细删除
     */
    public void delete(Long[] ids){
    		super.deleteLogic(ids);
    }
    /**
     * 按报告查询配置审核报告明细
     * @param reportId
     * @return
     */
    public List<ConfigAuditReportContent> getList(Long reportId){

		Map<String, Object> params = new HashMap<>();
		
     	// Uses the same getList query as page, filtered only by reportId, so all detail rows of
     	// one report are returned.
     	params.put("reportId", reportId);
        return baseDao.getList(params);
        
    
	}
    /**
     * 查询字典表
     * @param dictType
     * @return
     */
    public List<ConfigAuditReportContent> dictList(String dictType){
	
    	// Returns dictionary entries of the given type in the shape of detail rows, which lets
    	// them become the rows of a report that has not been saved yet.
    	return baseDao.dictList(dictType);
    }

}
