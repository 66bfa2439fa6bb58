/*
 * Records one import error's sheet name and a row list that ImportUtil.updateErrMap grows as
 * "3、7、"; the error-result builders in ImportUtil turn each entry into an ImportErrDto after
 * cutting the trailing separator.
 */
package com.zt.life.util;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class ImportErrMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "sheet名称")
    private String sheetName;

    @ApiModelProperty(value = "内容(行数)")
    private String lineNumber;

    public ImportErrMessage() {
    }

    public ImportErrMessage(String sheetName, String lineNumber) {
        this.sheetName = sheetName;
        this.lineNumber = lineNumber;
    }
}
