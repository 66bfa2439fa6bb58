/*
 * Declares lookups that return SysUser records by id, by username, or by one or several department
 * ids.
 */
package com.zt.core.sys.service;

import com.zt.core.sys.model.SysUser;

import java.util.List;

/**
 * @Description 用户Service
 */
public interface ISysUserService {
    /**
     * 获取用户对象
     */
    public SysUser get(Long id);

    /**
     * 根据用户名获取用户对象
     */
    public SysUser getByUsername(String username);
    /**
     * 根据部门获取用户对象
     */
    public List<SysUser> getByDeptId(Long deptId);

    /**
     * Batch form of getByDeptId, taking a list of department ids.
     */
    public List<SysUser> getByDeptIds(List<Long> deptIds);

}
