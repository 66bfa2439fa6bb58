/*
 * Manages role-user link rows. It covers lookups in both directions, replacing a user's roles,
 * bulk removal by role or user ids, and adding users to a role. Its methods carry no
 * @Transactional, so they join a transaction only when the caller has one. Most writes clear all
 * of tokenCache. addRoleUser removes only the TOKEN_PERMISSIONS entry.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.constant.CacheKey;
import com.zt.common.service.BaseService;
import com.zt.common.utils.CacheUtils;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dao.SysRoleUserDao;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.model.SysRoleUser;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 角色用户关系
 * 
 */
@Service
public class SysRoleUserService extends BaseService<SysRoleUserDao, SysRoleUser> {

    public List<RoleDto> getUserRoles(Long userId){
        return baseDao.getUserRoles(userId);
    }

    public List<SysUser> getRoleUsers(Long roleID) {
        return baseDao.getRoleUsers(roleID);
    }

    public List<SysRoleUser> getSingleRoleUsers(Long roleID,Long userID){
        return baseDao.getSingleRoleUsers(roleID,userID);
    }

    public void saveOrUpdate(Long userId, List<Long> roleIdList){
        // Each role id becomes a link row for the user, passed to saveRelatedDatas with the
        // user_id and role_id column names.
        List<SysRoleUser> list =roleIdList.stream().map(roleId -> {
            return new SysRoleUser(roleId, userId);
        }).collect(Collectors.toList());

        saveRelatedDatas("user_id", userId, "role_id", list);
        CacheUtils.removeAll("tokenCache");
    }

    public void deleteByRoleIds(Long[] roleIds) {
        // Every link for the given roles is removed through the DAO's delete.
        baseDao.delete(new QueryWrapper<SysRoleUser>().lambda().in(SysRoleUser::getRoleId, roleIds));
        CacheUtils.removeAll("tokenCache");
    }

    public void deleteByUserIds(Long[] userIds) {
        baseDao.delete(new QueryWrapper<SysRoleUser>().lambda().in(SysRoleUser::getUserId, userIds));
        CacheUtils.removeAll("tokenCache");
    }

    /**
     * 新增角色用户
     * @param roleId
     * @param userIds
     */
    public void addRoleUser(Long roleId, List<Long> userIds) {
        // Current members are loaded once, and each requested user is matched against their ids.
        // For example, with members {5} and userIds [5, 7], user 5 goes to updateById and user 7
        // is inserted. Both have the delete flag cleared.
        List<SysUser> list = baseDao.getRoleUsers(roleId);
        List<SysRoleUser> sysRoleUsers = userIds.stream().map(userId -> {
            return new SysRoleUser(roleId, userId);
            }).collect(Collectors.toList());

        for(SysRoleUser data : sysRoleUsers) {
            if(list.stream().filter(p -> p.getId().equals(data.getUserId())).count() == 0) {
                //列表不存在，insert
                data.setDelete(false);
                baseDao.insert(data);
            } else {
                //列表已存在，修改deleted状态
                data.setDelete(false);
                baseDao.updateById(data);
            }
        }

        // Only the permissions entry is evicted here, unlike the other writes, which empty
        // tokenCache.
        CacheUtils.remove("tokenCache", CacheKey.TOKEN_PERMISSIONS);
    }
}
