/*
 * Drives the configuration-item warehouse-in request through its HTTP endpoints. A new request is
 * filled from getDto defaults and given one item with an uploaded file. It is submitted and
 * approved through the pzxrk flow, read back, then joined by a second request so the sequence can
 * be checked. Both are exported and soft-deleted together with their CM, QA and detail rows. A
 * second test shows that an action sent at a step other than the current one is refused, and that
 * a project made with newProject(5, "1") is not paged. A third test runs the shared childCrud
 * check on all three child endpoints.
 */
package com.zt.life.modules.configItemWarehouse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ConfigItemWarehouseApiTest extends LifeApiTestSupport {

    private static final String URL = "/configItemWarehouse/ConfigItemWarehouse/";

    @Test
    void warehouseInThroughItsFlow() throws Exception {
        long projectId = newProject();
        // Passing libraryType to getDto presets it on the new request. It also supplies five CM
        // and three QA default audit rows.
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId, "libraryType", "2")).getJSONObject("data");
        assertEquals("2", dto.getJSONObject("configItemWarehouse").getString("libraryType"));
        assertEquals(5, dto.getJSONArray("cmAuditList").size());
        assertEquals(3, dto.getJSONArray("qaAuditList").size());
        // The default audit rows have no id until the request is saved; after saving, the stored
        // copies do have one.
        assertNull(dto.getJSONArray("cmAuditList").getJSONObject(0).get("id"));
        assertEquals("入库配置项是否经过评审或测试并满足入库条件", dto.getJSONArray("cmAuditList").getJSONObject(0).getString("examineItem"));

        long ossId = upload("plan.txt");
        String itemName = "测试计划" + projectId;
        // The item carries its own files map, built from the uploaded oss id and the
        // config_item_warehouse business type. The stored item later returns the same oss id.
        dto.getJSONArray("configItemList").add(new JSONObject().fluentPut("no", 1).fluentPut("itemName", itemName).fluentPut("pageCode", "plan")
                .fluentPut("version", "V1.0").fluentPut("secretClass", "2").fluentPut("files", files("config_item_warehouse", ossId)));
        for (Object a : dto.getJSONArray("cmAuditList")) ((JSONObject) a).put("examineResult", "1");
        // Every QA row gets result 3. The export later shows this result's label.
        for (Object a : dto.getJSONArray("qaAuditList")) ((JSONObject) a).put("examineResult", "3");
        dto.getJSONObject("configItemWarehouse").fluentPut("applicant", "申请" + projectId).fluentPut("qaAuditResults", "1");
        dto.put("flowInfoDto", flow("tj", "pzxrk", "pzxrk_tj"));
        dto.remove("project");
        ok(send(post(URL), dto));
        long id = jdbc.queryForObject("SELECT id FROM config_item_warehouse WHERE project_id = ?", Long.class, projectId);
        // The expected code is PZRK, SI plus the project id, then sequence 001.
        String code = "PZRK-SI" + projectId + "-2024-001";
        assertEquals(code, jdbc.queryForObject("SELECT code FROM config_item_warehouse WHERE id = ?", String.class, id));
        // The item's identifier is generated on save. For pageCode plan it begins with CSJH-.
        assertTrue(jdbc.queryForObject("SELECT item_identify FROM config_item_warehouse_detail WHERE warehouse_id = ?", String.class, id).startsWith("CSJH-"));
        assertEquals("pzxrk_sp", stepOf(URL + "page", id, "projectCode", "XM" + projectId, "libraryType", "2", "code", code));

        // the stored request: items with their files, the audit rows; the next step passed
        dto = ok(getJson(URL + "getDto", "warehouseId", id)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        JSONArray items = dto.getJSONArray("configItemList");
        assertEquals(1, items.size());
        assertEquals(ossId, firstFileId(items.getJSONObject(0).getJSONObject("files")));
        assertEquals(5, dto.getJSONArray("cmAuditList").size());
        assertNotNull(dto.getJSONArray("cmAuditList").getJSONObject(0).get("id"));
        dto.getJSONObject("configItemWarehouse").put("remark", "备注" + projectId);
        // Changing one CM row on update checks that audit rows are rewritten, not just the header.
        // The new result 2 is read back afterwards.
        dto.getJSONArray("cmAuditList").getJSONObject(0).put("examineResult", "2");
        dto.put("flowInfoDto", flow("bl", "pzxrk", "pzxrk_sp"));
        dto.remove("project");
        ok(send(put(URL), dto));
        // Action bl at pzxrk_sp completes the flow, leaving the request at pzxrk_wc.
        assertEquals("pzxrk_wc", stepOf(URL + "page", id, "softwareName", "软件" + projectId));
        dto = ok(getJson(URL + "getDto", "warehouseId", id)).getJSONObject("data");
        assertEquals("备注" + projectId, dto.getJSONObject("configItemWarehouse").getString("remark"));
        assertEquals("2", dto.getJSONArray("cmAuditList").getJSONObject(0).getString("examineResult"));
        assertEquals(1, dto.getJSONArray("configItemList").size());

        // a second request gets the next code
        long secondItem = warehouseItem(projectId, "2", "第二" + projectId, upload("second.txt"));
        long secondId = jdbc.queryForObject("SELECT warehouse_id FROM config_item_warehouse_detail WHERE id = ?", Long.class, secondItem);
        assertEquals("PZRK-SI" + projectId + "-2024-002", jdbc.queryForObject("SELECT code FROM config_item_warehouse WHERE id = ?", String.class, secondId));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);

        String xml = exportXml(URL + "exportWarehouseOrder", "id", id, "libraryType", "2");
        assertTrue(xml.contains(code));
        assertTrue(xml.contains(itemName));
        assertTrue(xml.contains("申请" + projectId));
        assertTrue(xml.contains("产品库"));          // library type label
        assertTrue(xml.contains("通过"));            // QA result label
        assertTrue(xml.contains("入库配置项是否经过评审或测试并满足入库条件"));
        assertTrue(xml.contains("不适用"));          // QA audit row result label

        // Both requests are deleted in one call. The headers are soft-deleted, and the loop below
        // checks that no child row in any of the three tables is still live.
        ok(send(delete(URL + "deleteConfigItem"), new long[]{id, secondId}));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM config_item_warehouse WHERE id IN (?, ?) AND is_delete = 1", Integer.class, id, secondId));
        for (String table : new String[]{"config_item_warehouse_cm", "config_item_warehouse_detail", "config_item_warehouse_qa"}) {
            // The table name is the failure message, so a failing child table is named in the
            // report.
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE warehouse_id IN (?, ?) AND is_delete = 0",
                    Integer.class, id, secondId), table);
        }
    }

    @Test
    void aStepThatIsNotTheCurrentOneIsRefusedAndHiddenProjectsAreNotListed() throws Exception {
        long projectId = newProject();
        JSONObject dto = new JSONObject().fluentPut("projectId", projectId)
                .fluentPut("configItemWarehouse", new JSONObject().fluentPut("libraryType", "2"))
                .fluentPut("flowInfoDto", flow("tj", "pzxrk", "pzxrk_tj"));
        ok(send(post(URL), dto));
        long id = jdbc.queryForObject("SELECT id FROM config_item_warehouse WHERE project_id = ?", Long.class, projectId);
        JSONObject stored = ok(getJson(URL + "getDto", "warehouseId", id)).getJSONObject("data");
        stored.remove("project");
        stored.put("flowInfoDto", flow("bl", "pzxrk", "pzxrk_tj"));
        // Action bl at pzxrk_tj is refused with a nonzero code, because the request already sits
        // at pzxrk_sp. The next check shows the step unchanged.
        assertNotEquals(0, send(put(URL), stored).getIntValue("code"));
        assertEquals("pzxrk_sp", stepOf(URL + "page", id, "projectCode", "XM" + projectId));
        stored.put("flowInfoDto", flow("bl", "pzxrk", "pzxrk_sp"));
        ok(send(put(URL), stored));
        stored.put("flowInfoDto", flow("bl", "pzxrk", "pzxrk_wc"));
        // After bl at pzxrk_sp the flow ends at pzxrk_wc. A further action naming that step is
        // refused as well.
        assertNotEquals(0, send(put(URL), stored).getIntValue("code"));   // the flow is finished

        long secret = newProject(5, "1");
        // The first DTO is reused with the other project and no flow info. The save still
        // succeeds, but the page lists nothing for that project.
        ok(send(post(URL), dto.fluentPut("projectId", secret).fluentPut("flowInfoDto", null)));
        assertTrue(ok(getJson(URL + "page", "page", 1, "limit", 10, "projectCode", "XM" + secret)).getJSONArray("data").isEmpty());
    }

    @Test
    void childRowsCrud() throws Exception {
        // Runs the shared child-row check once for each child table of the warehouse request: CM
        // audits, QA audits and items.
        childCrud("/configItemWarehouse/WarehouseCmAudit/", "config_item_warehouse_cm", "warehouseId", "warehouse_id", "examineItem");
        childCrud("/configItemWarehouse/WarehouseQaAudit/", "config_item_warehouse_qa", "warehouseId", "warehouse_id", "examineItem");
        childCrud("/configItemWarehouse/WarehouseConfigItem/", "config_item_warehouse_detail", "warehouseId", "warehouse_id", "itemName");
    }
}
