package com.zt.core.sys.service;

import com.zt.core.sys.dto.DictDto;
import com.zt.core.sys.dto.DictItemDto;

import java.util.List;

/**
 * @Description 字典类型Service
 */
public interface IDictTypeService {
    /**
     * 获取字典类型根据字典类型
     */
    public DictDto getByDictType(String dictType);
    /**
     * 获取字典项根据字典类型
     */
    public List<DictItemDto> getDictItemsByDictType(String dictType);
}
