/*
 * Converts ZtProduct trees into ProductDto trees: toDto maps each list element through
 * ztProductToProductDto, which calls toDto again on that node's children, so the two methods
 * recurse down to the leaves.
 */
package com.zt.life.core.mapstruct;

import com.zt.life.core.dto.ProductDto;
import com.zt.life.core.model.ZtProduct;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class ZtProductMapperImpl implements ZtProductMapper{



    @Override
    public List<ProductDto> toDto(List<ZtProduct> ztProducts) {
        // A null list maps to null, not an empty list; a null element becomes a null entry.
        if ( ztProducts == null ) {
            return null;
        }

        List<ProductDto> list = new ArrayList<ProductDto>( ztProducts.size() );
        for ( ZtProduct ztProduct : ztProducts ) {
            list.add( ztProductToProductDto(ztProduct) );
        }
        return list;
    }
    protected ProductDto ztProductToProductDto(ZtProduct ztProduct) {
        if ( ztProduct == null ) {
            return null;
        }

        ProductDto productDto = new ProductDto();

        // The id comes from getId, which is the productId; e.g. 42 becomes "42", and a null id
        // leaves the DTO id unset.
        if ( ztProduct.getId() != null ) {
            productDto.setId( String.valueOf( ztProduct.getId() ) );
        }
        productDto.setName( ztProduct.getName() );
        productDto.setLevel( ztProduct.getLevel() );
        productDto.setHasNotData( ztProduct.getHasNotData() );
        productDto.setChildren( toDto( ztProduct.getChildren() ) );

        return productDto;
    }

}
