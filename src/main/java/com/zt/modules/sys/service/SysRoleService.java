/*
 * Handles roles. It supports paging scoped to the current tenant, listing by company, and
 * insertion with a default type and a required company. Deletion cascades to user, menu and
 * data-scope links through the other role services. page and list keep only normal roles.
 * listWithParents and getAllList query the DAO directly, filtering on deletion and, for the
 * former, type.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.Constant;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.core.context.UserContext;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dao.SysRoleDao;
import com.zt.modules.sys.model.SysRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 角色
 * 
 */
@Service
public class SysRoleService extends BaseService<SysRoleDao, SysRole> {
	@Autowired
    private SysRoleMenuService sysRoleMenuService;
	@Autowired
    private SysRoleUserService sysRoleUserService;
	@Autowired
    private SysRoleDataScopeService sysRoleDataScopeService;

	@Autowired
	private SysDeptService sysDeptService;

	@Autowired
	private SysMenuService sysMenuService;

	public List<SysRole> page(QueryFilter queryFilter) {
		QueryWrapper queryWrapper = queryFilter.getWrapper();
		// The filter's own wrapper gains tenant and normal-type conditions, so super.query sees
		// them. UserContext must hold a user.
		queryWrapper.eq("tenant_id", UserContext.getUser().getTenantId());
		queryWrapper.eq("type",Constant.RoleType.NORMAL);


		return super.query(queryFilter);
	}

	public List<SysRole> list(Long companyId) {
		QueryFilter queryFilter = new QueryFilter();
		QueryWrapper queryWrapper = queryFilter.getWrapper();
		queryWrapper.eq("company_id", companyId);
		queryWrapper.eq("type",Constant.RoleType.NORMAL);

		return super.query(queryFilter);
	}

	/**
	 * 获取未删除且类型不为1的角色
	 * @param companyId
	 * @return
	 */
	public List<SysRole> listWithParents(final Long companyId) {
		QueryFilter queryFilter = new QueryFilter();
		QueryWrapper queryWrapper = queryFilter.getWrapper();
		queryWrapper.eq("is_delete", 0);
		queryWrapper.ne("type","1");

		// The wrapper goes straight to the DAO rather than through super.query.
		return baseDao.selectList(queryWrapper);
	}

	public List<SysUser> getRoleUsers(Long roleID){
		return sysRoleUserService.getRoleUsers(roleID);
	}
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void insert(SysRole entity) {
		// A null type defaults to normal, so a caller-supplied type such as the tenant role's
		// TENANT is kept. A null or zero company id throws RenException with PARAMS_GET_ERROR
		// before anything is written.
		if (entity.getType()==null)
		entity.setType(Constant.RoleType.NORMAL);
		if(entity.getCompanyId()==null || entity.getCompanyId()==0){
			throw new RenException(ErrorCode.PARAMS_GET_ERROR);
		}
		super.insert(entity);
	}


	@Override
	@Transactional(rollbackFor = Exception.class)
	public void update(SysRole entity) {
		super.update(entity);
	}

	/**
	 * Roles are marked deleted first, then their user, menu and data-scope links, inside one
	 * transaction. Each of the three link removals clears all of tokenCache.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void delete(Long[] ids){
		//逻辑删除
		deleteLogic(ids);
		//删除用户角色关系
		sysRoleUserService.deleteByRoleIds(ids);
		//删除角色菜单关系
		sysRoleMenuService.deleteByRoleIds(ids);
		//删除角色数据权限关系
		sysRoleDataScopeService.deleteByRoleIds(ids);
	}

	public List<SysRole> getByIds(List<Long> roleIds) {
		return baseDao.selectList(new QueryWrapper<SysRole>().lambda().in(SysRole::getId, roleIds));
	}

	public List<SysRole> getAllList() {
		// Non-deleted roles, ordered by sort ascending, with no type filter.
		return baseDao.selectList(new QueryWrapper<SysRole>().eq("is_delete", 0).orderByAsc("sort"));
	}
}
