/*
 * Scopes login-log queries to the caller: page reads the current user's roles, reduces them to one
 * action value, and passes it with the user id to SysLogLoginDao.getList before getPageList shapes
 * the result. list simply reuses page, so exports follow the same scope. insert writes one row
 * inside a transaction.
 */
package com.zt.modules.log.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.context.UserContext;
import com.zt.modules.log.dao.SysLogLoginDao;
import com.zt.modules.log.model.SysLogLogin;
import com.zt.modules.sys.dto.RoleDto;
import com.zt.modules.sys.service.SysRoleService;
import com.zt.modules.sys.service.SysRoleUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysLogLoginService extends BaseService<SysLogLoginDao, SysLogLogin> {

    @Autowired
    private SysRoleService sysRoleService;

    @Autowired
    private SysRoleUserService sysRoleUserService;

    public List<SysLogLogin> page(QueryFilter queryFilter) {
        String roleName="";
        //获取当前登录人的角色
        List<RoleDto> roles = sysRoleUserService.getUserRoles(UserContext.getUser().getId());
        //按角色编码确定数据范围
        if (roles != null && roles.size() > 0) {
            // Codes xtbmybm and xtsjybm together give all, either one alone gives its own code,
            // and anything else, including no roles, gives other; roles xtsjybm plus an unrelated
            // code yield xtsjybm.
            if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0&&
                    roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                roleName="all";
            }else if(roles.stream().filter(p -> p.getCode().equals("xtbmybm")).count()>0){
                roleName="xtbmybm";
            }else if(roles.stream().filter(p -> p.getCode().equals("xtsjybm")).count()>0){
                roleName="xtsjybm";
            }else{
                roleName="other";
            }
        }else {
            roleName="other";
        }
        queryFilter.addParam("action",roleName);

        queryFilter.addParam("currentUserId", UserContext.getUser().getId());

        // The map from getQueryParams carries action and currentUserId to the mapper; the returned
        // list then goes through getPageList.
        List<SysLogLogin> list = baseDao.getList(queryFilter.getQueryParams());
        return queryFilter.getPageList(list);

    }

    public List<SysLogLogin> list(QueryFilter queryFilter) {
        return page(queryFilter);
    }

    /**
     * rollbackFor Exception makes checked exceptions roll back too, not only runtime ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysLogLogin entity) {
        baseDao.insert(entity);
    }

}
