/*
 * Copies user data field by field between the SysUser entity and the User context object, as a
 * Spring component implementing SysUserMapper. Both directions move the same fifteen properties,
 * including the password and the super-admin flag, and return null for null input.
 */
package com.zt.modules.sys.mapstruct;

import com.zt.core.context.User;
import com.zt.core.sys.model.SysUser;

import org.springframework.stereotype.Component;

/**
 * 用户映射
 */
@Component
public class SysUserMapperImpl implements SysUserMapper {

    @Override
    public SysUser toEntity(User dto) {
        if (dto == null) {
            return null;
        } else {
            SysUser sysUser = new SysUser();
            sysUser.setId(dto.getId());
            sysUser.setTenantId(dto.getTenantId());
            sysUser.setCompanyId(dto.getCompanyId());
            sysUser.setDeptId(dto.getDeptId());
            sysUser.setSecretClass(dto.getSecretClass());
            sysUser.setUsername(dto.getUsername());
            // The password is copied exactly as held, with no hashing or clearing in either
            // direction.
            sysUser.setPassword(dto.getPassword());
            sysUser.setRealName(dto.getRealName());
            sysUser.setHeadUrl(dto.getHeadUrl());
            sysUser.setGender(dto.getGender());
            sysUser.setEmail(dto.getEmail());
            sysUser.setMobile(dto.getMobile());
            sysUser.setDeptName(dto.getDeptName());
            // The super-admin flag passes straight through isSuperAdmin, with no converter call.
            sysUser.setSuperAdmin(dto.isSuperAdmin());
            sysUser.setStatus(dto.getStatus());
            return sysUser;
        }
    }

    @Override
    public User toUser(SysUser dto) {
        if (dto == null) {
            return null;
        } else {
            User user = new User();
            user.setId(dto.getId());
            user.setUsername(dto.getUsername());
            user.setRealName(dto.getRealName());
            user.setSecretClass(dto.getSecretClass());
            user.setHeadUrl(dto.getHeadUrl());
            user.setGender(dto.getGender());
            user.setEmail(dto.getEmail());
            user.setMobile(dto.getMobile());
            user.setDeptId(dto.getDeptId());
            user.setCompanyId(dto.getCompanyId());
            user.setTenantId(dto.getTenantId());
            user.setPassword(dto.getPassword());
            user.setStatus(dto.getStatus());
            user.setSuperAdmin(dto.isSuperAdmin());
            user.setDeptName(dto.getDeptName());
            return user;
        }
    }
}
