/*
 * Resolves which data scopes the current user's roles grant on an interface URL. It also lists and
 * replaces a role's scopes, and removes them when roles are deleted. The URL lookup goes through
 * SysInterfaceService. Removal clears all of tokenCache afterwards.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.context.UserContext;
import com.zt.modules.sys.dao.SysRoleDataScopeDao;
import com.zt.modules.sys.model.SysInterface;
import com.zt.modules.sys.model.SysRoleDataScope;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色数据权限对应关系表
 * 
 */
@Service
public class SysRoleDataScopeService extends BaseService<SysRoleDataScopeDao, SysRoleDataScope> {

	@Autowired
	private SysInterfaceService sysInterfaceService;

	public List<SysRoleDataScope> getDataScopeOrCurrentUser(String url) {
		SysInterface interfaceEntity = sysInterfaceService.getInterfaceByUrl(url);
		// An unknown URL yields null rather than an empty list. Otherwise the lookup uses the
		// interface id and the role ids of the user in UserContext, which must hold a user.
		if(interfaceEntity == null) {
			return null;
		}

		return baseDao.getAuthorizedDataScope(interfaceEntity.getId(), UserContext.getUser().getRoleIdList());
	}

	public List<SysRoleDataScope> getByRoleId(Long roleId) {
		return baseDao.getByRoleId(roleId);
	}

	@Transactional(rollbackFor = Exception.class)
	public void saveOrUpdate(Long roleId, List<SysRoleDataScope> list) {
		for(SysRoleDataScope scope : list) {
			// Every scope is stamped with this role id, replacing any role id it carried, before
			// saving.
			scope.setRoleId(roleId);
		}

		saveRelatedDatas("role_id", roleId, "field_id", list);
	}

	@Transactional(rollbackFor = Exception.class)
	public void deleteByRoleIds(Long[] roleIds) {
		// Matching rows are loaded first and the entities are passed to deleteLogic.
		deleteLogic(baseDao.selectList(new QueryWrapper<SysRoleDataScope>().lambda().in(SysRoleDataScope::getRoleId, roleIds)));
		CacheUtils.removeAll("tokenCache");
	}

}
