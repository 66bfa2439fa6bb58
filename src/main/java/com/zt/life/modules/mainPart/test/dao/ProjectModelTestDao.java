package com.zt.life.modules.mainPart.test.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.mainPart.test.model.ProjectModelTest;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for ProjectModelTest. It declares no queries of its own beyond BaseDao.
 */
@Mapper
public interface ProjectModelTestDao extends BaseDao<ProjectModelTest> {

}
