package com.zt.modules.message.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.message.model.SysMailLog;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 邮件日志 Dao
 * </p>
 *
 */
@Mapper
public interface SysMailLogDao extends BaseDao<SysMailLog> {

}
