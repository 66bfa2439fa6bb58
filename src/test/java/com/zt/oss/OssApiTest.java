/*
 * Tests the file endpoints under /sys/oss: upload, list, download, delete, conversion of .doc and
 * .xls files, and downloads of files written straight to disk. Files the tests write themselves go
 * through the injected IOssEncryptService first, because the download endpoints are expected to
 * give back the plain bytes of what lies under localPath or qdPath. Rows for such files are
 * inserted with JdbcTemplate, using System.nanoTime() as id and in names so runs do not collide.
 * upload and download wrap the admin-token MockMvc calls of ApiTestBase.
 */
package com.zt.oss;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import com.zt.core.oss.encry.IOssEncryptService;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class OssApiTest extends ApiTestBase {
    /**
     * Root folder for local files; paths are built by plain string concatenation, so the value
     * must end with a separator.
     */
    @Value("${zt.oss.local-path}")
    private String localPath;
    /**
     * Root folder of the files listed in qd_sys_oss, joined the same way.
     */
    @Value("${zt.oss.local-qd-path}")
    private String qdPath;
    @Autowired
    private IOssEncryptService encryptService;

    /**
     * Sends the bytes as the multipart part named file and returns the id found under data.id of
     * the answer.
     */
    private Long upload(String name, byte[] bytes) throws Exception {
        JSONObject result = call(multipart("/sys/oss/upload").file(new MockMultipartFile("file", name, null, bytes)), adminToken());
        return result.getJSONObject("data").getLong("id");
    }

    private byte[] download(org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder req) throws Exception {
        return raw(req, adminToken()).getResponse().getContentAsByteArray();
    }

    @Test
    void uploadListDownloadAndDelete() throws Exception {
        String name = "note-" + System.nanoTime() + ".txt";
        byte[] bytes = ("stored " + name).getBytes(StandardCharsets.UTF_8);
        Long id = upload(name, bytes);
        assertEquals(name, getJson("/sys/oss/page", "page", 1, "limit", 10, "fileName", name).getJSONArray("data").getJSONObject(0).getString("name"));
        // A download by the upload's id must return exactly the bytes that were sent.
        assertArrayEquals(bytes, download(get("/sys/oss/content").param("_zt_oss_id", id.toString())));

        // Delete takes a JSON array of ids; afterwards a search by the unique name lists nothing.
        assertEquals(0, send(delete("/sys/oss"), new Long[]{id}).getIntValue("code"));
        assertEquals(0, getJson("/sys/oss/page", "page", 1, "limit", 10, "fileName", name).getJSONArray("data").size());
    }

    @Test
    void content2ConvertsDocAndXls() throws Exception {
        byte[] doc = IOUtils.toByteArray(getClass().getResourceAsStream("/oss/sample.doc"));
        // content2 should answer a .doc upload with a .docx that XWPFDocument can parse and that
        // yields some text.
        byte[] docx = download(get("/sys/oss/content2").param("fileId", upload("a.doc", doc).toString()));
        String text = new XWPFWordExtractor(new XWPFDocument(new ByteArrayInputStream(docx))).getText();
        assertFalse(text.trim().isEmpty());

        // An .xls built in memory with one known cell; the converted .xlsx must keep both the
        // sheet name and the cell text.
        HSSFWorkbook xls = new HSSFWorkbook();
        xls.createSheet("s1").createRow(0).createCell(0).setCellValue("cell-value");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        xls.write(out);
        byte[] xlsx = download(get("/sys/oss/content2").param("fileId", upload("a.xls", out.toByteArray()).toString()));
        XSSFWorkbook converted = new XSSFWorkbook(new ByteArrayInputStream(xlsx));
        assertEquals("cell-value", converted.getSheet("s1").getRow(0).getCell(0).getStringCellValue());
    }

    @Test
    void commonQdAndChunkedFiles() throws Exception {
        String flag = "manual-" + System.nanoTime() + ".txt";
        byte[] bytes = flag.getBytes(StandardCharsets.UTF_8);
        // Written encrypted under comm-file, the folder commFile reads by fileFlag; the download
        // must give the plain bytes.
        FileUtils.copyInputStreamToFile(encryptService.encrypt(new ByteArrayInputStream(bytes)), new File(localPath + "comm-file/" + flag));
        assertArrayEquals(bytes, download(get("/sys/oss/commFile").param("fileFlag", flag)));

        long qdId = System.nanoTime();
        FileUtils.copyInputStreamToFile(encryptService.encrypt(new ByteArrayInputStream(bytes)), new File(qdPath + "qd/" + qdId + ".txt"));
        // The row's path is relative to qdPath and matches the file just written, so qdContent can
        // find it by id.
        jdbc.update("insert into qd_sys_oss (id, name, type, url, channel, path, status) values (?, 'q.txt', 'txt', '', 'local', ?, 1)", qdId, "qd/" + qdId + ".txt");
        assertArrayEquals(bytes, download(get("/sys/oss/qdContent").param("id", String.valueOf(qdId))));

        String uid = "u" + System.nanoTime();
        // A plain chunk file named file_ plus the uid under TEMP_UPLOAD; uploadNew gets only the
        // uid and a name and must store it so content by the returned id yields the same bytes.
        FileUtils.writeByteArrayToFile(new File(localPath + "TEMP_UPLOAD/file_" + uid), bytes);
        JSONObject body = new JSONObject();
        body.put("uid", uid);
        body.put("name", "chunked.txt");
        Long id = send(post("/sys/oss/uploadNew"), body).getJSONObject("data").getLong("id");
        assertArrayEquals(bytes, download(get("/sys/oss/content").param("_zt_oss_id", id.toString())));

        assertEquals("OK", getJson("/sys/oss/removeBase64File").getString("data"));
    }

    @Test
    void removeBase64FileReencryptsOldFilesAndKeepsNoPlainCopy() throws Exception {
        long id = System.nanoTime();
        byte[] bytes = ("old " + id).getBytes(StandardCharsets.UTF_8);
        String path = "upload/old/" + id + ".txt";
        // The stored file holds the encrypted bytes further wrapped in MIME Base64; after
        // removeBase64File, the download must give the plain bytes and no tempJx2 folder may
        // remain under localPath.
        FileUtils.writeByteArrayToFile(new File(localPath + path),
                Base64.getMimeEncoder().encode(IOUtils.toByteArray(encryptService.encrypt(new ByteArrayInputStream(bytes)))));
        jdbc.update("insert into sys_oss (id, name, type, url, channel, path, status) values (?, 'old.txt', 'txt', '', 'local', ?, 1)", id, path);

        assertEquals("OK", getJson("/sys/oss/removeBase64File").getString("data"));
        assertArrayEquals(bytes, download(get("/sys/oss/content").param("_zt_oss_id", String.valueOf(id))));
        assertFalse(new File(localPath + "tempJx2").exists());
    }

    @Test
    void businessTypesSharingAGroupNameKeepTheirOwnGroups() throws Exception {
        long id = System.nanoTime();
        // sorted before users_sign, in a group of the same name
        jdbc.update("INSERT INTO SYS_OSS_CONFIG (id, busi_type, busi_type_name, busi_field_group, busi_field, busi_field_name, sort, is_delete, tenant_id, company_id)"
                + " VALUES (?, ?, 'group test', '签名', 'file', '附件', -1, 0, 1, 1)", id, "group_test_" + id);
        try {
            // User 100's files2 is read while the extra row exists; the first field of its first
            // group must still be sign, not the added file field.
            JSONObject sign = getJson("/sys/user/100").getJSONObject("data").getJSONObject("files2");
            assertEquals("sign", sign.getJSONArray("groups").getJSONObject(0).getJSONArray("fields").getJSONObject(0).getString("busiField"));
        } finally {
            // The config row is removed even when the assertion fails, so later reads of
            // SYS_OSS_CONFIG don't see it.
            jdbc.update("DELETE FROM SYS_OSS_CONFIG WHERE id = ?", id);
        }
    }
}
