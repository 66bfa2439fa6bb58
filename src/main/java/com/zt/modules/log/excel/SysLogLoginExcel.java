/*
 * EasyExcel row used to export login logs; each field becomes one column headed by its
 * ExcelProperty text, with the width set by ColumnWidth.
 */
package com.zt.modules.log.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.util.Date;

import lombok.Data;

/**
 * 登录日志导出
 */
@Data
public class SysLogLoginExcel {
    @ExcelProperty("用户名")
    @ColumnWidth(20)
    private String creatorName;

    /**
     * Written as the raw number, 0 for login or 1 for logout, the same codes as
     * LoginOperationEnum.
     */
    @ExcelProperty("用户操作(0:登录 1:退出)")
    @ColumnWidth(20)
    private Integer operation;

    @ExcelProperty("状态(0:失败 1:成功 2:锁定)")
    @ColumnWidth(20)
    private Integer status;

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
