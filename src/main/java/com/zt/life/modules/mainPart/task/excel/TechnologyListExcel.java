/*
 * EasyExcel row model for a technology file list. Each field becomes one column, with its header
 * text from @ExcelProperty and its width from @ColumnWidth. Lombok generates the accessors and
 * both constructors.
 */
package com.zt.life.modules.mainPart.task.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes code, fileName, technologyType, isReview and maintainUnit in that
 * order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TechnologyListExcel {
    @ExcelProperty("编号")
    @ColumnWidth(20)
    private String code;

    @ExcelProperty("文件名称")
    @ColumnWidth(40)
    private String fileName;

    @ExcelProperty("类型")
    @ColumnWidth(20)
    private String technologyType;

    @ExcelProperty("是否评审")
    @ColumnWidth(20)
    private String isReview;

    @ExcelProperty("责任单位")
    @ColumnWidth(30)
    private String maintainUnit;
}
