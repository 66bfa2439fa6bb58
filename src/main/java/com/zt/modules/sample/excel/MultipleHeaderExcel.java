/*
 * EasyExcel row model with two header rows. Each @ExcelProperty array gives the top and second
 * header cells, so the first three columns share the top cell 基本信息 and the last two share 其他信息.
 * @ColumnWidth sets widths in characters.
 */
package com.zt.modules.sample.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 示例Excel（两行表头）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MultipleHeaderExcel {
    @ExcelProperty({"基本信息", "编号"})
    @ColumnWidth(20)
    private String code;

    @ExcelProperty({"基本信息", "名称"})
    @ColumnWidth(20)
    private String name;

    @ExcelProperty({"基本信息", "简称"})
    @ColumnWidth(20)
    private String shortName;

    /**
     * Gets width 30 where the other columns get 20.
     */
    @ExcelProperty({"其他信息", "描述"})
    @ColumnWidth(30)
    private String description;

    @ExcelProperty({"其他信息", "拼音"})
    @ColumnWidth(20)
    private String spelling;
}
