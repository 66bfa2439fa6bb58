/*
 * EasyExcel row used to export error logs: each field becomes one column headed by its
 * ExcelProperty text, and ColumnWidth sets that column's width.
 */
package com.zt.modules.log.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.util.Date;

import lombok.Data;

/**
 * 异常日志导出
 */
@Data
public class SysLogErrorExcel {
    @ExcelProperty("请求URI")
    @ColumnWidth(30)
    private String requestUri;

    @ExcelProperty("请求方式")
    @ColumnWidth(10)
    private String requestMethod;

    @ExcelProperty("请求参数")
    @ColumnWidth(40)
    private String requestParams;

    @ExcelProperty("User-Agent")
    @ColumnWidth(40)
    private String userAgent;

    @ExcelProperty("操作IP")
    @ColumnWidth(20)
    private String ip;

    @ExcelProperty("创建时间")
    @ColumnWidth(20)
    private Date createDate;
}
