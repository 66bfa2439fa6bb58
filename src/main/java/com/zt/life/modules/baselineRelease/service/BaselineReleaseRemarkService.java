/*
 * Service for the remark rows attached to a baseline release: paging, logical deletion, and
 * loading all remarks of one baseline, which BaselineReleaseService uses when assembling and
 * saving a baseline.
 */
package com.zt.life.modules.baselineRelease.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.baselineRelease.dao.BaselineReleaseRemarkDao;
import com.zt.life.modules.baselineRelease.model.BaselineReleaseRemark;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 基线发布-说明
 *
 */
@Service
public class BaselineReleaseRemarkService extends BaseService<BaselineReleaseRemarkDao, BaselineReleaseRemark> {

	public List<BaselineReleaseRemark> page(QueryFilter queryFilter) {
		return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
	}

	public void delete(Long[] ids){
		//逻辑删除
		super.deleteLogic(ids);
	}

	/**
	 * Queries by the single baselineId parameter; a null id is passed to the DAO as is.
	 */
	public List<BaselineReleaseRemark> getList(Long baselineId) {
		Map<String,Object> params = new HashMap<>();
		params.put("baselineId",baselineId);
		return baseDao.getList(params);
	}
}
