/*
 * Spring component implementing OssMapper. It copies eight fields of a SysOss into a new OssDto:
 * id, name, type, size, url, level, sort and status. No other field is carried over.
 */
package com.zt.modules.oss.mapstruct;

import com.zt.core.oss.dto.OssDto;
import com.zt.modules.oss.model.SysOss;

import org.springframework.stereotype.Component;

@Component
public class OssMapperImpl implements OssMapper {

    @Override
    public OssDto toDto(SysOss oss) {
        // A null record maps to null rather than to an empty DTO.
        if ( oss == null ) {
            return null;
        }

        OssDto ossDto = new OssDto();

        ossDto.setId( oss.getId() );
        ossDto.setName( oss.getName() );
        ossDto.setType( oss.getType() );
        ossDto.setSize( oss.getSize() );
        ossDto.setUrl( oss.getUrl() );
        ossDto.setLevel( oss.getLevel() );
        ossDto.setSort( oss.getSort() );
        ossDto.setStatus( oss.getStatus() );

        return ossDto;
    }
}
