package com.zt.life.export.dto;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * @Description: excelSheet公共类
 */
@Data
public class ExcelSheet {

    /**
     * excelSheet名称
     */
    private String sheetName;

    /**
     * 列
     */
    private String columns;

    /**
     * 行
     */
    private List<Map<String, String>> sheetRows;

}
