package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysRole;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色管理
 */
@Mapper
public interface SysRoleDao extends BaseDao<SysRole> {

}
