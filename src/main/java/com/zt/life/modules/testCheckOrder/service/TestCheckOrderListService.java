/*
 * Reads and deletes checklist rows through the DAO. getList fetches the rows of one saved order,
 * itemList fetches template rows for a new order, and page hands the DAO list to
 * QueryFilter.getPageList.
 */
package com.zt.life.modules.testCheckOrder.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.testCheckOrder.dao.TestCheckOrderListDao;
import com.zt.life.modules.testCheckOrder.model.TestCheckOrderList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
* @Description: 测试检查单-清单 Service
 */
@Service
public class TestCheckOrderListService extends BaseService<TestCheckOrderListDao, TestCheckOrderList> {

	public List<TestCheckOrderList> page(QueryFilter queryFilter) {
		return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
	}

	public void delete(Long[] ids) {
		super.deleteLogic(ids);
	}

	public List<TestCheckOrderList> getList(Long checkId) {
		Map<String, Object> params = new HashMap<>();
		// The DAO query reads the order id under the key checkId.
		params.put("checkId", checkId);
		return baseDao.getList(params);
	}

	/**
	 * The caller passes the code already suffixed, e.g. getDto passes plan_check_item for pageCode
	 * plan.
	 */
	public List<TestCheckOrderList> itemList(String pageCode) {
		return baseDao.itemList(pageCode);
	}
}
