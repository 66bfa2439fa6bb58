/*
 * MyBatis mapper for SoftwareTestOrderMeasured, used by its service; adds a map-parameterised list
 * query to BaseDao.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.SoftwareTestOrderMeasured;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 测评报告
 *
 */
@Mapper
public interface SoftwareTestOrderMeasuredDao extends BaseDao<SoftwareTestOrderMeasured> {

    List<SoftwareTestOrderMeasured> getList(Map<String,Object> param);
}
