/*
 * Represents a dictionary group node in a TreeNode tree. JSON carries its type, name and children,
 * while JsonIgnore keeps id and pid out.
 */
package com.zt.core.sys.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zt.common.entity.TreeNode;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典（分组节点；叶子为 DictLeafDto）
 */
@Data
@NoArgsConstructor
public class DictDto implements TreeNode<DictDto> {
    private static final long serialVersionUID = 1L;

    @JsonIgnore
    private Long id;
    @JsonIgnore
    private Long pid;
    private String dictType;
    private String dictName;
    /**
     * Starts empty, so children can be added without a null check.
     */
    private List<DictDto> children = new ArrayList<>();

    public DictDto(String dictType, String dictName) {
        this.dictType = dictType;
        this.dictName = dictName;
    }
}
