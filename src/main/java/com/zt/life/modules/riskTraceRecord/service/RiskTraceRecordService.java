/*
 * Serves risk clause tracking records. Paging passes the query map to the DAO and pages the list,
 * deletion is logical, and getList fetches the records of one risk id through the DAO's creatList.
 * RiskTraceItemService relies on getList both to build and to export its DTO.
 */
package com.zt.life.modules.riskTraceRecord.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.riskTraceRecord.dao.RiskTraceRecordDao;
import com.zt.life.modules.riskTraceRecord.model.RiskTraceRecord;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 风险条款跟踪关联表.
 * 
 */
@Service
public class RiskTraceRecordService extends BaseService<RiskTraceRecordDao, RiskTraceRecord> {

	public List<RiskTraceRecord> page(QueryFilter queryFilter) {
		return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
	}

	public void delete(Long[] ids) {
		// 逻辑删除
		super.deleteLogic(ids);
	}

	public List<RiskTraceRecord> getList(Long riskId) {
		return baseDao.creatList(riskId);
	}

}
