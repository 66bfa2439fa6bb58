/*
 * Converts Product entities into ProductDto trees for clients. toDto maps each list element
 * through productToProductDto, which calls toDto again on that product's children, so a whole
 * subtree is copied depth first.
 */
package com.zt.life.core.mapstruct;

import com.zt.life.core.dto.ProductDto;
import com.zt.life.core.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ProductMapperImpl implements ProductMapper {

    @Override
    public List<ProductDto> toDto(List<Product> products) {
        if ( products == null ) {
            return null;
        }

        List<ProductDto> list = new ArrayList<ProductDto>( products.size() );
        for ( Product product : products ) {
            list.add( productToProductDto( product ) );
        }
        return list;
    }

    protected ProductDto productToProductDto(Product product) {
        if ( product == null ) {
            return null;
        }

        ProductDto productDto = new ProductDto();

        // A null id leaves the DTO id null rather than becoming the text "null".
        if ( product.getId() != null ) {
            productDto.setId( String.valueOf( product.getId() ) );
        }
        productDto.setName( product.getName() );
        productDto.setLevel( product.getLevel() );
        productDto.setHasNotData( product.getHasNotData() );
        // Recursive step: a null children list yields null children, and an empty list yields an
        // empty list.
        productDto.setChildren( toDto( product.getChildren() ) );

        return productDto;
    }

}
