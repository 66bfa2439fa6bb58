/*
 * MyBatis mapper for job records, adding a list query filtered by a parameter map.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysJob;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 职位管理
 */
@Mapper
public interface SysJobDao extends BaseDao<SysJob> {

    List<SysJob> getList(Map<String, Object> params);
}
