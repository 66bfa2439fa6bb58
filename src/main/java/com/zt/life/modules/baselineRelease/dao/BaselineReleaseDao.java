/*
 * MyBatis mapper for baseline release records that inherits the generic BaseDao operations and
 * adds getList, which takes a parameter map.
 */
package com.zt.life.modules.baselineRelease.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.baselineRelease.model.BaselineRelease;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 基线发布书
 *
 */
@Mapper
public interface BaselineReleaseDao extends BaseDao<BaselineRelease> {
    List<BaselineRelease> getList(Map<String,Object> params);
}
