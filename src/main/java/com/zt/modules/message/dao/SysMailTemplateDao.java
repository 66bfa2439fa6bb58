package com.zt.modules.message.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.message.model.SysMailTemplate;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 邮件模板 Dao
 * </p>
 *
 */
@Mapper
public interface SysMailTemplateDao extends BaseDao<SysMailTemplate> {

}
