/*
 * MyBatis mapper for departments, adding unfiltered, parameter-map, parent-based and by-id queries
 * to the shared BaseDao operations.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.core.sys.model.SysDept;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 部门管理
 */
@Mapper
public interface SysDeptDao extends BaseDao<SysDept> {


    /**
     * Takes no parameters, so it returns departments without filtering.
     */
    List<SysDept> getAll();

    List<SysDept> getList(Map<String, Object> params);

    /**
     * 获取信息
     */
    SysDept getById(Long id);

    /**
     * 根据上级获取部门列表
     */
    List<SysDept> getListByParent(Map<String, Object> map);

    /**
     * 获取部门列表
     */
    List<SysDept> getDeptList3();

}
