/*
 * Carries one Excel import validation error as a serializable value: the sheet name, the cause and
 * the row text. It is sortable so that errors group by sheet.
 */
package com.zt.core.shiro;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 描述：导入错误信息
 *
 */
@Data
public class ImportErrDto implements Serializable, Comparable<ImportErrDto> {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("sheet名称")
    private String sheetName;

    @ApiModelProperty("错误原因") // eg:赔款计算日期必填
    private String errCause;

    @ApiModelProperty("内容(行数)")
    private String lineNumber;

    public ImportErrDto() {
    }

    public ImportErrDto(String sheetName, String errCause, String lineNumber) {
        this.sheetName = sheetName;
        this.errCause = errCause;
        this.lineNumber = lineNumber;
    }

    /**
     * Sorts in descending order, first by sheetName and then by lineNumber as a string, so "9"
     * comes before "10". A null sheetName or lineNumber throws NullPointerException.
     */
    @Override
    public int compareTo(ImportErrDto o) {
        if (!this.sheetName.equals(o.sheetName)) {
            return -this.sheetName.compareTo(o.sheetName);
        }
        return -this.lineNumber.compareTo(o.lineNumber);
    }
}
