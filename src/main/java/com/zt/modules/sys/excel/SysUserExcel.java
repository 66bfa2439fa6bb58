/*
 * EasyExcel row for exporting users, with each column's header and width set by annotations.
 */
package com.zt.modules.sys.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import lombok.Data;

import java.util.Date;

/**
 * 用户导出
 */
@Data
public class SysUserExcel {
    @ExcelProperty("用户名")
    @ColumnWidth(20)
    private String username;

    @ExcelProperty("姓名")
    @ColumnWidth(20)
    private String realName;

    @ExcelProperty("所属部门")
    @ColumnWidth(25)
    private String deptName;

    /**
     * Written as the stored integer rather than a label, and the status column below works the
     * same way.
     */
    @ExcelProperty("性别")
    @ColumnWidth(10)
    private Integer gender;

    @ExcelProperty("邮箱")
    @ColumnWidth(25)
    private String email;

    @ExcelProperty("手机号")
    @ColumnWidth(20)
    private String mobile;

    @ExcelProperty("状态")
    @ColumnWidth(10)
    private Integer status;

    /**
     * Written as text in the pattern year-month-day hours:minutes:seconds on a 24-hour clock.
     */
    @ExcelProperty("创建时间")
    @DateTimeFormat("yyyy-MM-dd HH:mm:ss")
    @ColumnWidth(25)
    private Date createDate;
}
