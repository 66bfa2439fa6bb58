/*
 * Converts stored dictionary values into their display labels for exports; the items of the given
 * dictionary type are fetched through IDictTypeService once per call.
 */
package com.zt.life.modules.mainPart.utils;

import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.service.IDictTypeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 字典值转为字典标签(导出显示用)
 */
@Component
public class GetShowDictList {
    @Autowired
    private IDictTypeService dictTypeService;

    /**
     * @param value    字典值, multi 为 true 时为逗号分隔的多个值
     * @param dictType 字典类型
     * @param multi    是否多选
     * @return 字典标签, 多个以逗号分隔; 值为空时返回空串, 未匹配的值原样返回
     */
    public String getShowDictList(Object value, String dictType, boolean multi) {
        if (value == null || "".equals(value.toString())) {
            return "";
        }
        List<DictItemDto> items = dictTypeService.getDictItemsByDictType(dictType);
        if (!multi) {
            return getLabel(items, value.toString());
        }
        List<String> labels = new ArrayList<>();
        // Example: with items 1 mapped to Yes and 2 to No, the input "1, 2,3" gives "Yes,No,3",
        // because each piece is trimmed before matching and an unmatched piece is kept as it was.
        for (String v : value.toString().split(",")) {
            labels.add(getLabel(items, v));
        }
        return String.join(",", labels);
    }

    private String getLabel(List<DictItemDto> items, String value) {
        for (DictItemDto item : items) {
            // The trimmed value must equal dictValue exactly, case included, and the first
            // matching item wins.
            if (value.trim().equals(item.getDictValue())) {
                return item.getDictLabel();
            }
        }
        return value;
    }
}
