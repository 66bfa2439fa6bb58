/*
 * MyBatis mapper for menus, returning a user's menus within a tenant (with and without
 * exclusions), menus for a default role, every permission string, and systems by type and user.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysMenu;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 菜单管理
 */
@Mapper
public interface SysMenuDao extends BaseDao<SysMenu> {

    /**
     * 获取用户菜单列表
     */
    List<SysMenu> getUserMenuList(@Param("tenantId")Long tenantId, @Param("userId")Long userId);

    /**
     * 获取用户菜单列表
     */
    List<SysMenu> getUserMenuListExcept(@Param("tenantId")Long tenantId, @Param("userId")Long userId);


	/**
	 * Selects by a default role code rather than by tenant or user.
	 */
	List<SysMenu> getUserMenuListComm(@Param("defaultRole") String defaultRole);

    /**
     * 获取权限列表
     */
    List<String> getPermissionsList();



    /**
     * Filters by a numeric type together with a user id.
     */
    List<SysMenu> getSystems(@Param("type") Integer type,@Param("userId") Long userId);
}
