package com.zt.life.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.zt.ApiTestBase;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * Helpers of the life-module tests: projects of their own (the larger program owns them), uploaded
 * attachments and the text of an exported Word file.
 */
public abstract class LifeApiTestSupport extends ApiTestBase {

    /** A project the admin may see (secret class 4, department 1) unless told otherwise; returns its id. */
    protected long newProject(int secretClass, String bizDeptId) {
        long id = IdWorker.getId();
        jdbc.update("INSERT INTO project (id, software_name, code, year, software_identity, secret_class, biz_dept_id, "
                        + "software_type, is_delete, tenant_id, company_id, dept_id) VALUES (?, ?, ?, '2024', ?, ?, ?, '1', 0, 1, 1, 1)",
                id, "软件" + id, "XM" + id, "SI" + id, secretClass, bizDeptId);
        return id;
    }

    protected long newProject() {
        return newProject(4, "1,3");
    }

    /** Uploads a small file through /sys/oss/upload; returns the stored file's id. */
    protected long upload(String name) throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", name, "text/plain", "attachment".getBytes());
        JSONObject res = call(multipart("/sys/oss/upload").file(file), adminToken());
        assertEquals(0, res.getIntValue("code"), res.toJSONString());
        return res.getJSONObject("data").getLongValue("id");
    }

    /** The attachment block a client sends: one group, field "file", holding the given file ids. */
    protected JSONObject files(String busiType, long... ossIds) {
        JSONArray list = new JSONArray();
        for (long id : ossIds) {
            list.add(new JSONObject().fluentPut("id", id));
        }
        JSONObject field = new JSONObject().fluentPut("busiField", "file").fluentPut("busiFieldName", "附件").fluentPut("files", list);
        JSONObject group = new JSONObject().fluentPut("busiFieldGroup", "附件").fluentPut("fields", new JSONArray().fluentAdd(field));
        return new JSONObject().fluentPut("busiType", busiType).fluentPut("busiTypeName", busiType)
                .fluentPut("groups", new JSONArray().fluentAdd(group));
    }

    /** The first attachment id of an OssDto returned by a getDto. */
    protected long firstFileId(JSONObject files) {
        return files.getJSONArray("groups").getJSONObject(0).getJSONArray("fields").getJSONObject(0)
                .getJSONArray("files").getJSONObject(0).getLongValue("id");
    }

    /** GET of an export: asserts a .docx (zip) came back and returns its word/document.xml. */
    protected String exportXml(String url, Object... params) throws Exception {
        org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder req = get(url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            req.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        MvcResult res = raw(req, adminToken());
        byte[] bytes = res.getResponse().getContentAsByteArray();
        assertTrue(bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K', url + ": not a docx: "
                + new String(bytes, 0, Math.min(bytes.length, 300), StandardCharsets.UTF_8));
        assertTrue(res.getResponse().getHeader("Content-disposition").endsWith(".docx"));
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("word/document.xml")) {
                    String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    assertFalse(xml.contains("{{"), "placeholder left in " + url);
                    return xml;
                }
            }
        }
        fail(url + ": no word/document.xml");
        return null;
    }

    protected JSONObject ok(JSONObject res) {
        assertEquals(0, res.getIntValue("code"), res.toJSONString());
        return res;
    }

    protected static JSONObject json(Object o) {
        return (JSONObject) JSON.toJSON(o);
    }

    /** Whether a page result lists the row with this id. */
    protected static boolean lists(JSONObject page, long id) {
        return page.getJSONArray("data").stream().anyMatch(r -> ((JSONObject) r).getLongValue("id") == id);
    }
}
