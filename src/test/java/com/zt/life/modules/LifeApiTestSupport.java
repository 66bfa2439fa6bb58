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
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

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

    /** The attachment block a client sends: one group, the busi type's seeded field, holding the given file ids. */
    protected JSONObject files(String busiType, long... ossIds) {
        JSONArray list = new JSONArray();
        for (long id : ossIds) {
            list.add(new JSONObject().fluentPut("id", id));
        }
        // the seeded field is "file", and for warehouse-in items their busi type
        String busiField = "config_item_warehouse".equals(busiType) ? busiType : "file";
        JSONObject field = new JSONObject().fluentPut("busiField", busiField).fluentPut("busiFieldName", "附件").fluentPut("files", list);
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

    /**
     * The five calls of a child-row controller: create a row of a parent of its own (and one of another), get it,
     * change one field, find it in the page and count it in the page's total, delete it. Asserts each step.
     */
    protected void childCrud(String url, String table, String parentField, String parentColumn, String field) throws Exception {
        long parentId = System.nanoTime();
        ok(send(post(url), new JSONObject().fluentPut(parentField, parentId).fluentPut("no", 1).fluentPut(field, "新增")));
        ok(send(post(url), new JSONObject().fluentPut(parentField, parentId + 1).fluentPut("no", 1).fluentPut(field, "另一")));
        long id = jdbc.queryForObject("SELECT id FROM " + table + " WHERE " + parentColumn + " = ?", Long.class, parentId);
        JSONObject row = ok(getJson(url + id)).getJSONObject("data");
        assertEquals("新增", row.getString(field), url);
        ok(send(put(url), row.fluentPut(field, "修改")));
        assertEquals("修改", ok(getJson(url + id)).getJSONObject("data").getString(field), url);
        assertTrue(lists(ok(getJson(url + "page", "page", 1, "limit", 100, "orderField", "a.id", "order", "desc")), id), url);
        assertPageTotal(url + "page");
        ok(send(delete(url), new long[]{id}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM " + table + " WHERE id = ?", Integer.class, id), url);
    }

    /**
     * A stored warehouse-in request of the project holding one configuration item with the given file
     * attached (no flow); returns the item's (config_item_warehouse_detail) id.
     */
    protected long warehouseItem(long projectId, String libraryType, String itemName, long ossId) throws Exception {
        JSONObject item = new JSONObject().fluentPut("no", 1).fluentPut("itemName", itemName).fluentPut("version", "V1.0")
                .fluentPut("secretClass", "2").fluentPut("files", files("config_item_warehouse", ossId));
        JSONObject dto = new JSONObject().fluentPut("projectId", projectId)
                .fluentPut("configItemWarehouse", new JSONObject().fluentPut("libraryType", libraryType))
                .fluentPut("configItemList", new JSONArray().fluentAdd(item));
        ok(send(post("/configItemWarehouse/ConfigItemWarehouse/"), dto));
        return jdbc.queryForObject("SELECT id FROM config_item_warehouse_detail WHERE project_id = ? AND item_name = ? AND is_delete = 0",
                Long.class, projectId, itemName);
    }

    /** The flowInfoDto of a save: "tj" starts the flow and passes its first step, "bl" passes the step named. */
    protected static JSONObject flow(String submitType, String flowCode, String stepIdMark) {
        return new JSONObject().fluentPut("submitType", submitType).fluentPut("flowCode", flowCode).fluentPut("stepIdMark", stepIdMark);
    }

    /** The current flow step of a row as its page shows it (the page called with the filters given). */
    protected String stepOf(String pageUrl, long id, Object... filters) throws Exception {
        Object[] params = new Object[filters.length + 4];
        params[0] = "page";
        params[1] = 1;
        params[2] = "limit";
        params[3] = 100;
        System.arraycopy(filters, 0, params, 4, filters.length);
        for (Object row : ok(getJson(pageUrl, params)).getJSONArray("data")) {
            if (((JSONObject) row).getLongValue("id") == id) {
                return ((JSONObject) row).getJSONObject("flowInfo").getString("stepMarker");
            }
        }
        fail(pageUrl + " does not list " + id);
        return null;
    }

    /** Whether a page result lists the row with this id. */
    protected static boolean lists(JSONObject page, long id) {
        return page.getJSONArray("data").stream().anyMatch(r -> ((JSONObject) r).getLongValue("id") == id);
    }
}
