/*
 * Drives an item circulation order through its HTTP endpoints and follows it into the
 * configuration-item warehouse. A new order from getDto has five default technical rows.
 * Submitting it moves it to the warehouse-in step. Passing that step creates a controlled-library
 * warehouse-in request, copying the named rows and their files. The test then checks that request
 * and the defaults of a further controlled-library request, the export, the page total and the
 * soft delete. It also confirms that an order for a project made with newProject(5, "1") is not
 * paged. A second test runs the shared childCrud check on technical rows.
 */
package com.zt.life.modules.itemCirculatOrder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class ItemCirculatOrderApiTest extends LifeApiTestSupport {

    private static final String URL = "/itemCirculatOrder/ItemCirculatOrder/";

    @Test
    void circulationThroughItsFlowCreatesTheWarehouseIn() throws Exception {
        long projectId = newProject();
        JSONObject dto = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        JSONArray technical = dto.getJSONArray("technicalList");
        // A new order lists five default technical rows; the first has a set name and secret class
        // 4.
        assertEquals(5, technical.size());
        assertEquals("软件需求规格说明", technical.getJSONObject(0).getString("name"));
        assertEquals("4", technical.getJSONObject(0).getString("secretClass"));
        // A new order shows customer record 10000. Once saved, its own customer record takes the
        // order's id.
        assertEquals(10000L, dto.getJSONObject("testAgencyInfo").getLongValue("id"));
        assertEquals("1", dto.getJSONObject("project").getString("softwareType"));

        long ossId = upload("spec.txt");
        // Only the first technical row gets an identifier and a file. That identifier later
        // becomes the retrospect version of the warehoused item.
        technical.getJSONObject(0).fluentPut("identify", "V1.0").fluentPut("files", files("circulat_order", ossId));
        dto.getJSONObject("circulatOrder").fluentPut("itemRequire", "1").fluentPut("virusLibraryVersion", "VL" + projectId);
        dto.put("flowInfoDto", flow("tj", "wplz", "wplz_tj"));
        dto.remove("project");
        long id = ok(send(post(URL), dto)).getLongValue("data");
        String code = "WPLZ-SI" + projectId + "-2024-001";
        assertEquals(code, jdbc.queryForObject("SELECT code FROM item_circulat_order WHERE id = ?", String.class, id));
        // Action tj at wplz_tj moves the order straight to wplz_wprk. The page still finds it when
        // filtered by code, software name and software identity together.
        assertEquals("wplz_wprk", stepOf(URL + "page", id, "code", code, "softwareName", "软件" + projectId, "softwareIdentity", "SI" + projectId));

        // The stored order is read with the circulatOrderid parameter, spelled as the endpoint
        // expects it.
        dto = ok(getJson(URL + "getDto", "circulatOrderid", id)).getJSONObject("data");
        assertEquals(projectId, dto.getLongValue("projectId"));
        assertEquals(id, dto.getJSONObject("testAgencyInfo").getLongValue("id"));
        technical = dto.getJSONArray("technicalList");
        assertEquals(5, technical.size());
        assertEquals(ossId, firstFileId(technical.getJSONObject(0).getJSONObject("files")));

        // passing the warehouse-in step stores the items as a warehouse-in request of the controlled library;
        // a row left without a name is not saved, nor stored
        technical.add(new JSONObject().fluentPut("no", 6));
        dto.put("flowInfoDto", flow("bl", "wplz", "wplz_wprk"));
        dto.remove("project");
        // On this step the update returns the id of the warehouse-in request it created, not the
        // order's id.
        long warehouseId = ok(send(put(URL), dto)).getLongValue("data");
        assertEquals("wplz_wc", stepOf(URL + "page", id, "code", code));
        // Passing the step also sets the order's issue_situation to 1.
        assertEquals("1", jdbc.queryForObject("SELECT issue_situation FROM item_circulat_order WHERE id = ?", String.class, id));
        // The new request belongs to the same project, uses library type 1, and takes the
        // project's first PZRK sequence number.
        assertEquals("PZRK-SI" + projectId + "-2024-001", jdbc.queryForObject(
                "SELECT code FROM config_item_warehouse WHERE id = ? AND project_id = ? AND library_type = '1'", String.class, warehouseId, projectId));
        List<Long> details = jdbc.queryForList("SELECT id FROM config_item_warehouse_detail WHERE warehouse_id = ? ORDER BY no", Long.class, warehouseId);
        // Five detail rows are created, one per named technical row. The sixth, unnamed row adds
        // nothing.
        assertEquals(5, details.size());
        // Each detail row keeps the id of its technical row in src_id. The first detail, ordered
        // by no, traces back to the first technical row.
        assertEquals(technical.getJSONObject(0).getLongValue("id"),
                jdbc.queryForObject("SELECT src_id FROM config_item_warehouse_detail WHERE id = ?", Long.class, details.get(0)));
        // The technical row's file is copied as a new sys_oss record bound to the detail row under
        // the config_item_warehouse business type.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM sys_oss WHERE busi_type = 'config_item_warehouse' AND busi_id = ?", Integer.class, details.get(0)));
        // the new request shows each item with its copied files
        long copied = jdbc.queryForObject("SELECT id FROM sys_oss WHERE busi_id = ?", Long.class, details.get(0));
        JSONArray stored = ok(getJson("/configItemWarehouse/ConfigItemWarehouse/getDto", "warehouseId", warehouseId))
                .getJSONObject("data").getJSONArray("configItemList");
        // The item is looked up by id rather than by position, so the order of configItemList does
        // not matter.
        JSONObject first = (JSONObject) stored.stream().filter(i -> ((JSONObject) i).getLongValue("id") == details.get(0)).findFirst().get();
        assertEquals(copied, firstFileId(first.getJSONObject("files")));
        // The created request also receives the five CM and three QA audit rows.
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM config_item_warehouse_cm WHERE warehouse_id = ?", Integer.class, warehouseId));
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM config_item_warehouse_qa WHERE warehouse_id = ?", Integer.class, warehouseId));

        // a new controlled-library request of the project starts from those items
        JSONArray items = ok(getJson("/configItemWarehouse/ConfigItemWarehouse/getDto", "projectId", projectId, "libraryType", "1"))
                .getJSONObject("data").getJSONArray("configItemList");
        assertEquals(5, items.size());
        // A fresh controlled-library request offers the five warehoused items again. Their earlier
        // version becomes retrospectVersion, while version and id are left empty for the new
        // request.
        assertEquals("V1.0", items.getJSONObject(0).getString("retrospectVersion"));
        assertNull(items.getJSONObject(0).get("version"));
        assertNull(items.getJSONObject(0).get("id"));

        String xml = exportXml(URL + "exportCirculatOrder", "id", id);
        assertTrue(xml.contains(code));
        assertTrue(xml.contains("VL" + projectId));
        assertTrue(xml.contains("软件需求规格说明"));
        // Secret class 4 of the first technical row appears in the export as its label.
        assertTrue(xml.contains("机密"));             // technical row secret class label
        // A second order posted from a fresh getDto gives assertPageTotal two rows for the
        // software identity.
        JSONObject other = ok(getJson(URL + "getDto", "projectId", projectId)).getJSONObject("data");
        ok(send(post(URL), other.fluentRemove("project")));
        assertPageTotal(URL + "page", "softwareIdentity", "SI" + projectId);

        // The soft delete also leaves no live technical rows for the order.
        ok(send(delete(URL + "deleteCirculat"), new long[]{id}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM item_circulat_order WHERE id = ?", Integer.class, id));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM item_circulat_order_technical WHERE circulat_order_id = ? AND is_delete = 0", Integer.class, id));

        long secret = newProject(5, "1");
        JSONObject hidden = ok(getJson(URL + "getDto", "projectId", secret)).getJSONObject("data");
        hidden.remove("project");
        long hiddenId = ok(send(post(URL), hidden)).getLongValue("data");
        // The save for this project returns an id, but the page never lists it.
        assertFalse(lists(ok(getJson(URL + "page", "page", 1, "limit", 10, "softwareIdentity", "SI" + secret)), hiddenId));
    }

    @Test
    void technicalRowCrud() throws Exception {
        // Runs the shared child-row check on technical rows, linked through circulatOrderId and
        // the circulat_order_id column.
        childCrud("/itemCirculatOrder/ItemCirculatOrderTechnical/", "item_circulat_order_technical", "circulatOrderId", "circulat_order_id", "name");
    }
}
