/*
 * Static helpers that stream a download into the servlet response as an attachment: one copies a
 * file from disk, and the other writes a rendered Word template. Both URL-encode the download name
 * in UTF-8 for the Content-disposition header. The template variant also turns + into %20 through
 * getNameEncoder.
 */
package com.zt.life.export.service;

import com.deepoove.poi.XWPFTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description: 文件下载
 */
public class DownloadService {

    /**
     * 下载服务器上的文件
     *
     * @param filePath 文件全路径
     * @param fileName 下载文件名称
     */
    public static void download(HttpServletResponse response, String filePath, String fileName) throws IOException {
        File file = new File(filePath);
        // try-with-resources closes the input stream; a missing file throws before any header is
        // set.
        try (InputStream in = new FileInputStream(file)) {
            response.setContentType("application/octet-stream");
            response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            // The length is taken from the file on disk, so the header is known before the body is
            // written.
            response.setContentLengthLong(file.length());
            OutputStream out = response.getOutputStream();
            // Copies in 1024-byte chunks until read returns -1, writing only len bytes of each
            // chunk, so a short last chunk adds no extra bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    /**
     * 下载生成的word文档
     *
     * @param template 已渲染的模板
     * @param fileName 下载文件名称
     */
    public static void download(HttpServletRequest request, HttpServletResponse response, XWPFTemplate template, String fileName) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            response.setHeader("Content-disposition", "attachment;filename=" + getNameEncoder(request, fileName));
            OutputStream out = response.getOutputStream();
            template.write(out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the template whether or not writing succeeded;
                // failures are only printed, not thrown.
                template.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载文件名编码(UTF-8 URL编码, 空格为%20)
     */
    public static String getNameEncoder(HttpServletRequest request, String fileName) throws UnsupportedEncodingException {
        // URLEncoder turns spaces into +, for example "a b.docx" becomes a+b.docx, and the replace
        // gives a%20b.docx; the request argument is not read.
        return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
    }
}
