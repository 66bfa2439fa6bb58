/*
 * MapStruct mapping from a SysOss record to an OssDto, implemented by OssMapperImpl.
 */
package com.zt.modules.oss.mapstruct;

import com.zt.core.oss.dto.OssDto;
import com.zt.modules.oss.model.SysOss;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface OssMapper{

    OssDto toDto(SysOss oss);
}
