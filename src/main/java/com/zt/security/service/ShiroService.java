/*
 * Serves the authentication layer with token lookups and updates, which it passes to
 * SysUserTokenService, and with the User object built for a user id. getUser loads the system user
 * and maps it to a User. It then marks whether the user's tenant is the platform tenant and
 * collects the user's permission codes. Last, it copies the nature and code of the user's company
 * department when that department exists. The result is cached per user id in the tokenCache
 * region, the same region SysUserTokenService passes to CacheUtils.removeAll on login and logout.
 */
package com.zt.security.service;

import com.zt.common.constant.Constant;
import com.zt.core.context.User;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dao.SysMenuDao;
import com.zt.modules.sys.mapstruct.SysUserMapper;
import com.zt.modules.sys.service.SysDeptService;
import com.zt.modules.sys.service.SysUserService;
import com.zt.security.model.SysUserToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 认证
 *
 */
@Service
public class ShiroService {
    @Resource
    private SysUserMapper sysUserMapper;
    @Autowired
    private SysMenuDao sysMenuDao;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private SysDeptService sysDeptService;
    @Autowired
    private SysUserTokenService sysUserTokenService;

    public SysUserToken getByToken(String token) {
        return sysUserTokenService.getByToken(token);
    }

    public void updateTokenById(SysUserToken tokenEntity) {
        sysUserTokenService.updateById(tokenEntity);
    }

    /**
     * Cached under "user:" plus the id, so later calls return the stored User until tokenCache is
     * emptied.
     */
    @Cacheable(value = "tokenCache",key ="'user:' + #userId")
    public User getUser(Long userId) {
        SysUser entity = sysUserService.get(userId);
        User user = sysUserMapper.toUser(entity);
        // The platform flag is true only when the user's tenant id matches the platform tenant
        // constant under this comparison.
        user.setPlatform(Constant.Sys.PLATFORM_TENANT_ID == user.getTenantId());
        // 设置权限
        user.setPermissions(getUserPermissions(user));
        // 设置所属单位性质、代码
        SysDept dept = sysDeptService.get(user.getCompanyId());
        if(dept != null) {
            user.setUnitType(dept.getNature());
            user.setUnitCode(dept.getCode());
        }
        return user;
    }

    /**
     * Super admins get every permission string from the menu data plus the marker
     * "sys:super:admin". Other users get only the permissions on menus returned for their tenant
     * and user id.
     */
    private Set<String> getUserPermissions(User user) {
        List<String> permissionsList;
        if (user.isSuperAdmin()) {
            permissionsList = sysMenuDao.getPermissionsList();
            // 添加超级管理员权限标识
            permissionsList.add("sys:super:admin");
        }
        else {
            permissionsList = sysMenuDao
                    .getUserMenuList(user.getTenantId(), user.getId()).stream()
                    .map(menu -> menu.getPermissions())
                    .collect(Collectors.toList());
        }

        Set<String> permsSet = new HashSet<>();
        // Each entry may hold several comma-separated codes. For example,
        // "sys:user:list,sys:user:save" adds two codes. Blank entries are skipped, and the set
        // drops duplicates. Trim applies to the whole entry only, so "a, b" yields "a" and " b".
        for (String permissions : permissionsList) {
            if (StringUtils.isBlank(permissions)) {
                continue;
            }
            permsSet.addAll(Arrays.asList(permissions.trim().split(",")));
        }
        return permsSet;
    }

}
