/*
 * MyBatis mapper for EnvironHardwareResources, adding a map-parameterised list query to the
 * inherited BaseDao operations.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.EnvironHardwareResources;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 环境硬件资源
 *
 */
@Mapper
public interface EnvironHardwareResourcesDao extends BaseDao<EnvironHardwareResources> {

    /**
     * Map keys must match what the mapped statement reads.
     */
    List<EnvironHardwareResources> getList(Map<String,Object> param);
}
