/*
 * Drives a configuration-item outbound request through its HTTP endpoints. A stored warehouse item
 * is named in an outbound row. The request is submitted and approved through two flow steps, then
 * read back and exported. The item's file is downloaded as a ZIP, and the request is soft-deleted
 * together with its detail rows. The DTO from getDto is edited and sent back at each step, and ids
 * and codes are read from the database with JDBC. A second test hands the detail-row endpoint to
 * the shared childCrud check.
 */
package com.zt.life.modules.configItemOutbound;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ConfigItemOutboundApiTest extends LifeApiTestSupport {

    private static final String URL = "/configItemOutbound/ConfigItemOutbound/";

    @Test
    void outboundThroughItsFlowWithItsZip() throws Exception {
        long projectId = newProject();
        String itemName = "出库项" + projectId;
        // The item is warehoused in library type 2. The upload supplies the file that the outbound
        // ZIP must later contain.
        long detailId = warehouseItem(projectId, "2", itemName, upload("outbound-item.txt"));

        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        assertEquals("软件" + projectId, dto.getJSONObject("project").getString("softwareName"));
        dto.getJSONObject("configItemOutbound").fluentPut("libraryType", "2").fluentPut("outboundReason", "原因" + projectId)
                .fluentPut("approvalOpinions", "1");
        // The outbound row refers to the warehouse item through selectId. Reading the request back
        // shows this value stored as warehouseDetailId.
        dto.put("configOutboundList", new JSONArray().fluentAdd(new JSONObject().fluentPut("no", 1).fluentPut("itemName", itemName)
                .fluentPut("version", "V1.0").fluentPut("secretClass", "3").fluentPut("selectId", detailId)));
        dto.put("flowInfoDto", flow("tj", "pzxck", "pzxck_tj"));
        dto.remove("project");
        ok(send(post(URL), dto));
        long id = jdbc.queryForObject("SELECT id FROM config_item_outbound WHERE project_id = ?", Long.class, projectId);
        // The code follows the same pattern as the other requests: PZCK, SI plus the project id,
        // then sequence 001.
        String code = "PZCK-SI" + projectId + "-2024-001";
        assertEquals(code, jdbc.queryForObject("SELECT code FROM config_item_outbound WHERE id = ?", String.class, id));
        // Action tj at pzxck_tj leaves the request at pzxck_sp, and it is still found by project
        // code, library type and code.
        assertEquals("pzxck_sp", stepOf(URL + "page", id, "projectCode", "XM" + projectId, "libraryType", "2", "code", code));

        dto = ok(getJson(URL + "getDto", "outboundId", id)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals(detailId, dto.getJSONArray("configOutboundList").getJSONObject(0).getLongValue("warehouseDetailId"));
        dto.getJSONObject("configItemOutbound").put("remark", "备注" + projectId);
        dto.put("flowInfoDto", flow("bl", "pzxck", "pzxck_sp"));
        dto.remove("project");
        ok(send(put(URL), dto));
        assertEquals("pzxck_wc", stepOf(URL + "page", id, "softwareName", "软件" + projectId));
        // An empty second outbound for the project gives assertPageTotal more than one row. The
        // first request still has exactly one detail row afterwards.
        ok(send(post(URL), new JSONObject().fluentPut("projectId", projectId).fluentPut("configItemOutbound", new JSONObject())));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);
        assertEquals(1, ok(getJson(URL + "getDto", "outboundId", id)).getJSONObject("data").getJSONArray("configOutboundList").size());

        String xml = exportXml(URL + "exportConfigOutbound", "id", id);
        assertTrue(xml.contains(code));
        assertTrue(xml.contains(itemName));
        assertTrue(xml.contains("原因" + projectId));
        assertTrue(xml.contains("产品库"));
        assertTrue(xml.contains("同意"));
        assertTrue(xml.contains("秘密"));             // item secret class label

        // the ZIP of the files stored with the outbound items at warehouse-in
        MvcResult zip = raw(get(URL + "outbound").param("id", String.valueOf(id)), adminToken());
        // The file name in Content-Disposition is URL-encoded, so it is decoded before checking
        // that it ends with the software name and the outbound-file suffix.
        assertTrue(URLDecoder.decode(zip.getResponse().getHeader("Content-Disposition"), "UTF-8").endsWith("软件" + projectId + "出库文件.zip"));
        Map<String, String> entries = new HashMap<>();
        // Each entry is read to its end and stored under its own name, so the map holds every file
        // in the archive with its text.
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.getResponse().getContentAsByteArray()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The uploaded file reappears under its original name with its text "attachment". The
        // whole map is the failure message, so a wrong or missing entry name is visible.
        assertEquals("attachment", entries.get("outbound-item.txt"), entries.toString());

        ok(send(delete(URL + "deleteConfigOutbound"), new long[]{id}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM config_item_outbound WHERE id = ?", Integer.class, id));
        // The soft delete also reaches the detail rows: none of them is left with is_delete 0.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM config_item_outbound_detail WHERE outbound_id = ? AND is_delete = 0", Integer.class, id));

        // A project made with newProject(5, "1") accepts an outbound, but the page lists nothing
        // for it.
        long secret = newProject(5, "1");
        ok(send(post(URL), new JSONObject().fluentPut("projectId", secret).fluentPut("configItemOutbound", new JSONObject())));
        assertTrue(ok(getJson(URL + "page", "page", 1, "limit", 10, "projectCode", "XM" + secret)).getJSONArray("data").isEmpty());
    }

    @Test
    void itemCrud() throws Exception {
        // Runs the shared child-row check against the outbound detail endpoint. It passes the
        // table, the parent-id property and column, and a text property.
        childCrud("/configItemOutbound/OutboundConfigItem/", "config_item_outbound_detail", "outboundId", "outbound_id", "itemName");
    }
}
