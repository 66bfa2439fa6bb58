/*
 * Writes .xlsx workbooks straight into an HTTP response with EasyExcel. Every export first calls
 * setResponse to set the content type, the encoding and the attachment header, then writes to the
 * response output stream. The three forms are: one sheet with headers from a class; several sheets
 * with headers from each list's element class; one sheet after copying source beans into the
 * header class.
 */
package com.zt.common.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Excel导出（EasyExcel），文件为 .xlsx
 */
public class ExcelUtils {

    /**
     * 导出单个sheet
     *
     * @param response 响应
     * @param fileName 文件名（不含扩展名），为空时取当前时间
     * @param list     数据
     * @param clazz    表头类
     */
    public static void export(HttpServletResponse response, String fileName, List<?> list, Class<?> clazz) throws IOException {
        // The headers must be set before anything is written to the output stream, so setResponse
        // runs first.
        setResponse(response, fileName);
        EasyExcel.write(response.getOutputStream(), clazz).sheet("sheet1").doWrite(list);
    }

    /**
     * 导出多个sheet，每个sheet的表头类取自其数据的元素类型
     */
    public static void export(HttpServletResponse response, String fileName, String[] sheetNames, List[] data) throws IOException {
        setResponse(response, fileName);
        ExcelWriter excelWriter = EasyExcel.write(response.getOutputStream()).build();
        try {
            // The loop runs over sheetNames, so data needs at least as many entries. A null or
            // empty list gets a sheet with no header class and no rows.
            for (int i = 0; i < sheetNames.length; i++) {
                List list = data[i];
                WriteSheet writeSheet = list == null || list.isEmpty()
                        ? EasyExcel.writerSheet(i, sheetNames[i]).build()
                        : EasyExcel.writerSheet(i, sheetNames[i]).head(list.get(0).getClass()).build();
                excelWriter.write(list == null ? new ArrayList<>() : list, writeSheet);
            }
        } finally {
            // finish runs in finally, so the writer is closed even when a sheet write fails.
            excelWriter.finish();
        }
    }

    /**
     * 导出：先将数据按属性名复制为表头类对象，再导出
     */
    public static void exportExcelToTarget(HttpServletResponse response, String fileName, List<?> sourceList, Class<?> targetClass) throws IOException {
        List<Object> targetList = new ArrayList<>(sourceList.size());
        for (Object source : sourceList) {
            targetList.add(BeanUtil.copyProperties(source, targetClass));
        }
        export(response, fileName, targetList, targetClass);
    }

    private static void setResponse(HttpServletResponse response, String fileName) throws IOException {
        if (StringUtils.isBlank(fileName)) {
            fileName = DateUtil.format(new Date(), "yyyyMMddHHmmss");
        }
        response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        response.setCharacterEncoding("UTF-8");
        // URLEncoder turns spaces into +, which is then swapped for %20, so "sales report" becomes
        // sales%20report.xlsx.
        fileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
    }
}
