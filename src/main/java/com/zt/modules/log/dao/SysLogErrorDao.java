/*
 * MyBatis mapper for error-log rows, using only the inherited BaseDao operations.
 */
package com.zt.modules.log.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.log.model.SysLogError;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysLogErrorDao extends BaseDao<SysLogError> {

}
