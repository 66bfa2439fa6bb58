/*
 * Declares a MapStruct conversion, registered as a Spring bean, from a DataFilterMethod to a
 * SysInterface, renaming swagger to group1 and apiTags to group2.
 */
package com.zt.modules.sys.mapstruct;

import com.zt.core.db.model.DataFilterMethod;
import com.zt.modules.sys.model.SysInterface;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface SysInterfaceMapper {

    /**
     * 方法对象转接口对象
     *
     * @param method 方法对象
     * @return 接口对象
     */
    @Mappings({@Mapping(target = "group1", source = "swagger"),
            @Mapping(target = "group2", source = "apiTags"),
            @Mapping(target = "method", source = "method")})
    SysInterface fromMethod(DataFilterMethod method);
}
