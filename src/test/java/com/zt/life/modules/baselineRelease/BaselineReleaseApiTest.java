/*
 * Runs a demand baseline of a fresh project through its jxfb flow. One warehouse item is stored
 * with a file, and the baseline is created with a remark pointing at that item and submitted. It
 * is then passed at the approval step, exported to Word, and deleted together with a product
 * baseline. Codes are checked per baseline type, the item's file must come back through the
 * remark, and a project of a higher secret class stays out of the page. A second test runs the
 * remark rows through the shared child-row checks.
 */
package com.zt.life.modules.baselineRelease;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class BaselineReleaseApiTest extends LifeApiTestSupport {

    private static final String URL = "/baselineRelease/BaselineRelease/";

    /**
     * Starts from the server's blank dto for the project and page code, then fills the name and
     * version and swaps in the remarks and flow. It leaves the project block out of what is
     * posted, and the post answers with the new baseline's id.
     */
    private long create(long projectId, String pageCode, String name, JSONArray remarks, JSONObject flow) throws Exception {
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId, "pageCode", pageCode)).getJSONObject("data");
        dto.getJSONObject("baseline").fluentPut("baselineName", name).fluentPut("baselineVersion", "V1");
        dto.fluentPut("remarkList", remarks).fluentPut("flowInfoDto", flow).remove("project");
        return ok(send(post(URL), dto)).getLongValue("data");
    }

    @Test
    void baselineThroughItsFlow() throws Exception {
        long projectId = newProject();
        String itemName = "基线项" + projectId;
        long ossId = upload("baseline-item.txt");
        // Library type 1 is also the remark's libraryType below.
        long detailId = warehouseItem(projectId, "1", itemName, ossId);

        JSONObject fresh = ok(getJson(URL + "getDto", "projectId", projectId, "pageCode", "demand")).getJSONObject("data");
        // The demand page code gives baseline type 1 in a blank dto.
        assertEquals("1", fresh.getJSONObject("baseline").getString("baselineType"));
        assertEquals("demand", fresh.getJSONObject("baseline").getString("pageCode"));

        String name = "需求基线" + projectId;
        // selectId points the remark at the stored warehouse item, and getDto later returns it as
        // warehouseDetailId.
        JSONArray remarks = new JSONArray().fluentAdd(new JSONObject().fluentPut("no", 1).fluentPut("itemName", itemName)
                .fluentPut("selectId", detailId).fluentPut("libraryType", "1").fluentPut("pageCode", "demand"));
        // Submitted with tj, the baseline passes jxfb_tj and waits at jxfb_sp, while the product
        // baseline below is saved with no flow.
        long id = create(projectId, "demand", name, remarks, flow("tj", "jxfb", "jxfb_tj"));
        long product = create(projectId, "product", "产品基线" + projectId, new JSONArray(), null);
        // Codes join a type prefix, the software identity, the year and a per-type count. For
        // project 123, the first demand baseline is XQJX-SI123-2024-001, and the product baseline,
        // being the first of its type, also ends in 001.
        assertEquals("XQJX-SI" + projectId + "-2024-001", jdbc.queryForObject("SELECT code FROM baseline_release WHERE id = ?", String.class, id));
        assertEquals("CPJX-SI" + projectId + "-2024-001", jdbc.queryForObject("SELECT code FROM baseline_release WHERE id = ?", String.class, product));
        assertEquals("jxfb_sp", stepOf(URL + "page", id, "pageCode", "demand", "baselineName", name, "baselineType", "1", "softwareName", "软件" + projectId));
        assertPageTotal(URL + "page", "softwareName", "软件" + projectId);

        JSONObject dto = ok(getJson(URL + "getDto", "baselineId", id, "pageCode", "demand")).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        JSONObject remark = dto.getJSONArray("remarkList").getJSONObject(0);
        assertEquals(detailId, remark.getLongValue("warehouseDetailId"));
        // The remark's files are those of the warehouse item, so the uploaded id comes back here.
        assertEquals(ossId, firstFileId(remark.getJSONObject("files")));
        dto.getJSONObject("baseline").put("departOpinion", "意见" + projectId);
        // bl at jxfb_sp passes the approval, which moves the baseline to jxfb_wc.
        dto.put("flowInfoDto", flow("bl", "jxfb", "jxfb_sp"));
        dto.remove("project");
        assertEquals(id, ok(send(put(URL), dto)).getLongValue("data"));
        assertEquals("jxfb_wc", stepOf(URL + "page", id, "code", "XQJX-SI" + projectId));
        // The update keeps the one remark rather than adding a second.
        assertEquals(1, ok(getJson(URL + "getDto", "baselineId", id, "pageCode", "demand")).getJSONObject("data").getJSONArray("remarkList").size());

        String xml = exportXml(URL + "exportBaseline", "id", id, "pageCode", "demand");
        assertTrue(xml.contains("XQJX-SI" + projectId + "-2024-001"));
        assertTrue(xml.contains(name));
        assertTrue(xml.contains(itemName));
        assertTrue(xml.contains("意见" + projectId));
        assertTrue(xml.contains("需求基线<"));   // baseline type label (the name goes on with digits)

        ok(send(delete(URL + "deleteBaseline"), new long[]{id, product}));
        // Rows are soft-deleted, with is_delete set to 1.
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM baseline_release WHERE id IN (?, ?) AND is_delete = 1", Integer.class, id, product));
        // Deleting a baseline also marks all of its remarks deleted.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM baseline_release_remark WHERE baseline_id = ? AND is_delete = 0", Integer.class, id));

        // Secret class 5 with department 1 puts the project outside what the admin's page lists,
        // even when filtered by its own name.
        long secret = newProject(5, "1");
        long hidden = create(secret, "demand", "密" + secret, new JSONArray(), null);
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "softwareName", "软件" + secret)), hidden));
    }

    @Test
    void remarkCrud() throws Exception {
        childCrud("/baselineRelease/BaselineReleaseRemark/", "baseline_release_remark", "baselineId", "baseline_id", "itemName");
    }
}
