/*
 * MyBatis mapper for EnvironSoftwareResources, adding a map-parameterised list query to the
 * inherited BaseDao operations.
 */
package com.zt.life.modules.project.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.project.model.EnvironSoftwareResources;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 环境软件资源
 *
 */
@Mapper
public interface EnvironSoftwareResourcesDao extends BaseDao<EnvironSoftwareResources> {
    /**
     * Map keys must match what the mapped statement reads.
     */
    List<EnvironSoftwareResources> getList(Map<String,Object> param);


}
