/*
 * Uploads a random PNG and a random binary file, then reads them back through the content
 * endpoint, a Word export and a zip download, comparing bytes each time. Direct SQL ties the two
 * uploads to a user, a project, an outbound request and its detail row. All of these get ids
 * derived from one nanoTime value, so the export finds the signature image and the download finds
 * the item file. The local upload and unzip helpers do the multipart post and the archive reading.
 */
package com.zt.life.oss;

import com.alibaba.fastjson.JSON;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockMultipartFile;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * Files written by /sys/oss/upload are stored encrypted and read back the same by every reader: /sys/oss/content,
 * the Word export engine (a signature image) and SysOssConfigService (the outbound files zip).
 */
class OssReadBackApiTest extends ApiTestBase {

    /**
     * Root folder of the stored files, joined with the path column of sys_oss to reach the bytes
     * on disk.
     */
    @Value("${zt.oss.local-path}")
    private String localPath;

    @Test
    void uploadedFilesReadBackThroughEveryReader() throws Exception {
        // One nanoTime value seeds the random content and also supplies the ids of the rows
        // inserted below, so each run uses fresh ids and fresh bytes.
        long n = System.nanoTime();
        BufferedImage image = new BufferedImage(48, 16, BufferedImage.TYPE_INT_RGB);
        // One pixel gets a random colour, so the PNG differs between runs and can only match this
        // upload inside the export.
        image.setRGB(3, 3, new Random(n).nextInt() & 0xffffff);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] sign = png.toByteArray();
        // 5000 random bytes come from the same seed, and their file name also carries n, which is
        // the key looked up in the downloaded zip.
        byte[] item = new byte[5000];
        new Random(n).nextBytes(item);

        long signId = upload("sign.png", sign);
        long itemId = upload("item" + n + ".bin", item);
        byte[] stored = Files.readAllBytes(Paths.get(localPath,
                jdbc.queryForObject("select path from sys_oss where id = ?", String.class, itemId)));
        // The file on disk must not hold the uploaded bytes as they were, while the content
        // endpoint must return them exactly.
        assertFalse(java.util.Arrays.equals(item, stored));
        assertArrayEquals(item, raw(get("/sys/oss/content").param("_zt_oss_id", String.valueOf(itemId)), adminToken())
                .getResponse().getContentAsByteArray());
        assertArrayEquals(sign, raw(get("/sys/oss/content").param("_zt_oss_id", String.valueOf(signId)), adminToken())
                .getResponse().getContentAsByteArray());

        // an outbound request whose approver signs with the image and whose item carries the other file
        long userId = n, projectId = n + 1, outboundId = n + 2, warehouseItemId = n + 3;
        // The signature file is bound to the user as users_sign (id n), and the item file to the
        // warehouse item as config_item_warehouse (id n + 3).
        jdbc.update("update sys_oss set busi_type = 'users_sign', busi_id = ? where id = ?", userId, signId);
        jdbc.update("update sys_oss set busi_type = 'config_item_warehouse', busi_id = ? where id = ?", warehouseItemId, itemId);
        // Minimal project, outbound and detail rows: the outbound names the user as approver, and
        // the detail points at the warehouse item.
        jdbc.update("INSERT INTO project (id, software_name, code, creator, create_date, is_delete) VALUES (?, ?, ?, 100, NOW(), 0)",
                projectId, "读回" + n, "P" + n);
        jdbc.update("INSERT INTO config_item_outbound (id, project_id, code, approval_id, is_delete) VALUES (?, ?, ?, ?, 0)",
                outboundId, projectId, "CK" + n, userId);
        jdbc.update("INSERT INTO config_item_outbound_detail (id, warehouse_detail_id, outbound_id, project_id, no, is_delete)"
                + " VALUES (?, ?, ?, ?, 1, 0)", n + 4, warehouseItemId, outboundId, projectId);

        // The Word export is itself a zip, so its document.xml must name the project and some
        // word/media entry must equal the signature PNG byte for byte.
        Map<String, byte[]> docx = unzip(raw(get("/configItemOutbound/ConfigItemOutbound/exportConfigOutbound")
                .param("id", String.valueOf(outboundId)), adminToken()).getResponse().getContentAsByteArray());
        assertTrue(new String(docx.get("word/document.xml"), StandardCharsets.UTF_8).contains("读回" + n));
        assertTrue(docx.entrySet().stream().anyMatch(e -> e.getKey().startsWith("word/media/")
                && java.util.Arrays.equals(sign, e.getValue())));

        // The outbound download is a zip whose entries are keyed by the uploaded file name.
        Map<String, byte[]> zip = unzip(raw(get("/configItemOutbound/ConfigItemOutbound/outbound")
                .param("id", String.valueOf(outboundId)), adminToken()).getResponse().getContentAsByteArray());
        assertArrayEquals(item, zip.get("item" + n + ".bin"));
    }

    /**
     * Posts the bytes as the multipart part "file" with no content type, as the admin, and reads
     * the new sys_oss id from data.id of the answer.
     */
    private long upload(String name, byte[] content) throws Exception {
        String json = raw(multipart("/sys/oss/upload").file(new MockMultipartFile("file", name, null, content)), adminToken())
                .getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(json).getJSONObject("data").getLongValue("id");
    }

    /**
     * Reads every entry fully into a map keyed by entry name, so a repeated name would keep only
     * the last entry.
     */
    private static Map<String, byte[]> unzip(byte[] zip) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                entries.put(e.getName(), in.readAllBytes());
            }
        }
        return entries;
    }
}
