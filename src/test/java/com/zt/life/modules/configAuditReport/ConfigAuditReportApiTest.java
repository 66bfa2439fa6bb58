/*
 * Builds audit reports from the server's blank dto, stores them and reads them back. It updates
 * their content and problem rows, finds them in the page, exports one to Word, and deletes them
 * along with their child rows. Two reports on one project check that codes count up per project. A
 * report on a secret-class-5 project checks that the page hides it. A second test runs the content
 * and problem controllers through the shared child-row checks.
 */
package com.zt.life.modules.configAuditReport;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ConfigAuditReportApiTest extends LifeApiTestSupport {

    private static final String URL = "/configAuditReport/ConfigAuditReport/";

    /**
     * Every default content row is marked result 1 and one problem is added, while files may be
     * null. The post's answer is not read, so the id is taken as the project's largest report id,
     * which relies on a later report getting a larger id.
     */
    private long create(long projectId, JSONObject files) throws Exception {
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        dto.getJSONObject("auditReport").fluentPut("auditor", "审核人" + projectId).fluentPut("auditorDate", "2024-07-08");
        for (Object content : dto.getJSONArray("contentList")) {
            ((JSONObject) content).put("auditResult", "1");
        }
        dto.getJSONArray("problemList").add(new JSONObject().fluentPut("problemDescription", "问题" + projectId).fluentPut("isNotTrue", "1"));
        dto.put("files", files);
        dto.remove("project");
        ok(send(post(URL), dto));
        return jdbc.queryForObject("SELECT MAX(id) FROM config_audit_report WHERE project_id = ?", Long.class, projectId);
    }

    @Test
    void reportGetDtoCreateUpdatePageExportDelete() throws Exception {
        long projectId = newProject();
        JSONObject fresh = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        JSONArray defaults = fresh.getJSONArray("contentList");
        // A blank dto holds five default content rows that are not yet stored, so they carry no
        // id.
        assertEquals(5, defaults.size());
        assertEquals("配置项是否已按配置管理计划标识并入库", defaults.getJSONObject(0).getString("auditContent"));
        assertNull(defaults.getJSONObject(0).get("id"));

        long ossId = upload("audit.txt");
        long id = create(projectId, files("config_audit_report", ossId));
        // A second report on the same project, sent without attachments.
        long second = create(projectId, null);
        // Codes count per project: the first report ends in 001 and the second in 002.
        String prefix = "PZSH-SI" + projectId + "-2024-";
        assertEquals(prefix + "001", jdbc.queryForObject("SELECT code FROM config_audit_report WHERE id = ?", String.class, id));
        assertEquals(prefix + "002", jdbc.queryForObject("SELECT code FROM config_audit_report WHERE id = ?", String.class, second));

        JSONObject dto = ok(getJson(URL + "getDto", "reportId", id)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals(5, dto.getJSONArray("contentList").size());
        // Stored content rows carry the project id of their report.
        assertEquals(projectId, dto.getJSONArray("contentList").getJSONObject(0).getLongValue("projectId"));
        // Problems are numbered from 1, though none was sent with a number.
        assertEquals(1, dto.getJSONArray("problemList").getJSONObject(0).getIntValue("no"));
        assertEquals(ossId, firstFileId(dto.getJSONObject("files")));

        // update: a content row changed, a second problem added
        dto.getJSONArray("contentList").getJSONObject(1).put("auditResult", "2");
        // The added problem is sent without a number or an id, and after the update it is stored
        // as number 2.
        dto.getJSONArray("problemList").add(new JSONObject().fluentPut("problemDescription", "问题二").fluentPut("isNotTrue", "2"));
        dto.remove("project");
        ok(send(put(URL), dto));
        dto = ok(getJson(URL + "getDto", "reportId", id)).getJSONObject("data");
        assertEquals("2", dto.getJSONArray("contentList").getJSONObject(1).getString("auditResult"));
        assertEquals(2, dto.getJSONArray("problemList").size());
        assertEquals(2, dto.getJSONArray("problemList").getJSONObject(1).getIntValue("no"));

        // The code filter alone leaves out the second report, which shares the identity and the
        // name.
        JSONObject page = ok(getJson(URL + "page", "page", 1, "limit", 10, "code", prefix + "001",
                "softwareIdentity", "SI" + projectId, "softwareName", "软件" + projectId));
        assertTrue(lists(page, id));
        assertFalse(lists(page, second));
        // Page rows carry an accessoryMap entry.
        assertNotNull(page.getJSONArray("data").getJSONObject(0).get("accessoryMap"));
        assertPageTotal(URL + "page", "softwareIdentity", "SI" + projectId);
        long secret = newProject(5, "1");
        // This report is made on a project of secret class 5, which the admin's page leaves out
        // even when filtered by its identity.
        long hidden = create(secret, null);
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "softwareIdentity", "SI" + secret)), hidden));

        String xml = exportXml(URL + "exportConfigAudit", "id", id);
        assertTrue(xml.contains(prefix + "001"));
        assertTrue(xml.contains("审核人" + projectId));
        // The default content text reaches the export.
        assertTrue(xml.contains("配置项是否已按配置管理计划标识并入库"));
        assertTrue(xml.contains("不符合"));             // audit result label
        assertTrue(xml.contains("问题" + projectId));

        // Both reports are soft-deleted in one call, and their content and problem rows are marked
        // deleted with them.
        ok(send(delete(URL + "deleteConfigAudit"), new long[]{id, second}));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM config_audit_report WHERE id IN (?, ?) AND is_delete = 1", Integer.class, id, second));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM config_audit_report_content WHERE report_id IN (?, ?) AND is_delete = 0", Integer.class, id, second));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM config_audit_report_problem WHERE report_id IN (?, ?) AND is_delete = 0", Integer.class, id, second));
    }

    @Test
    void contentAndProblemCrud() throws Exception {
        // Each child controller is checked against its own table, parent column and one text
        // field.
        childCrud("/configAuditReport/ConfigAuditReportContent/", "config_audit_report_content", "reportId", "report_id", "auditContent");
        childCrud("/configAuditReport/ConfigAuditReportProblem/", "config_audit_report_problem", "reportId", "report_id", "problemDescription");
    }
}
