/*
 * MyBatis mapper for interface records, adding one list query filtered by a parameter map.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysInterface;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口管理
 */
@Mapper
public interface SysInterfaceDao extends BaseDao<SysInterface> {

    /**
     * The map's keys are read by the mapper's SQL.
     */
    List<SysInterface> getList(Map<String, Object> params);
}
