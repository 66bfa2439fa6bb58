/*
 * Dictionary item built from an enum constant, keeping the constant's name next to the inherited
 * fields.
 */
package com.zt.modules.sys.dto;

import com.zt.core.sys.dto.DictItemDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 枚举定义的字典数据
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DictEnumItemDto extends DictItemDto {
    private static final long serialVersionUID = 1L;

    /**
     * 枚举常量名
     */
    private String name;

    public DictEnumItemDto(String name, String label, Object value) {
        // A null value stays null and any other value becomes its toString, so the Integer 1
        // becomes "1".
        super(label, value == null ? null : value.toString(), null);
        this.name = name;
    }
}
