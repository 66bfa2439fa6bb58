/*
 * EasyExcel row model with one header row. Each @ExcelProperty names its column, columns follow
 * the order of the fields, and @ColumnWidth sets widths in characters. The all-argument
 * constructor takes the five values in that same order.
 */
package com.zt.modules.sample.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 示例Excel（单行表头）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SampleExcel {
    @ExcelProperty("编号")
    @ColumnWidth(20)
    private String code;

    @ExcelProperty("名称")
    @ColumnWidth(20)
    private String name;

    @ExcelProperty("简称")
    @ColumnWidth(20)
    private String shortName;

    @ExcelProperty("描述")
    @ColumnWidth(30)
    private String description;

    @ExcelProperty("拼音")
    @ColumnWidth(20)
    private String spelling;
}
