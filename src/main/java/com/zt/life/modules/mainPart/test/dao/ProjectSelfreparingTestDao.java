package com.zt.life.modules.mainPart.test.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.mainPart.test.model.ProjectSelfreparingTest;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for ProjectSelfreparingTest. It declares no queries of its own beyond BaseDao.
 */
@Mapper
public interface ProjectSelfreparingTestDao extends BaseDao<ProjectSelfreparingTest> {

}
