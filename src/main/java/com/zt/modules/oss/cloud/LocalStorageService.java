/*
 * Stores files on the local disk under a configured root directory and streams them back, passing
 * writes through the encrypt service and reads through its decrypt service. upload writes the
 * encrypted bytes to localPath plus the given relative path and returns a SysOss record; the byte
 * and suffix variants build their input or path and delegate to it. The read methods rebuild the
 * same root-plus-path location from a SysOss or QdSysOss record, so the path on a record is
 * relative to the root. Records whose channel is not the local one are skipped by content and
 * qdContent and answered with 404 by content2.
 */
package com.zt.modules.oss.cloud;

import com.aspose.words.Document;
import com.aspose.words.SaveFormat;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.spire.xls.FileFormat;
import com.spire.xls.Workbook;
import com.zt.common.exception.ErrorCode;
import com.zt.common.exception.RenException;
import com.zt.core.oss.encry.IOssEncryptService;
import com.zt.modules.oss.enums.CloudChannel;
import com.zt.modules.oss.model.QdSysOss;
import com.zt.modules.oss.model.SysOss;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.FileCopyUtils;

public class LocalStorageService extends AbstractStorageService {

    /**
     * Encrypts uploaded streams before they reach disk and decrypts stored files on every read
     * path below.
     */
    private IOssEncryptService ossEncryptService;

    /**
     * config and qdConfig are inherited fields; within this class qdConfig supplies only the root
     * directory used by qdContent.
     */
    public LocalStorageService(StorageConfig config,QdStorageConfig qdConfig,IOssEncryptService ossEncryptService) {
        this.config = config;
        this.qdConfig = qdConfig;
        this.ossEncryptService = ossEncryptService;
    }

    @Override
    public SysOss upload(byte[] data, String path) {
        return upload(new ByteArrayInputStream(data), path);
    }

    @Override
    public SysOss upload(InputStream inputStream, String path) {
        // With root "/data" and path "img/a.png" on a system whose separator is "/", the file
        // lands at /data/img/a.png.
        File file = new File(config.getLocalPath() + File.separator + path);
        try {
            // FileUtils.copyToFile creates missing parent directories and overwrites an existing
            // file; any I/O failure becomes a RenException carrying the upload error code.
            FileUtils.copyToFile(ossEncryptService.encrypt(inputStream), file);
        } catch (IOException e) {
            throw new RenException(ErrorCode.OSS_UPLOAD_FILE_ERROR.getCode(), e, "");
        }

        SysOss oss = new SysOss();
        oss.setId(IdWorker.getId());
        oss.setPath(path);
        //获取文件URL
        oss.setUrl(config.getLocalDomain() + "/sys/oss/content");
        return oss;
    }

    @Override
    public SysOss uploadSuffix(byte[] data, String suffix) {
        // The path that the base class's getPath returns for the local prefix and this suffix is
        // handed to upload above.
        return upload(data, getPath(config.getLocalPrefix(), suffix));
    }

    @Override
    public SysOss uploadSuffix(InputStream inputStream, String suffix) {
        return upload(inputStream, getPath(config.getLocalPrefix(), suffix));
    }

    @Override
    public void delete(SysOss oss) {
        if (oss != null) {
            File file = new File(config.getLocalPath() + File.separator + oss.getPath());
            if (file.exists()) {

                File dir = file.getParentFile();
                try {
                    // When the file is the only entry in its directory, the whole directory is
                    // removed so no empty folder remains; otherwise only the file is deleted.
                    if (dir.listFiles().length == 1) {
                        FileUtils.forceDelete(dir);
                    } else {
                        FileUtils.forceDelete(file);
                    }
                } catch (IOException e) {
                    throw new RenException("本地文件删除失败！");
                }
            }
        }
    }

    /**
     * 获取文件内容
     *
     * @param oss      文件实体对象
     * @param response 响应对象
     */
    public void content(SysOss oss, HttpServletResponse response) throws Exception {
        if (oss == null) {
            throw new IOException("文件不存在！");
        }

        if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
            //获取文件名称
            String filename = oss.getName();

            //允许浏览器环境下直接打开展示的类型
            if (",gif,jpg,jpeg,png,bmp,".contains("," + oss.getType() + ",")) {
                response.setContentType("image/jpeg");
            } else {
                response.setContentType("application/octet-stream");
                // URLEncoder uses form encoding, so a space in the file name reaches the client as
                // "+".
                response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(filename, "UTF-8"));
            }
            File file = new File(config.getLocalPath() + File.separator + oss.getPath());

            System.out.println(config.getLocalPath());
            System.out.println(File.separator);
            System.out.println(oss.getPath());
            // decrypt takes the stored File and returns a stream of the decrypted bytes; the
            // finally below closes it even if writing to the client fails.
            InputStream is = ossEncryptService.decrypt(file);

