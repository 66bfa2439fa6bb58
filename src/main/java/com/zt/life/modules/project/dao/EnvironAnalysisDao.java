/*
 * MyBatis mapper for EnvironAnalysis rows, adding a map-parameterised list query to the BaseDao
 * operations.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.EnvironAnalysis;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 环境差异化分析
 *
 */
@Mapper
public interface EnvironAnalysisDao extends BaseDao<EnvironAnalysis> {

    /**
     * Filter keys in the map must match those the mapped query reads.
     */
    List<EnvironAnalysis> getList(Map<String,Object> param);
}
