/*
 * Exercises the risk tracking form over the HTTP API. Each form has one risk_measure row, which
 * owns risk_trace_item rows and risk_trace_record rows; records carry risk_id and also an itemId.
 * The first test fetches a new form with its four default items and records, then saves it with an
 * attachment, reloads it, updates it, pages it and exports it. It then deletes one item and
 * finally the whole measure, after which no item or record of that measure stays active. The
 * second test covers plain measure CRUD, hides a measure whose project comes from newProject(5,
 * "1"), and runs the shared child CRUD check on records.
 */
package com.zt.life.modules.riskTraceRecord;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class RiskTraceApiTest extends LifeApiTestSupport {

    /**
     * Endpoints for the measure that heads a form, for its items and for its records.
     */
    private static final String MEASURE = "/riskTraceRecord/RiskMeasure/";
    private static final String ITEM = "/riskTraceRecord/RiskTraceItem/";
    private static final String RECORD = "/riskTraceRecord/RiskTraceRecord/";

    @Test
    void trackingFormGetDtoSaveExportAndDelete() throws Exception {
        long projectId = newProject();
        // a new form: the default items and one new record per item
        JSONObject dto = ok(getJson(ITEM + "getDto", "projectId", projectId)).getJSONObject("data");
        assertEquals(projectId, dto.getJSONObject("riskMeasure").getLongValue("projectId"));
        JSONArray items = dto.getJSONArray("itemList");
        JSONArray records = dto.getJSONArray("riskList");
        assertEquals(4, items.size());
        assertEquals(4, records.size());
        assertEquals("测试需求风险", records.getJSONObject(0).getString("riskName"));
        // Default records have no id until the form is saved.
        assertNull(records.getJSONObject(0).get("id"));
        records.getJSONObject(0).put("testRequire", "需求跟踪" + projectId);
        // These measure fields are checked again later, and the export must contain the
        // requirement measure text.
        dto.getJSONObject("riskMeasure").fluentPut("requireMeasure", "措施" + projectId).fluentPut("requireRiskDate", "2024-03-04");
        long ossId = upload("risk.txt");
        dto.put("files", files("risk_trace", ossId));
        dto.remove("project");
        ok(send(post(ITEM), dto));

        // The save does not answer with the id, so the measure is found through its project, and
        // queryForObject requires exactly one active row.
        long riskId = jdbc.queryForObject("SELECT id FROM risk_measure WHERE project_id = ? AND is_delete = 0", Long.class, projectId);
        // Saving binds the uploaded file to the measure, so its busi_id now holds the measure id.
        assertEquals(riskId, jdbc.queryForObject("SELECT busi_id FROM sys_oss WHERE id = ?", Long.class, ossId));
        List<Long> itemIds = jdbc.queryForList("SELECT id FROM risk_trace_item WHERE risk_id = ? AND is_delete = 0", Long.class, riskId);
        assertEquals(4, itemIds.size());

        // the stored form: its project comes from the measure, its records carry their items' names
        dto = ok(getJson(ITEM + "getDto", "riskId", riskId)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals("软件" + projectId, dto.getJSONObject("project").getString("softwareName"));
        records = dto.getJSONArray("riskList");
        assertEquals(4, records.size());
        assertEquals("需求跟踪" + projectId, records.getJSONObject(0).getString("testRequire"));
        assertEquals("测试需求风险", records.getJSONObject(0).getString("riskName"));
        // Each reloaded record points at one of the items saved for this measure.
        assertTrue(itemIds.contains(records.getJSONObject(0).getLong("itemId")));

        records.getJSONObject(1).put("testDesign", "设计跟踪" + projectId);
        dto.getJSONObject("riskMeasure").put("designMeasure", "设计措施" + projectId);
        dto.remove("project");
        // Updating the reloaded DTO must change the fields in place without adding records, so the
        // count stays at four.
        ok(send(put(ITEM), dto));
        dto = ok(getJson(ITEM + "getDto", "riskId", riskId)).getJSONObject("data");
        assertEquals("设计跟踪" + projectId, dto.getJSONArray("riskList").getJSONObject(1).getString("testDesign"));
        assertEquals("设计措施" + projectId, dto.getJSONObject("riskMeasure").getString("designMeasure"));
        assertEquals(4, dto.getJSONArray("riskList").size());

        JSONObject page = ok(getJson(MEASURE + "page", "page", 1, "limit", 10, "softwareName", "软件" + projectId, "softwareIdentity", "SI" + projectId));
        assertTrue(lists(page, riskId));
        // The item page is sorted by a.id descending with room for 100 rows, so the newest items,
        // including this form's, fall on the first page.
        assertTrue(lists(ok(getJson(ITEM + "page", "page", 1, "limit", 100, "orderField", "a.id", "order", "desc")), itemIds.get(0)));
        assertPageTotal(ITEM + "page");

        String xml = exportXml(ITEM + "exportRiskRecord", "id", riskId);
        assertTrue(xml.contains("软件" + projectId));
        assertTrue(xml.contains("需求跟踪" + projectId));
        assertTrue(xml.contains("测试需求风险"));
        assertTrue(xml.contains("措施" + projectId));

        // Deleting an item only marks it, by setting is_delete to 1.
        ok(send(delete(ITEM), new long[]{itemIds.get(3)}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM risk_trace_item WHERE id = ?", Integer.class, itemIds.get(3)));
        // Deleting the measure through deleteRisk also retires its items and records, so neither
        // table keeps an active row for riskId.
        ok(send(delete(MEASURE + "deleteRisk"), new long[]{riskId}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM risk_measure WHERE id = ?", Integer.class, riskId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM risk_trace_item WHERE risk_id = ? AND is_delete = 0", Integer.class, riskId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM risk_trace_record WHERE risk_id = ? AND is_delete = 0", Integer.class, riskId));
    }

    @Test
    void measureAndRecordCrud() throws Exception {
        long projectId = newProject();
        // A second project made with newProject(5, "1") supplies a measure that the page must
        // leave out.
        long secret = newProject(5, "1");
        ok(send(post(MEASURE), new JSONObject().fluentPut("projectId", projectId).fluentPut("summaryMeasure", "总结")));
        ok(send(post(MEASURE), new JSONObject().fluentPut("projectId", secret)));
        // Both lookups need exactly one row, so they have to run before the second measure for
        // projectId is posted below.
        long riskId = jdbc.queryForObject("SELECT id FROM risk_measure WHERE project_id = ?", Long.class, projectId);
        long hidden = jdbc.queryForObject("SELECT id FROM risk_measure WHERE project_id = ?", Long.class, secret);
        // Reads the measure by the id in the path, then sends the whole object back with one field
        // changed.
        JSONObject measure = ok(getJson(MEASURE + riskId)).getJSONObject("data");
        ok(send(put(MEASURE), measure.fluentPut("summaryEvaluate", "评价")));
        assertEquals("评价", ok(getJson(MEASURE + riskId)).getJSONObject("data").getString("summaryEvaluate"));
        // Sorting by id descending with a limit of 1000 keeps both new measures within reach, so
        // the hidden row's absence comes from filtering and not from paging.
        JSONObject page = ok(getJson(MEASURE + "page", "page", 1, "limit", 1000, "orderField", "a.id", "order", "desc"));
        assertTrue(lists(page, riskId));
        assertFalse(lists(page, hidden));
        ok(send(post(MEASURE), new JSONObject().fluentPut("projectId", projectId)));
        assertPageTotal(MEASURE + "page", "softwareName", "软件" + projectId);

        // Record rows go through the shared child CRUD check, tied to their measure through riskId
        // and risk_id.
        childCrud(RECORD, "risk_trace_record", "riskId", "risk_id", "testExecute");
    }
}
