/*
 * Maintains role-to-menu link rows and resolves the current user's menus, fetching their roles
 * through SysRoleUserService. saveOrUpdate, deleteByRoleIds and deleteByMenuId each clear all of
 * tokenCache once their rows are written.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.dao.SysRoleMenuDao;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.model.SysRoleMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色与菜单对应关系
 * 
 */
@Service
public class SysRoleMenuService extends BaseService<SysRoleMenuDao, SysRoleMenu> {
	@Autowired
    private SysRoleUserService sysRoleUserService;



	@Transactional(rollbackFor = Exception.class)
	public void saveOrUpdate(Long roleId, List<Long> menuIdList){
		// Each menu id becomes a link row for the role, passed to saveRelatedDatas with the
		// role_id and menu_id column names.
		List<SysRoleMenu> list =menuIdList.stream().map(menuId -> {
			return new SysRoleMenu(roleId, menuId);
		}).collect(Collectors.toList());

		saveRelatedDatas("role_id", roleId, "menu_id", list);
		CacheUtils.removeAll("tokenCache");
	}

	public List<Long> getRoleMenuIds(Long roleId){
		// The role's link rows are projected to their menu ids in DAO order, duplicates kept.
		return baseDao.getByRoleId(roleId).stream().map(d -> {return d.getMenuId();}).collect(Collectors.toList());
	}

	@Transactional(rollbackFor = Exception.class)
	public void deleteByRoleIds(Long[] roleIds) {
		// The matching rows are loaded and given to deleteLogic, whereas deleteByMenuId deletes
		// directly by condition.
		deleteLogic(baseDao.selectList(new QueryWrapper<SysRoleMenu>().lambda().in(SysRoleMenu::getRoleId, roleIds)));
		CacheUtils.removeAll("tokenCache");
	}

	@Transactional(rollbackFor = Exception.class)
	public void deleteByMenuId(Long menuId) {
		baseDao.delete(new QueryWrapper<SysRoleMenu>().lambda().eq(SysRoleMenu::getMenuId, menuId));
		CacheUtils.removeAll("tokenCache");
	}




	/**
	 * Needs a user in UserContext. The menus of all the user's roles; with no roles, the result is null.
	 */
	public List<SysRoleMenu> roleMenu() {
		List<RoleDto> roles = sysRoleUserService.getUserRoles(UserContext.getUser().getId());
		List<SysRoleMenu> roleMenus = null;
		for (RoleDto role : roles) {
			// A new RoleDto carrying only the role id serves as the query argument. Results from
			// all roles are concatenated, so a menu shared by two roles appears twice.
			RoleDto roleDto = new RoleDto();
			roleDto.setId(role.getId());
			if (roleMenus == null) roleMenus = new ArrayList<>();
			roleMenus.addAll(baseDao.roleMenu(roleDto));
		}
		return roleMenus;
	}
}
