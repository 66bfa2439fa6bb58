/*
 * MapStruct mapper, registered as a Spring bean, converting Product lists into ProductDto lists.
 */
package com.zt.life.core.mapstruct;

import com.zt.life.core.dto.ProductDto;
import com.zt.life.core.model.Product;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ProductMapper {

    List<ProductDto> toDto(List<Product> products);
}
