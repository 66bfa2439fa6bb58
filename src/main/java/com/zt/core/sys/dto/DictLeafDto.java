/*
 * Extends the group node with its list of dictionary items. Its equals and hashCode compare the
 * parent's fields as well as the item list.
 */
package com.zt.core.sys.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 字典叶子节点：带字典项
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class DictLeafDto extends DictDto {
    private static final long serialVersionUID = 1L;

    private List<DictItemDto> dataList = new ArrayList<>();

    public DictLeafDto(String dictType, String dictName) {
        super(dictType, dictName);
    }
}
