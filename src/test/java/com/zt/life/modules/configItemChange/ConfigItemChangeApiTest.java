/*
 * Drives a configuration-item change through its HTTP endpoints. A warehouse item is stored first
 * so that getItemList can offer it. It is then picked into a change, submitted and approved
 * through two flow steps, read back, exported, soft-deleted, and finally checked as hidden for a
 * restricted project. Each step builds on the one before: the DTO returned by getDto is edited in
 * place and sent back, and the new row's id and code are read straight from the database with
 * JDBC.
 */
package com.zt.life.modules.configItemChange;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ConfigItemChangeApiTest extends LifeApiTestSupport {

    private static final String URL = "/configItemChange/ConfigItemChange/";

    @Test
    void changeThroughItsFlow() throws Exception {
        long projectId = newProject();
        String itemName = "需求项" + projectId;
        long ossId = upload("change-item.txt");
        long detailId = warehouseItem(projectId, "1", itemName, ossId);

        // the stored items to choose from: library type by pageCode, with their files
        JSONArray choices = ok(getJson(URL + "getItemList", "projectId", projectId, "pageCode", "demand")).getJSONArray("data");
        // Only the single warehoused item may match here. The pageCode demand finds it, the
        // pageCode product finds nothing, and filtering by ids returns it directly.
        assertEquals(1, choices.size());
        JSONObject choice = choices.getJSONObject(0);
        assertEquals(detailId, choice.getLongValue("selectId"));
        assertEquals(ossId, firstFileId(choice.getJSONObject("files")));
        assertTrue(ok(getJson(URL + "getItemList", "projectId", projectId, "pageCode", "product")).getJSONArray("data").isEmpty());
        assertEquals(1, ok(getJson(URL + "getItemList", "projectId", projectId, "ids", detailId)).getJSONArray("data").size());

        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        // A new change starts with four CM and three QA audit rows. Every CM row is marked with
        // result 1 before submitting.
        assertEquals(4, dto.getJSONArray("cmAuditList").size());
        assertEquals(3, dto.getJSONArray("qaAuditList").size());
        assertEquals("变更申请是否说明了变更原因与变更内容", dto.getJSONArray("cmAuditList").getJSONObject(0).getString("examineItem"));
        for (Object a : dto.getJSONArray("cmAuditList")) ((JSONObject) a).put("examineResult", "1");
        dto.getJSONObject("configItemChange").fluentPut("libraryType", "1").fluentPut("changeReason", "原因" + projectId);
        // The offered item is sent back as the change row with a new version. Its files map is
        // removed first.
        choice.fluentPut("version", "V2.0").remove("files");
        dto.put("configChangeList", new JSONArray().fluentAdd(choice));
        dto.put("flowInfoDto", flow("tj", "pzxbg", "pzxbg_tj"));
        dto.remove("project");
        ok(send(post(URL), dto));
        long id = jdbc.queryForObject("SELECT id FROM config_item_change WHERE project_id = ?", Long.class, projectId);
        // The expected code is the PZBG prefix, then SI plus the project id, then sequence 001 for
        // this project's first change.
        String code = "PZBG-SI" + projectId + "-2024-001";
        assertEquals(code, jdbc.queryForObject("SELECT code FROM config_item_change WHERE id = ?", String.class, id));
        // Submitting with action tj at pzxbg_tj moves the record to pzxbg_sp. The page still finds
        // it when filtered by project code, library type and code together.
        assertEquals("pzxbg_sp", stepOf(URL + "page", id, "projectCode", "XM" + projectId, "libraryType", "1", "code", code));

        dto = ok(getJson(URL + "getDto", "changeId", id)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals("V2.0", dto.getJSONArray("configChangeList").getJSONObject(0).getString("version"));
        assertEquals(4, dto.getJSONArray("cmAuditList").size());
        dto.getJSONObject("configItemChange").put("changeContent", "内容" + projectId);
        dto.put("flowInfoDto", flow("bl", "pzxbg", "pzxbg_sp"));
        dto.remove("project");
        ok(send(put(URL), dto));
        assertEquals("pzxbg_wc", stepOf(URL + "page", id, "softwareName", "软件" + projectId));
        // A second, empty change for the same project gives the page query two matching rows
        // before assertPageTotal runs. Reading the first change afterwards shows that its content
        // and its single item are untouched.
        ok(send(post(URL), new JSONObject().fluentPut("projectId", projectId).fluentPut("configItemChange", new JSONObject())));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);
        dto = ok(getJson(URL + "getDto", "changeId", id)).getJSONObject("data");
        assertEquals("内容" + projectId, dto.getJSONObject("configItemChange").getString("changeContent"));
        assertEquals(1, dto.getJSONArray("configChangeList").size());

        String xml = exportXml(URL + "exportConfigChange", "id", id);
        assertTrue(xml.contains(code));
        assertTrue(xml.contains(itemName));
        assertTrue(xml.contains("原因" + projectId));
        assertTrue(xml.contains("受控库"));
        assertTrue(xml.contains("变更申请是否说明了变更原因与变更内容"));

        // Deletion is soft: the row stays, with is_delete set to 1.
        ok(send(delete(URL + "deleteConfigChange"), new long[]{id}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM config_item_change WHERE id = ?", Integer.class, id));

        // A change saved for a project made with newProject(5, "1") is accepted, but the page
        // never lists it.
        long secret = newProject(5, "1");
        ok(send(post(URL), new JSONObject().fluentPut("projectId", secret).fluentPut("configItemChange", new JSONObject())));
        assertTrue(ok(getJson(URL + "page", "page", 1, "limit", 10, "projectCode", "XM" + secret)).getJSONArray("data").isEmpty());
    }
}
