/*
 * MyBatis mapper for user and role links, returning a user's roles, a role's users, or the links
 * matching one role and one user.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.model.SysRoleUser;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户角色
 */
@Mapper
public interface SysRoleUserDao extends BaseDao<SysRoleUser> {

    /**
     * 根据用户ID，获取角色信息
     */
    List<RoleDto> getUserRoles(Long userId);

    /**
     * 根据角色ID，获取用户列表
     */
    List<SysUser> getRoleUsers(Long roleId);

    /**
     * Filters on both role id and user id, selecting a single user's link to that role.
     */
    List<SysRoleUser> getSingleRoleUsers(Long roleId,Long userId);
}
