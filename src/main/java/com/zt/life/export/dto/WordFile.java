package com.zt.life.export.dto;

import lombok.Data;

/**
 * @Description: word文件类
 */
@Data
public class WordFile {


    /**
     * 导出的文件名称
     */
    private String wordName;

    /**
     * 模板路径
     */
    private String modulePath;

    /**
     * 错误信息
     */
    private String errorInfo;

}
