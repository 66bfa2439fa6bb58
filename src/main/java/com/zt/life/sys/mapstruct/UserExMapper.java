/*
 * Declares the Spring-managed conversion from SysUser to SysUserExDto, implemented by
 * UserExMapperImpl.
 */
package com.zt.life.sys.mapstruct;

import com.zt.core.sys.model.SysUser;
import com.zt.life.sys.dto.SysUserExDto;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface UserExMapper {

    /**
     * 用户转换为用户扩展dto
     *
     * @param user 用户
     * @return 用户扩展dto
     */
    SysUserExDto toDto(SysUser user);

}
