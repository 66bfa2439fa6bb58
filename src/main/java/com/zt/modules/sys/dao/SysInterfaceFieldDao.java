/*
 * MyBatis mapper for interface field records, adding one list query filtered by a parameter map.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysInterfaceField;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 接口属性表
 */
@Mapper
public interface SysInterfaceFieldDao extends BaseDao<SysInterfaceField> {

    /**
     * The map's keys are read by the mapper's SQL.
     */
    List<SysInterfaceField> getList(Map<String, Object> params);
}
