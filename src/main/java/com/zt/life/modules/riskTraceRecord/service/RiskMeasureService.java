/*
 * Serves RiskMeasure records through the generic base service. Paging narrows every query to the
 * current user's secret class and department before the DAO runs, and deletion is logical.
 */
package com.zt.life.modules.riskTraceRecord.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.User;
import com.zt.core.context.UserContext;
import com.zt.life.modules.riskTraceRecord.dao.RiskMeasureDao;
import com.zt.life.modules.riskTraceRecord.model.RiskMeasure;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 跟踪小结.
 * 
 */
@Service
public class RiskMeasureService extends BaseService<RiskMeasureDao, RiskMeasure> {

	public List<RiskMeasure> page(QueryFilter queryFilter) {

		User user = UserContext.getUser();
		Integer secretClass = user.getSecretClass();

		Long deptId = user.getDeptId();
		// Map put replaces any caller-supplied secretClass or deptId entry, so the session values
		// always win.
		queryFilter.getQueryParams().put("secretClass", secretClass);
		queryFilter.getQueryParams().put("deptId", deptId);
		List<RiskMeasure> list = baseDao.getList(queryFilter.getQueryParams());
		return queryFilter.getPageList(list);
	}

	public void delete(Long[] ids) {
		// 逻辑删除
		super.deleteLogic(ids);
	}

}
