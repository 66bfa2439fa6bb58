/*
 * Tests check orders over the HTTP API through a create helper that fills in a getDto template and
 * posts it. Two plan orders and one contract order are made for the same project to show how codes
 * are numbered. The first plan order is taken through its flow, edited and exported, and the
 * contract order is exported with only its processor filled in. All three are then soft-deleted
 * with their rows. A project made with newProject(5, "1") is shown to be left out of the page, and
 * a second test runs the shared child CRUD check on the check list rows.
 */
package com.zt.life.modules.testCheckOrder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class TestCheckOrderApiTest extends LifeApiTestSupport {

    private static final String URL = "/testCheckOrder/TestCheckOrder/";

    /**
     * Loads the default DTO for the given page code and sets every check row's result. It names an
     * examiner and attaches flow, which may be null to save without submitting. It returns the id
     * that the create call answers with.
     */
    private long create(long projectId, String pageCode, String result, JSONObject flow) throws Exception {
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId, "pageCode", pageCode)).getJSONObject("data");
        assertEquals(pageCode, dto.getJSONObject("checkOrder").getString("pageCode"));
        for (Object row : dto.getJSONArray("checkOrderList")) ((JSONObject) row).put("checkResult", result);
        dto.getJSONObject("checkOrder").put("examiner", "检查人" + projectId);
        // fluentPut returns the DTO itself, so the project object is removed from it in the same
        // statement.
        dto.fluentPut("flowInfoDto", flow).remove("project");
        return ok(send(post(URL), dto)).getLongValue("data");
    }

    @Test
    void checkOrderThroughItsFlow() throws Exception {
        long projectId = newProject();
        JSONArray defaults = ok(getJson(URL + "getDto", "projectId", projectId, "pageCode", "plan")).getJSONObject("data").getJSONArray("checkOrderList");
        // A plan template has four default rows, none of them stored yet.
        assertEquals(4, defaults.size());
        assertEquals("测试计划的内容是否完整、格式是否符合规定", defaults.getJSONObject(0).getString("checkContent"));
        assertNull(defaults.getJSONObject(0).get("id"));

        // Only the first order is submitted, and its result "2" is what later shows in the export
        // as the nonconforming label.
        long id = create(projectId, "plan", "2", flow("tj", "csjcd", "csjcd_tj"));
        long second = create(projectId, "plan", "1", null);
        long contract = create(projectId, "contract", "1", null);
        // Codes count per prefix within a project. The two plan orders get 001 and 002 under JCJH,
        // while the contract order starts again at 001 under ZBHT.
        String prefix = "JCJH-SI" + projectId + "-2024-";
        assertEquals(prefix + "001", jdbc.queryForObject("SELECT code FROM test_check_order WHERE id = ?", String.class, id));
        assertEquals(prefix + "002", jdbc.queryForObject("SELECT code FROM test_check_order WHERE id = ?", String.class, second));
        // Submitting with flow("tj", "csjcd", "csjcd_tj") leaves the order at step csjcd_sp.
        assertEquals("csjcd_sp", stepOf(URL + "page", id, "pageCode", "plan", "code", prefix + "001",
                "softwareName", "软件" + projectId, "softwareIdentity", "SI" + projectId));
        assertPageTotal(URL + "page", "pageCode", "plan", "softwareName", "软件" + projectId);

        JSONObject dto = ok(getJson(URL + "getDto", "checkId", id, "pageCode", "plan")).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals(4, dto.getJSONArray("checkOrderList").size());
        dto.getJSONObject("checkOrder").put("problemProcess", "处理" + projectId);
        dto.getJSONArray("checkOrderList").getJSONObject(0).put("remark", "备注" + projectId);
        dto.put("flowInfoDto", flow("bl", "csjcd", "csjcd_sp"));
        dto.remove("project");
        // An update answers with the id of the order it changed, and handling with bl from
        // csjcd_sp brings the order to csjcd_wc.
        assertEquals(id, ok(send(put(URL), dto)).getLongValue("data"));
        assertEquals("csjcd_wc", stepOf(URL + "page", id, "pageCode", "plan", "softwareName", "软件" + projectId));
        dto = ok(getJson(URL + "getDto", "checkId", id, "pageCode", "plan")).getJSONObject("data");
        assertEquals("处理" + projectId, dto.getJSONObject("checkOrder").getString("problemProcess"));
        assertEquals("备注" + projectId, dto.getJSONArray("checkOrderList").getJSONObject(0).getString("remark"));

        String xml = exportXml(URL + "exportCheckOrder", "id", id, "pageCode", "plan");
        assertTrue(xml.contains(prefix + "001"));
        assertTrue(xml.contains("测试计划的内容是否完整、格式是否符合规定"));
        assertTrue(xml.contains("不符合"));          // tristate1 label
        assertTrue(xml.contains("处理" + projectId));
        // the processor saved and the verifier not yet: the export still works
        dto = ok(getJson(URL + "getDto", "checkId", contract, "pageCode", "contract")).getJSONObject("data");
        // Only the processor is filled in, as user 100 by both name and id.
        dto.getJSONObject("checkOrder").fluentPut("processor", "超级管理员").fluentPut("processorId", 100);
        ok(send(put(URL), dto.fluentRemove("project")));
        xml = exportXml(URL + "exportCheckOrder", "id", contract, "pageCode", "contract");
        assertTrue(xml.contains("ZBHT-SI" + projectId + "-2024-001"));
        assertTrue(xml.contains("是否按规定进行了合同评审"));
        assertTrue(xml.contains("合同评审"));

        // All three orders go in one delete call. They stay as rows marked is_delete = 1, and none
        // of their list rows stays active.
        ok(send(delete(URL + "deleteCheckOrder"), new long[]{id, second, contract}));
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM test_check_order WHERE project_id = ? AND is_delete = 1", Integer.class, projectId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM test_check_order_list WHERE check_order_id IN (?, ?, ?) AND is_delete = 0",
                Integer.class, id, second, contract));

        long secret = newProject(5, "1");
        // An order made for a project from newProject(5, "1") is not listed, even when the page is
        // filtered by that project's identity.
        long hidden = create(secret, "plan", "1", null);
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "softwareIdentity", "SI" + secret)), hidden));
    }

    @Test
    void listRowCrud() throws Exception {
        // Check list rows go through the shared child CRUD check, tied to their order through
        // checkOrderId and check_order_id.
        childCrud("/testCheckOrder/TestCheckOrderList/", "test_check_order_list", "checkOrderId", "check_order_id", "checkContent");
    }
}
