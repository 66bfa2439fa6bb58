/*
 * Plain holder for one merged Excel cell range and its content.
 */
package com.zt.common.entity;

import lombok.Data;

@Data
public class ExcelMergedRegion {
    private Integer fistRow;
    private Integer lastRow;
    private Integer fistCol;
    private Integer lastCol;
    private String content;
}
