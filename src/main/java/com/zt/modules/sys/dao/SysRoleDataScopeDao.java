/*
 * MyBatis mapper linking roles to data scope rules for interfaces.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysRoleDataScope;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 角色与接口数据权限
 */
@Mapper
public interface SysRoleDataScopeDao extends BaseDao<SysRoleDataScope> {

    /**
     * Collects the scopes of one interface across several roles at once, taking the role ids as a
     * list.
     */
    List<SysRoleDataScope> getAuthorizedDataScope(@Param("interfaceId") Long interfaceId, @Param("roleIds") List<Long> roleIds);

    List<SysRoleDataScope> getByRoleId(@Param("roleId") Long roleId);
}
