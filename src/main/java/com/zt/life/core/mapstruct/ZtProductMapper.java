/*
 * Spring-registered MapStruct contract turning ZtProduct lists into ProductDto lists, implemented
 * by the ZtProductMapperImpl component.
 */
package com.zt.life.core.mapstruct;

import com.zt.life.core.dto.ProductDto;
import com.zt.life.core.model.ZtProduct;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ZtProductMapper {

    List<ProductDto> toDto(List<ZtProduct> ztProducts);
}
