package com.zt.life.sys.mapstruct;

import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.model.SysOssConfig;

import org.mapstruct.Mapper;

/**
 * Spring bean that maps an upload config to a field DTO. Only per-field settings are carried over.
 */
@Mapper(componentModel = "spring")
public interface OssExMapper {
    /**
     * 将 文件上传配置 转换成 字段DTO
     *
     * @param info 文件上传配置
     * @return {@link OssDto.OssFieldDto}
     */
    OssDto.OssFieldDto toDto(SysOssConfig info);
}
