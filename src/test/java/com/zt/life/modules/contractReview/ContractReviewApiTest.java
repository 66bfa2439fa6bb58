/*
 * Exercises contract reviews through their HTTP endpoints. The create helper fills a fresh getDto
 * for a project, marks every item, names the customer and posts it, returning the new id. The main
 * test covers the defaults of a new review, per-project code numbering, reading back, updating the
 * review, one item and the customer, then paging, export and soft delete. The other tests check
 * that paging hides reviews of projects made with other newProject arguments, and run the shared
 * childCrud check on review items.
 */
package com.zt.life.modules.contractReview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ContractReviewApiTest extends LifeApiTestSupport {

    private static final String URL = "/contractReview/ContractReview/";

    /** getDto of a new review for the project, filled in and created; returns the new review's id. */
    private long create(long projectId, String reviewType, JSONObject files) throws Exception {
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        dto.getJSONObject("contractReview").fluentPut("reviewType", reviewType).fluentPut("reviewRecord", "记录" + projectId)
                .fluentPut("reviewDate", "2024-05-06");
        // Every default item gets result 1, so the review is posted with a complete checklist.
        for (Object item : dto.getJSONArray("reviewItemList")) {
            ((JSONObject) item).put("result", "1");
        }
        dto.getJSONObject("testAgencyInfo").put("agencyName", "客户" + projectId);
        // The files map may be null; the second review in the main test is created without
        // attachments.
        dto.put("files", files);
        dto.remove("project");
        // The post returns the new review's id in data.
        return ok(send(post(URL), dto)).getLongValue("data");
    }

    @Test
    void reviewGetDtoCreateUpdatePageExportDelete() throws Exception {
        long projectId = newProject();
        String orderCode = "WT" + projectId;
        // A software test order row is inserted with the project's id as both its id and its
        // project id. getDto then reports its code as the review's orderCode.
        jdbc.update("INSERT INTO software_test_order (id, project_id, code, is_delete) VALUES (?, ?, ?, 0)", projectId, projectId, orderCode);

        // a new review: default items from the dictionary, the project's order code, the default customer
        JSONObject fresh = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        JSONArray defaults = fresh.getJSONArray("reviewItemList");
        // A new review gets five default items without ids, the first carrying the dictionary's
        // first review question.
        assertEquals(5, defaults.size());
        assertNull(defaults.getJSONObject(0).get("id"));
        assertEquals("客户的要求（包括测试依据、测试方法）是否予以充分明确并形成文件", defaults.getJSONObject(0).getString("reviewContent"));
        assertEquals(orderCode, fresh.getJSONObject("contractReview").getString("orderCode"));
        // A new review shows the default customer record, id 10000. Once saved, the review has its
        // own customer record, whose id equals the review id.
        assertEquals(10000L, fresh.getJSONObject("testAgencyInfo").getLongValue("id"));

        long ossId = upload("review.txt");
        long id = create(projectId, "1", files("contract_review", ossId));
        long second = create(projectId, "2", null);
        // Codes are numbered per project: the first review takes 001 and the second 002.
        String prefix = "HTPS-SI" + projectId + "-2024-";
        assertEquals(prefix + "001", jdbc.queryForObject("SELECT code FROM contract_review WHERE id = ?", String.class, id));
        assertEquals(prefix + "002", jdbc.queryForObject("SELECT code FROM contract_review WHERE id = ?", String.class, second));

        // the stored review with its items, its own customer record and the attachment bound to its id
        JSONObject dto = ok(getJson(URL + "getDto", "reviewId", id)).getJSONObject("data");
        assertEquals(prefix + "001", dto.getJSONObject("contractReview").getString("code"));
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals(5, dto.getJSONArray("reviewItemList").size());
        assertNotNull(dto.getJSONArray("reviewItemList").getJSONObject(0).get("id"));
        assertEquals(id, dto.getJSONObject("testAgencyInfo").getLongValue("id"));
        assertEquals("客户" + projectId, dto.getJSONObject("testAgencyInfo").getString("agencyName"));
        assertEquals(ossId, firstFileId(dto.getJSONObject("files")));

        // update: the review, an item and the customer
        dto.getJSONObject("contractReview").put("reviewConclusion", "同意" + projectId);
        dto.getJSONArray("reviewItemList").getJSONObject(0).put("result", "2");
        dto.getJSONObject("testAgencyInfo").put("site", "地址" + projectId);
        dto.remove("project");
        // The update returns the review id. The item count stays at five afterwards, so saving
        // rewrites the items instead of adding copies.
        assertEquals(id, ok(send(put(URL), dto)).getLongValue("data"));
        JSONObject updated = ok(getJson(URL + "getDto", "reviewId", id)).getJSONObject("data");
        assertEquals("同意" + projectId, updated.getJSONObject("contractReview").getString("reviewConclusion"));
        assertEquals("2", updated.getJSONArray("reviewItemList").getJSONObject(0).getString("result"));
        assertEquals(5, updated.getJSONArray("reviewItemList").size());
        assertEquals("地址" + projectId, updated.getJSONObject("testAgencyInfo").getString("site"));

        // page by reviewType and orderCode, with the customer's name and the attachments
        JSONObject page = ok(getJson(URL + "page", "page", 1, "limit", 10, "reviewType", "1", "orderCode", orderCode));
        assertTrue(lists(page, id));
        assertFalse(lists(page, second));
        assertEquals("客户" + projectId, page.getJSONArray("data").getJSONObject(0).getString("agencyName"));
        assertNotNull(page.getJSONArray("data").getJSONObject(0).get("accessoryMap"));
        assertTrue(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "reviewType", "2", "orderCode", orderCode)), second));
        assertPageTotal(URL + "page", "orderCode", orderCode);

        String xml = exportXml(URL + "exportReview", "id", id);
        assertTrue(xml.contains(prefix + "001"));
        assertTrue(xml.contains(orderCode));
        assertTrue(xml.contains("客户" + projectId));
        assertTrue(xml.contains("合同评审"));          // review type label
        // Item result 2, set during the update, appears in the export as its label.
        assertTrue(xml.contains("不符合"));            // item result label
        assertTrue(xml.contains("同意" + projectId));

        // Both reviews are deleted at once. The headers are soft-deleted, their items are no
        // longer live, and the page stops listing them.
        ok(send(delete(URL + "deleteReview"), new long[]{id, second}));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM contract_review WHERE id IN (?, ?) AND is_delete = 1", Integer.class, id, second));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM contract_review_item WHERE review_id IN (?, ?) AND is_delete = 0", Integer.class, id, second));
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "orderCode", orderCode)), id));
    }

    @Test
    void pageHidesProjectsAboveTheUsersSecretClassOrOutsideItsDepartment() throws Exception {
        long visible = newProject();
        long secret = newProject(5, "1");
        long otherDept = newProject(2, "2");
        long a = create(visible, "1", null);
        long b = create(secret, "1", null);
        long c = create(otherDept, "1", null);
        // The large limit and descending id order keep the three new reviews on the first page, so
        // only visibility decides whether each one is listed.
        JSONObject page = ok(getJson(URL + "page", "page", 1, "limit", 1000, "reviewType", "1", "orderField", "a.id", "order", "desc"));
        assertTrue(lists(page, a));
        assertFalse(lists(page, b));
        assertFalse(lists(page, c));
    }

    @Test
    void itemCrud() throws Exception {
        // Runs the shared child-row check on review items, linked through reviewId and the
        // review_id column.
        childCrud("/contractReviewItem/ContractReviewItem/", "contract_review_item", "reviewId", "review_id", "reviewContent");
    }
}
