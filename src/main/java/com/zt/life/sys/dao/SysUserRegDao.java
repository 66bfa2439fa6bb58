package com.zt.life.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.sys.model.SysUserReg;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis mapper for SysUserReg; each statement is bound by method name.
 */
@Mapper
public interface SysUserRegDao extends BaseDao<SysUserReg> {

    /**
     * 描述: 重复判断
     * @param username 用户名
     * @return java.lang.Integer 返回不为空，则存在
     */
    Integer existUsername(String username);

    void test(String t, String s);
}
