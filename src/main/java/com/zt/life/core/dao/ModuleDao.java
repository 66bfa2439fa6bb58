/*
 * MyBatis mapper for Module with only BaseDao's inherited operations.
 */
package com.zt.life.core.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.core.model.Module;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ModuleDao extends BaseDao<Module> {

}
