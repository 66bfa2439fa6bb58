/*
 * MyBatis mapper for Environ records, extending BaseDao with a list query driven by a parameter
 * map.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.Environ;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 测评（检测）环境
 *
 */
@Mapper
public interface EnvironDao extends BaseDao<Environ> {

    List<Environ> getList(Map<String,Object> param);
}
