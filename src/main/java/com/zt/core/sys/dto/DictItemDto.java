/*
 * Holds one dictionary entry's label, value and remark, with no-argument and all-argument
 * constructors from Lombok.
 */
package com.zt.core.sys.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DictItemDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dictLabel;
    private String dictValue;
    private String remark;
}
