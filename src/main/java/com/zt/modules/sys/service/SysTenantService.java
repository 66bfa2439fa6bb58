/*
 * Creates a tenant along with its company department, tenant-level role and admin user, in one
 * transaction, and enables tenants by id. insert generates the tenant id first and reuses it as
 * the department id, role id and company id. Later steps can therefore refer to earlier rows
 * without reading them back. The tenant row is inserted last, once the admin user id is known.
 */
package com.zt.modules.sys.service;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.zt.common.constant.Constant;
import com.zt.common.constant.Status;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.core.sys.model.SysDept;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.sys.dao.SysTenantDao;
import com.zt.modules.sys.model.SysRole;
import com.zt.modules.sys.model.SysTenant;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysTenantService extends BaseService<SysTenantDao, SysTenant> {
    @Autowired
    SysDeptService sysDeptService;
    @Autowired
    SysUserService sysUserService;
    @Autowired
    SysRoleService sysRoleService;
    @Autowired
    private SysRoleUserService sysRoleUserService;

    public List<SysTenant> page(QueryFilter queryFilter) {
        return  queryFilter.getPageList(baseDao.getList(queryFilter.getParams()));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insert(SysTenant entity) {
        // The id must exist up front because the department, role and user all copy it before the
        // tenant row is saved.
        entity.setId(IdWorker.getId());

        // 增加部门
        SysDept company = new SysDept();
        company.setPid(Constant.Sys.DEPT_ROOT);
        company.setId(entity.getId());
        company.setTenantId(entity.getId());
        company.setCode(entity.getCode());
        company.setName(entity.getName());
        company.setShortName(entity.getShortName());
        company.setCompany(true);
        company.setCompanyId(entity.getId());
        sysDeptService.insert(company);

        // 增加企业级系统角色
        SysRole role = new SysRole();
        // The role shares the tenant's id and is typed TENANT, which SysRoleService.insert keeps.
        // Its company id is the generated id, so the company check there passes.
        role.setId(entity.getId());
        role.setName(entity.getName());
        role.setCode(entity.getCode());
        role.setType(Constant.RoleType.TENANT);
        role.setCompanyId(company.getCompanyId());
        role.setTenantId(entity.getId());
        role.setSort(0);
        sysRoleService.insert(role);

        // 增加后台管理账号
        SysUser user = new SysUser();
        // The admin's mobile serves as the user code. The admin real name serves as both username
        // and real name. The user belongs to the new company department.
        user.setUserCode(entity.getAdminMobile());
        user.setUsername(entity.getAdminRealName());
        user.setRealName(entity.getAdminRealName());
        user.setMobile(entity.getAdminMobile());
        user.setSuperAdmin(false);
        user.setTenantId(entity.getId());
        user.setCompanyId(company.getCompanyId());
        user.setDeptId(company.getCompanyId());
        sysUserService.insert(user);

        // 将后台账号赋予企业负责人角色
        sysRoleUserService.saveOrUpdate(user.getId(), Arrays.asList(role.getId()));

        // 保存租户信息
        entity.setAdminUserId(user.getId());
        baseDao.insert(entity);

    }

    public void enable(Long[] ids) {
        for(Long id : ids) {
            // Unknown ids are skipped. Each tenant found is set to ENABLE and saved through update
            // on its own, with no transaction around the loop.
            SysTenant tenant = get(id);
            if(tenant != null) {
                tenant.setStatus(Status.ENABLE.getValue());
                update(tenant);
            }
        }
    }
}
