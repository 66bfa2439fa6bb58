/*
 * MyBatis mapper for user accounts, covering lookups by id, username, department and domain name,
 * login bookkeeping, role information, and password updates. Login state is written through
 * updateLogin, which sets the error count, lock flag and last error time together.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.core.context.User;
import com.zt.core.sys.model.SysUser;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 用户管理
 */
@Mapper
public interface SysUserDao extends BaseDao<SysUser> {

    /**
     * Filtering keys in the map are read by the mapper's SQL.
     */
    List<SysUser> getList(Map<String, Object> params);


    /**
     * 根据主键id查询用户
     */
    SysUser getById(Long id);
    /**
     * 根据用户名，获取用户信息
     *
     * @param username 用户名
     */
    SysUser getByUsername(String username);

    /**
     * 根据部门和编码获取用户信息
     *
     * @param deptId 部门Id
     */
    List<SysUser> checkUserArea(Long deptId, String code);

    /**
     * Matches on username, unit id, code and password together, and returns a list rather than a
     * single user.
     */
    List<SysUser> isGetByUsernameList(@Param("username")String username, @Param("unitid")Long unitid, @Param("code")String code,
                                      @Param("password") String password);

    /**
     * 跟据域名获取用户
     */
    List<SysUser> isDomainName(String domainName);


    /**
     * 更新登陆信息
     */
    void updateLogin(
            @Param("id")Long id, @Param("loginErrorCount")Integer count, @Param("isLocked")Integer isLocked,
            @Param("lastLoginErrorTime") Date date);

    /***
     * 查询用户角色
     */
    User userRoleInfo(
            @Param("userId") Long userId,
            @Param("username")String username,
            @Param("systemId")String systemId);

    /**
     * Returns a user's roles as one String, not a list.
     */
    String getRoles(Long userId);

    /**
     * Returns role names as one String, in the same way as getRoles.
     */
    String getRoleNames(Long userId);


    /**
     * 根据部门Id，获取用户列表
     */
    List<SysUser> getByDeptIds(@Param("deptIds")List<Long> deptIds);

    /**
     * 根据用户Id，获取用户信息及部门（岗位）信息
     * @param id 用户Id
     */
    SysUser getEntity(Long id);


    /**
     * Takes the id as a String, unlike the Long ids used elsewhere.
     */
    List<SysUser> getNewConnectUser(String id);

    /**
     * Takes a whole SysUser, so the SQL reads the id and password from that object.
     */
    void updatePassword(SysUser user);

    /**
     * Returns an Integer for the given system id and user id pair.
     */
    Integer checkTestHome(String systemId, Long userId);

    /**
     * Takes the department id as a String together with a username.
     */
    List<SysUser> getUsersList(String username,String deptId);

    /**
     * Takes the id as a String and returns the name as one String.
     */
    String getUsersName(String id);


}
