/*
 * Drives a QA audit report through its whole life over the HTTP API and checks each step against
 * the database. First a contract-phase check order with a problem description is created, so that
 * the report's getDto offers it as a default nonconformity. The report is then saved and
 * submitted, reopened by its id, handled to the end of its flow, exported, and soft-deleted along
 * with its nonconformities. The test also checks the name lookup endpoint and that the page leaves
 * out a project made by newProject(5, "1"). A second test runs the shared child CRUD check on the
 * nonconformity rows.
 */
package com.zt.life.modules.qaAuditReport;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class QaAuditReportApiTest extends LifeApiTestSupport {

    private static final String URL = "/qaAuditReport/QaAuditReport/";

    @Test
    void reportThroughItsFlow() throws Exception {
        long projectId = newProject();
        // Points the leader, tester and configurer columns at user 100, whose display name the
        // export and the getNameById checks later expect to find.
        jdbc.update("UPDATE project SET project_leader = '100', project_testers = '100', project_configer = '100' WHERE id = ?", projectId);
        // a contract-phase check order that found a problem becomes a default nonconformity of a new report
        JSONObject check = ok(getJson("/testCheckOrder/TestCheckOrder/getDto", "projectId", projectId, "pageCode", "contract")).getJSONObject("data");
        // The problem description is what makes this check order appear in the report's default
        // nonconformity list, where it comes back as notTrueDescribe.
        check.getJSONObject("checkOrder").put("problemDescription", "问题" + projectId);
        // Each save in these tests sends the DTO back without the project object that getDto
        // returned.
        check.remove("project");
        // The create call answers with the new check order id in data, which is then used to read
        // the generated code.
        long checkId = ok(send(post("/testCheckOrder/TestCheckOrder/"), check)).getLongValue("data");
        String checkCode = jdbc.queryForObject("SELECT code FROM test_check_order WHERE id = ?", String.class, checkId);

        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        JSONArray defaults = dto.getJSONArray("incongruentList");
        assertEquals(1, defaults.size());
        // The nonconformity links back to the check order through its code in oddNum, and its
        // phase follows from the check order's contract page code.
        assertEquals(checkCode, defaults.getJSONObject(0).getString("oddNum"));
        assertEquals("问题" + projectId, defaults.getJSONObject(0).getString("notTrueDescribe"));
        assertEquals("合同评审阶段", defaults.getJSONObject(0).getString("discoveryPhase"));

        long ossId = upload("qa.txt");
        dto.getJSONObject("auditReport").put("qaSummary", "总结" + projectId);
        dto.put("files", files("qa_audit_report", ossId));
        // Submitting with flow("tj", "qashbg", "qashbg_tj") moves the report to step qashbg_sp,
        // which stepOf reads back from the page below.
        dto.put("flowInfoDto", flow("tj", "qashbg", "qashbg_tj"));
        dto.remove("project");
        ok(send(post(URL), dto));
        // queryForObject needs exactly one row, so this lookup has to run before the second report
        // for the same project is posted further down.
        long id = jdbc.queryForObject("SELECT id FROM qa_audit_report WHERE project_id = ?", Long.class, projectId);
        // The expected code joins QASH with the project's software identity (SI plus its id) and
        // ends in sequence 001 for this first report, so for project 42 it would start QASH-SI42.
        String code = "QASH-SI" + projectId + "-2024-001";
        assertEquals(code, jdbc.queryForObject("SELECT code FROM qa_audit_report WHERE id = ?", String.class, id));
        // The page, filtered by code, software name and identity, must show this report at the
        // approval step that the submission reached.
        assertEquals("qashbg_sp", stepOf(URL + "page", id, "code", code, "softwareName", "软件" + projectId, "softwareIdentity", "SI" + projectId));

        // the stored report: its attachment bound to the new id, its nonconformity with its phase
        dto = ok(getJson(URL + "getDto", "reportId", id)).getJSONObject("data");
        // The uploaded file, posted under the qa_audit_report business type, now belongs to the
        // saved report.
        assertEquals(ossId, firstFileId(dto.getJSONObject("files")));
        assertEquals("合同评审阶段", dto.getJSONArray("incongruentList").getJSONObject(0).getString("discoveryPhase"));
        dto.getJSONObject("auditReport").put("supervisorOpinion", "意见" + projectId);
        // Closing the nonconformity and handling the flow with bl from qashbg_sp should carry the
        // report to qashbg_wc while keeping the edited opinion and status.
        dto.getJSONArray("incongruentList").getJSONObject(0).put("status", "已关闭");
        dto.put("flowInfoDto", flow("bl", "qashbg", "qashbg_sp"));
        dto.remove("project");
        ok(send(put(URL), dto));
        assertEquals("qashbg_wc", stepOf(URL + "page", id, "code", code));
        // Adds a second, empty report for the same project before the page total is checked by
        // software name.
        ok(send(post(URL), new JSONObject().fluentPut("projectId", projectId).fluentPut("auditReport", new JSONObject())));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);
        dto = ok(getJson(URL + "getDto", "reportId", id)).getJSONObject("data");
        assertEquals("意见" + projectId, dto.getJSONObject("auditReport").getString("supervisorOpinion"));
        assertEquals("已关闭", dto.getJSONArray("incongruentList").getJSONObject(0).getString("status"));
        assertEquals("合同评审阶段", dto.getJSONArray("incongruentList").getJSONObject(0).getString("discoveryPhase"));

        // The export must carry the report code, the summary, the linked check order's code, its
        // phase and the user names set on the project.
        String xml = exportXml(URL + "exportQaReport", "id", id);
        assertTrue(xml.contains(code));
        assertTrue(xml.contains("总结" + projectId));
        assertTrue(xml.contains(checkCode));
        assertTrue(xml.contains("合同评审阶段"));
        assertTrue(xml.contains("超级管理员"));         // the project's people by name

        // Six tester ids are sent as one comma-separated string, and the names come back joined
        // with a comma and a space, so the check looks only at the start.
        JSONObject names = ok(getJson(URL + "getNameById", "projectLeaderId", "100", "projectTestersId", "100,100,100,100,100,100", "projectConfigerId", "100"))
                .getJSONObject("data");
        assertEquals("超级管理员", names.getString("projectLeaderName"));
        assertTrue(names.getString("projectTestersName").startsWith("超级管理员, 超级管理员"));
        // a project with no configurer: the other names still come back
        names = ok(getJson(URL + "getNameById", "projectLeaderId", "100", "projectTestersId", "100,100,100,100,100,100")).getJSONObject("data");
        assertEquals("超级管理员", names.getString("projectLeaderName"));
        assertNull(names.get("projectConfigerName"));

        // Deletion takes the report ids as a JSON array in the body.
        ok(send(delete(URL + "deleteQaReport"), new long[]{id}));
        // Reports are soft-deleted: the row stays with is_delete set to 1, and none of its
        // nonconformities counts as active afterwards.
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM qa_audit_report WHERE id = ?", Integer.class, id));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM qa_audit_report_incongruent WHERE report_id = ? AND is_delete = 0", Integer.class, id));

        long secret = newProject(5, "1");
        ok(send(post(URL), new JSONObject().fluentPut("projectId", secret).fluentPut("auditReport", new JSONObject())));
        // A report for a project made with newProject(5, "1") is saved but does not show up in the
        // page, even when filtered by that project's own identity.
        assertTrue(ok(getJson(URL + "page", "page", 1, "limit", 10, "softwareIdentity", "SI" + secret)).getJSONArray("data").isEmpty());
    }

    @Test
    void incongruentCrud() throws Exception {
        // Nonconformity rows go through the shared child CRUD check, tied to their report through
        // reportId and report_id.
        childCrud("/qaAuditReport/QaAuditReportIncongruent/", "qa_audit_report_incongruent", "reportId", "report_id", "notTrueDescribe");
    }
}
