/*
 * Answers GET /export/module by building a path from the requested file name under the template
 * subfolder of the configured local storage folder. It then streams that file to the response
 * through DownloadService.
 */
package com.zt.life.export.controller;

import com.zt.life.export.service.DownloadService;
import com.zt.life.export.service.WordFileService;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 文档模板下载接口
 */
@RestController
@RequestMapping("/export")
public class ExportController {

    @Autowired
    WordFileService wordFileService;

    @Value("${zt.oss.local-path}")
    private String path;

    @GetMapping("module")
    @ApiOperation("模板导出")
    public void ExportWord(HttpServletResponse response,
                           @RequestParam String resourcePath, @RequestParam String fileName) throws IOException {
        // 不允许跳出模板目录
        if (fileName.contains("..")) {
            // A name containing ".." is refused here, and nothing is written to the response.
            return;
        }
        // The path is joined by plain concatenation, so the configured path must end with a
        // separator: "/data/" + "template/" + "a.docx" gives "/data/template/a.docx".
        String filePath = path + "template/" + fileName;
        DownloadService.download(response, filePath, fileName);
    }
}
