package com.zt.life.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sys.model.SysUserRegister;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for SysUserRegister; existUsername signals a taken name with a non-null result,
 * so callers test for null.
 */
@Mapper
public interface SysUserRegisterDao extends BaseDao<SysUserRegister> {

    /**
     * 描述: 重复判断
     * @param username 用户名
     * @return java.lang.Integer 返回不为空，则存在
     */
    Integer existUsername(String username);

    /**
     * 描述: 根据用户名查询用户
     * @param username 用户名
     * @return com.zt.life.sys.model.SysUserRegister
     */
    SysUserRegister getByUserName(String username);

    /**
     * 描述: 修改密码
     * @param id
     * @param password
     * @return void
     */
    void changePassword(String id, String password);
}
