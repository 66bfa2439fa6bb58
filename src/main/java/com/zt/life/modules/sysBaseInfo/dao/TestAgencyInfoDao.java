/*
 * MyBatis mapper for TestAgencyInfo that adds a map-filtered list query to the generic BaseDao
 * operations.
 */
package com.zt.life.modules.sysBaseInfo.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * test_agency_info.
 * 
 */
@Mapper
public interface TestAgencyInfoDao extends BaseDao<TestAgencyInfo> {
	List<TestAgencyInfo> getList(Map<String, Object> params);
}
