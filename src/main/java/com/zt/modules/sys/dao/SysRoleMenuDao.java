/*
 * MyBatis mapper for role and menu links, looked up by role id or by a role DTO.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.model.SysRoleMenu;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色与菜单对应关系
 */
@Mapper
public interface SysRoleMenuDao extends BaseDao<SysRoleMenu> {


    /**
     * 根据角色ID，获取角色和菜单关系信息
     */
    List<SysRoleMenu> getByRoleId(Long roleId);


    /**
     * Takes the whole RoleDto as its parameter object, so the SQL reads the DTO's properties.
     */
    List<SysRoleMenu> roleMenu(RoleDto dto);
}
