/*
 * EasyExcel row used to export operation logs; each field becomes one column headed by its
 * ExcelProperty text, with the width set by ColumnWidth.
 */
package com.zt.modules.log.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.util.Date;

import lombok.Data;

/**
 * 操作日志导出
 */
@Data
public class SysLogOperationExcel {
    @ExcelProperty("用户名")
    @ColumnWidth(20)
    private String creatorName;

    /**
     * The operation is exported as text here, unlike the numeric operation code in the login
     * export.
     */
    @ExcelProperty("用户操作")
    @ColumnWidth(20)
    private String operation;

    @ExcelProperty("请求URI")
    @ColumnWidth(30)
    private String requestUri;

    @ExcelProperty("请求方式")
    @ColumnWidth(10)
    private String requestMethod;

    @ExcelProperty("请求参数")
    @ColumnWidth(40)
    private String requestParams;

    @ExcelProperty("请求时长(毫秒)")
    @ColumnWidth(15)
    private Integer requestTime;

    /**
     * The status is also text here, where the login export writes a number.
     */
    @ExcelProperty("状态")
    @ColumnWidth(10)
    private String status;

    @ExcelProperty("操作IP")
    @ColumnWidth(20)
    private String ip;

    @ExcelProperty("User-Agent")
    @ColumnWidth(40)
    private String userAgent;

    @ExcelProperty("创建时间")
    @ColumnWidth(20)
    private Date createDate;
}
