/*
 * Declares MapStruct conversions in both directions between the SysUser entity and the context
 * User, with BooleanIntegerConverter made available to the generated code.
 */
package com.zt.modules.sys.mapstruct;

import com.zt.common.convert.BooleanIntegerConverter;
import com.zt.core.context.User;
import com.zt.core.sys.model.SysUser;

import org.mapstruct.Mapper;

/**
 * 用户映射
 */
@Mapper(componentModel = "spring", uses = BooleanIntegerConverter.class)
public interface SysUserMapper {


    SysUser toEntity(User dto);


    User toUser(SysUser dto);


}
