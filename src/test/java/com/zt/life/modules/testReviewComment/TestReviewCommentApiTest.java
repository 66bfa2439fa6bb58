/*
 * Tests review comments over the HTTP API through a create helper that fills in a getDto template
 * for a page code and posts it. One comment is made for each of the page codes plan, ready and
 * summary. The plan comment is updated with an attachment, the page is filtered by page code, each
 * comment is exported under its own code, and all three are soft-deleted. A second test shows that
 * the page leaves out a comment whose project comes from newProject(5, "1").
 */
package com.zt.life.modules.testReviewComment;

import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class TestReviewCommentApiTest extends LifeApiTestSupport {

    private static final String URL = "/testReviewComment/TestReviewComment/";

    /**
     * Checks that the template carries the requested page code, fills in a review date and
     * reviewer count, and returns the id that the create call answers with.
     */
    private long create(long projectId, String pageCode) throws Exception {
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId, "pageCode", pageCode)).getJSONObject("data");
        assertEquals(pageCode, dto.getJSONObject("reviewComment").getString("pageCode"));
        dto.getJSONObject("reviewComment").fluentPut("reviewDate", "2024-06-01").fluentPut("reviewerNum", 3);
        dto.remove("project");
        return ok(send(post(URL), dto)).getLongValue("data");
    }

    @Test
    void commentGetDtoCreateUpdatePageExportDelete() throws Exception {
        long projectId = newProject();
        long plan = create(projectId, "plan");
        long ready = create(projectId, "ready");
        long summary = create(projectId, "summary");

        // update with an attachment
        long ossId = upload("comment.txt");
        JSONObject dto = ok(getJson(URL + "getDto", "commentId", plan, "pageCode", "plan")).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals("软件" + projectId, dto.getJSONObject("project").getString("softwareName"));
        dto.getJSONObject("reviewComment").put("reviewerNum", 7);
        // The attachment's business type is the table name joined with the page code.
        dto.put("files", files("test_review_comment_plan", ossId));
        dto.remove("project");
        assertEquals(plan, ok(send(put(URL), dto)).getLongValue("data"));
        dto = ok(getJson(URL + "getDto", "commentId", plan, "pageCode", "plan")).getJSONObject("data");
        assertEquals(7, dto.getJSONObject("reviewComment").getIntValue("reviewerNum"));
        assertEquals(ossId, firstFileId(dto.getJSONObject("files")));

        // Filtering by pageCode plan keeps the ready comment of the same project out of the page.
        JSONObject page = ok(getJson(URL + "page", "page", 1, "limit", 10, "pageCode", "plan", "softwareName", "软件" + projectId));
        assertTrue(lists(page, plan));
        assertFalse(lists(page, ready));
        // Page rows carry an accessoryMap and the project's software identity.
        assertNotNull(page.getJSONArray("data").getJSONObject(0).get("accessoryMap"));
        assertEquals("SI" + projectId, page.getJSONArray("data").getJSONObject(0).getString("softwareIdentity"));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);

        // Each page code is paired with a text its export must contain, and the pairs line up with
        // the ids by index.
        String[][] exports = {{"plan", "计划"}, {"ready", "就绪"}, {"summary", "测试总结"}};
        long[] ids = {plan, ready, summary};
        for (int i = 0; i < ids.length; i++) {
            String xml = exportXml(URL + "exportReviewComment", "id", ids[i], "pageCode", exports[i][0]);
            assertTrue(xml.contains("软件" + projectId));
            assertTrue(xml.contains(exports[i][1]));
        }
        assertTrue(exportXml(URL + "exportReviewComment", "id", plan, "pageCode", "plan").contains("SI" + projectId));

        ok(send(delete(URL + "deleteReviewComment"), new long[]{plan, ready, summary}));
        // Deletion only marks the three rows with is_delete = 1.
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM test_review_comment WHERE project_id = ? AND is_delete = 1", Integer.class, projectId));
    }

    @Test
    void pageHidesProjectsAboveTheUsersSecretClass() throws Exception {
        long secret = newProject(5, "1");
        long id = create(secret, "ready");
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "pageCode", "ready", "softwareName", "软件" + secret)), id));
    }
}
