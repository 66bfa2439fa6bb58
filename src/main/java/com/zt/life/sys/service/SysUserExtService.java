/*
 * Serves as the primary user service, adding a role-aware listing and a changed insert on top of
 * the inherited one. page2 loads the users matching the filter's parameters, maps each to a
 * SysUserExDto and fills its roles text from the role service, then hands the finished list to the
 * filter's getPageList. insert stores the user through the inherited insert and then marks it
 * disabled in a second update, both inside one transaction that rolls back on any exception.
 */
package com.zt.life.sys.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.core.context.UserContext;
import com.zt.core.sys.model.SysUser;
import com.zt.life.sys.dto.SysUserExDto;
import com.zt.life.sys.mapstruct.UserExMapper;
import com.zt.modules.sys.enums.UserStatus;
import com.zt.modules.sys.service.SysDeptService;
import com.zt.modules.sys.service.SysJobUserService;
import com.zt.modules.sys.service.SysPostUserService;
import com.zt.modules.sys.service.SysRoleUserService;
import com.zt.modules.sys.service.SysUserService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户
 */
@Service
@Primary
public class SysUserExtService extends SysUserService {
	@Autowired
	private SysRoleUserService sysRoleUserService;
	@Autowired
	private SysJobUserService sysJobUserService;
	@Autowired
	private SysPostUserService sysPostUserService;

	@Autowired
	private SysDeptService sysDeptService;
	@Autowired
	private UserExMapper userExMapper;


	public List<SysUserExDto> page2(QueryFilter queryFilter) {
		UserContext.getUser();
		List<SysUserExDto> dtos = new ArrayList<>();
		// getList receives only the filter's params and the finished DTO list is handed to
		// getPageList, so a role lookup runs for every row getList returns.
		List<SysUser> list = baseDao.getList(queryFilter.getParams());
		for(SysUser sysUser:list) {
			SysUserExDto dto=userExMapper.toDto(sysUser);
			//设置角色
			List<String> roles=sysRoleUserService.getUserRoles(sysUser.getId()).stream()
					.map(role -> role.getName()).collect(Collectors.toList());
			// Names are joined with a full-width comma, so roles "a" and "b" give "a，b"; a user
			// without roles gets an empty string.
			dto.setRoles(StringUtils.join(roles,"，"));


			dtos.add(dto);
		}
		return queryFilter.getPageList(dtos);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void insert(SysUser entity) {
		super.insert(entity);
		// The status change follows super.insert because updateById works from the entity's id,
		// and rollbackFor makes a failure in either step undo both.
		entity.setStatus(UserStatus.DISABLE.getValue());
		baseDao.updateById(entity);
	}

}
