/*
 * MapStruct mapping from a QdSysOss record to an OssDto. It is implemented by QdOssMapperImpl and
 * injected into QdSysOssService.
 */
package com.zt.modules.oss.mapstruct;

import com.zt.core.oss.dto.OssDto;
import com.zt.modules.oss.model.QdSysOss;

import org.mapstruct.Mapper;
import org.springframework.stereotype.Repository;

@Repository
@Mapper(componentModel = "spring")
public interface QdOssMapper {

    OssDto toDto(QdSysOss oss);
}