            //输出文件内容
            ServletOutputStream out = response.getOutputStream();
            // Copies in 1024-byte chunks until read returns -1, so the file is never held whole in
            // memory.
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }

            out.flush();
            // Closing the servlet output stream commits the response, so nothing more can be
            // written to it once this method returns.
            out.close();
        }
    }


    /**
     * Unlike content, builds the whole body in memory and picks the headers by file name suffix.
     * Legacy .xls and .doc files are converted to the 2013 Excel format and to DOCX; .docx, .xlsx,
     * .pdf, .jpg, .jpeg and .png go out as stored. The checks are separate ifs, so a name with
     * none of these suffixes yields 200 with an empty body and no content type.
     */
    public ResponseEntity<byte[]> content2(SysOss oss) throws Exception {
        if (oss == null) {
            throw new IOException("文件不存在！");
        }

        if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
            //获取文件名称
            String filename = oss.getName();

            File file = new File(config.getLocalPath() + File.separator + oss.getPath());
            if (file.exists()) {
                InputStream in = ossEncryptService.decrypt(file);
                // is and in refer to the same stream, and this block closes it on every exit,
                // including conversion errors.
                try (InputStream is = in) {
                    byte[] documentBytes = new byte[0];
                    HttpHeaders headers = new HttpHeaders();
                    if (filename.endsWith(".xls")) {
                        Workbook workbook = new Workbook();
                        workbook.loadFromStream(in);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        workbook.saveToStream(outputStream, FileFormat.Version2013);
                        documentBytes = outputStream.toByteArray();
                        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                    }

                    if (filename.endsWith(".doc")) {
                        Document doc = new Document(in);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        doc.save(outputStream, SaveFormat.DOCX);
                        documentBytes = outputStream.toByteArray();
                        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                        // replace swaps each ".doc" in the name, so "report.doc" is offered as
                        // "report.docx".
                        headers.setContentDispositionFormData("attachment", filename.replace(".doc", ".docx"));
                    }

                    // ".docx" does not end with ".doc" and ".xlsx" does not end with ".xls", so
                    // these files skip both conversions above.
                    if (filename.endsWith(".docx") || filename.endsWith(".xlsx")) {
                        documentBytes = FileCopyUtils.copyToByteArray(is);
                        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                        headers.setContentDispositionFormData("attachment", filename);
                    }

                    if (filename.endsWith(".pdf")) {
                        documentBytes = FileCopyUtils.copyToByteArray(is);
                        headers.setContentType(MediaType.APPLICATION_PDF);

                    }
                    if (filename.endsWith(".jpg") || filename.endsWith(".jpeg")) {
                        documentBytes = FileCopyUtils.copyToByteArray(is);
                        headers.setContentType(MediaType.IMAGE_JPEG);
                    }

                    if (filename.endsWith(".png")) {
                        documentBytes = FileCopyUtils.copyToByteArray(is);
                        headers.setContentType(MediaType.IMAGE_PNG);

                    }

                    return new ResponseEntity<>(documentBytes, headers, HttpStatus.OK);
                }
            } else {
                String errorMessage = "文件不存在";
                // getBytes with no charset encodes this message in the platform default encoding.
                return new ResponseEntity<>(errorMessage.getBytes(), HttpStatus.NOT_FOUND);
            }
        }
        String errorMessage = "文件不存在";
        return new ResponseEntity<>(errorMessage.getBytes(), HttpStatus.NOT_FOUND);
    }

    // 获取公共图片（系统LOGO等）
    public void getCommFile(String fileFlag, HttpServletResponse response) throws Exception {

        if (fileFlag == null) {
            throw new IOException("图片不存在！");
        }

        // The test is true when fileFlag is any substring of "logo", such as "logo" itself or
        // "go"; those names are sent inline as image/jpeg, and every other name is sent as an
        // attachment.
        if ("logo".contains(fileFlag)) {
            response.setContentType("image/jpeg");
        } else {
            response.setContentType("application/octet-stream");
            response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(fileFlag, "UTF-8"));
        }

        // Common files such as the system logo are read from a comm-file folder directly under
        // localPath.
        String commDir = config.getLocalPath() + File.separator + "comm-file";
        String url = commDir + File.separator + fileFlag;
        File file = new File(url);
        // Both paths are made canonical before the prefix test, so a flag like "../x" that
        // resolves outside comm-file fails with the same not-found error as a missing flag.
        if (!file.getCanonicalFile().toPath().startsWith(new File(commDir).getCanonicalFile().toPath())) {
            throw new IOException("图片不存在！");
        }

        System.out.println(url);
        InputStream is = ossEncryptService.decrypt(file);
        //输出文件内容
        ServletOutputStream out = response.getOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        out.flush();
        out.close();

    }


    // ---------------------------扩展区域----------------------------------------------------

    /**
     * 获取文件内容
     *
     * @param qdSysOss 文件实体对象
     * @param response 响应对象
     */
    public void qdContent(QdSysOss qdSysOss, HttpServletResponse response) throws Exception {
        if (qdSysOss == null) {
            throw new IOException("文件不存在！");
        }

        if (CloudChannel.LOCAL.getValue().equals(qdSysOss.getChannel())) {
            //获取文件名称
            String filename = qdSysOss.getName();

            //允许浏览器环境下直接打开展示的类型
            if (",gif,jpg,jpeg,png,bmp,".contains("," + qdSysOss.getType() + ",")) {
                response.setContentType("image/jpeg");
            } else {
                response.setContentType("application/octet-stream");
                response.setHeader("Content-disposition", "attachment;filename=" + URLEncoder.encode(filename, "UTF-8"));
            }
            File file = new File(qdConfig.getQdLocalPath() + File.separator + qdSysOss.getPath());

            System.out.println("qd：" + qdConfig.getQdLocalPath());
            System.out.println("qd：" + File.separator);
            System.out.println("qd：" + qdSysOss.getPath());
            InputStream is = ossEncryptService.decrypt(file);

            //输出文件内容
            ServletOutputStream out = response.getOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }

            out.flush();
            out.close();
        }
    }

}
