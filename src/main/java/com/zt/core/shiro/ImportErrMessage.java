/*
 * Marks where an Excel import check failed, by sheet name and row text, as a serializable value
 * whose getters, setters, equals and hashCode come from Lombok's @Data.
 */
package com.zt.core.shiro;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 *导入Excel校验错误时返回的实体信息
 */
@Data
public class ImportErrMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("sheet名称")
    private String sheetName;

    @ApiModelProperty("内容(行数)")
    private String lineNumber;

    public ImportErrMessage() {
    }

    public ImportErrMessage(String sheetName, String lineNumber) {
        this.sheetName = sheetName;
        this.lineNumber = lineNumber;
    }
}
