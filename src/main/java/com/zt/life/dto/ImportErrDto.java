/*
 * Holds one import error (sheet name, cause and line text) with Lombok-generated accessors. Errors
 * are ordered by sheet name descending, then by line number descending.
 */
package com.zt.life.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 导入错误信息
 *
 */
@Data
public class ImportErrDto implements Serializable, Comparable<ImportErrDto> {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "sheet名称")
    private String sheetName;

    @ApiModelProperty(value = "错误原因")
    private String errCause;

    @ApiModelProperty(value = "内容(行数)")
    private String lineNumber;


    public ImportErrDto() {

    }

    public ImportErrDto(String sheetName, String errCause,String lineNumber) {
        this.sheetName = sheetName;
        this.errCause = errCause;
        this.lineNumber = lineNumber;
    }

    @Override
    public int compareTo(ImportErrDto o) {
        if(!sheetName.equals(o.sheetName)){
            return -sheetName.compareTo(o.sheetName);
        }
        // Line numbers are compared as strings, so "9" sorts ahead of "10". A null sheet name or
        // line number throws NullPointerException.
        return -lineNumber.compareTo(o.lineNumber);
    }
}
