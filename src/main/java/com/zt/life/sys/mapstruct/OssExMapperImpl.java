/*
 * Copies the upload-field settings of a SysOssConfig into a new OssDto.OssFieldDto and is the
 * Spring bean behind OssExMapper.toDto.
 */
package com.zt.life.sys.mapstruct;

import com.zt.life.sys.dto.OssDto;
import com.zt.life.sys.model.SysOssConfig;

import org.springframework.stereotype.Component;

@Component
public class OssExMapperImpl implements OssExMapper {

    @Override
    public OssDto.OssFieldDto toDto(SysOssConfig info) {
        // A null config gives null, not an empty DTO, so callers must check the result.
        if ( info == null ) {
            return null;
        }

        OssDto.OssFieldDto ossFieldDto = new OssDto.OssFieldDto();

        // Eight properties are copied; the config's busiType, busiTypeName and busiFieldGroup are
        // not carried into the DTO.
        ossFieldDto.setBusiField( info.getBusiField() );
        ossFieldDto.setBusiFieldName( info.getBusiFieldName() );
        ossFieldDto.setAccept( info.getAccept() );
        ossFieldDto.setFileTypes( info.getFileTypes() );
        ossFieldDto.setFileSize( info.getFileSize() );
        ossFieldDto.setFileLimit( info.getFileLimit() );
        ossFieldDto.setSort( info.getSort() );
        ossFieldDto.setIsRequired( info.getIsRequired() );

        return ossFieldDto;
    }
}
