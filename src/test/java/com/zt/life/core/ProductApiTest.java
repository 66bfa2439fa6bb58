/*
 * Drives the product tree API over HTTP and checks the results through responses and, in one
 * place, the core_product table. The first test builds a model, side and system1 chain, reads it
 * through each tree and list endpoint, renames the system, and deletes bottom-up once a parent
 * with children is refused. The second shows that /ztProduct and /product read and write the same
 * rows. The parameterized test checks ancestor paths through both bases with levels L2 to L4.
 * Every name starts with a nanoTime tag, and nodes are found by that name.
 */
package com.zt.life.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /product: the product tree (CORE_PRODUCT) as trees, lists and CRUD. */
class ProductApiTest extends ApiTestBase {

    @Test
    void productTreeListsAndCrud() throws Exception {
        String tag = "P" + System.nanoTime();
        // A model is a root, so its pid is null; its id is then found by name in the tree, since
        // none is read from the create reply.
        assertEquals(0, send(post("/product"), node(tag + "-m", "model", null)).getIntValue("code"));
        Long model = find(getJson("/product/tree").getJSONArray("data"), tag + "-m").getLong("id");
        send(post("/product"), node(tag + "-s", "side", model));
        // The child's id is read as text and parsed, whereas tree ids come through getLong.
        Long side = Long.valueOf(find(getJson("/product/getSubList", "pid", model).getJSONArray("data"), tag + "-s").getString("id"));
        send(post("/product"), node(tag + "-y", "system1", side));
        Long sys = Long.valueOf(find(getJson("/product/getSubList", "pid", side).getJSONArray("data"), tag + "-y").getString("id"));

        // tree: roots with their children one level deep; below a node, its children
        JSONObject root = find(getJson("/product/tree").getJSONArray("data"), tag + "-m");
        assertEquals("model", root.getString("level"));
        // The side reports hasChildren because the system1 node was added under it, even though
        // the root's children go only one level deep.
        assertTrue(find(root.getJSONArray("children"), tag + "-s").getBoolean("hasChildren"));
        // With parentId the tree returns that node's children instead of the roots.
        assertEquals(sys, find(getJson("/product/tree", "parentId", side).getJSONArray("data"), tag + "-y").getLong("id"));
        // treeSelect: models with their sides
        JSONObject selected = find(getJson("/product/treeSelect").getJSONArray("data"), tag + "-m");
        assertEquals("side", find(selected.getJSONArray("children"), tag + "-s").getString("level"));
        // treeSelectTest: the whole tree down to showLevel (equipment when not given)
        JSONObject full = find(getJson("/product/treeSelectTest").getJSONArray("data"), tag + "-m");
        // Without showLevel the tree reaches equipment, so the side keeps its one system1 child.
        assertEquals(1, find(full.getJSONArray("children"), tag + "-s").getJSONArray("children").size());
        JSONObject cut = find(getJson("/product/treeSelectTest", "showLevel", "side").getJSONArray("data"), tag + "-m");
        // showLevel side cuts the tree at sides, leaving their children lists empty rather than
        // absent.
        assertEquals(0, find(cut.getJSONArray("children"), tag + "-s").getJSONArray("children").size());
        assertNotNull(find(getJson("/product/getShipList").getJSONArray("data"), tag + "-s"));
        // The ids go in one comma-separated parameter; two ids at different levels give two rows.
        assertEquals(2, getJson("/product/getListByIds", "ids", model + "," + sys).getJSONArray("data").size());

        JSONObject got = getJson("/product/" + sys).getJSONObject("data");
        assertEquals("system1", got.getString("level"));
        assertEquals(side, got.getLong("pid"));
        // The update sends the whole node with a new name, keeping its level and parent side.
        Map<String, Object> change = node(tag + "-y2", "system1", side);
        change.put("id", sys);
        assertEquals(0, send(put("/product"), change).getIntValue("code"));
        assertEquals(tag + "-y2", getJson("/product/" + sys).getJSONObject("data").getString("name"));

        // a node with children is not deleted
        assertEquals("请先删除下级节点!", send(delete("/product"), new Long[]{side}).getString("msg"));
        // Deletion goes bottom-up: the system, then the side and the model, and the side's
        // sub-list is empty in between.
        assertEquals(0, send(delete("/product"), new Long[]{sys}).getIntValue("code"));
        assertEquals(0, getJson("/product/getSubList", "pid", side).getJSONArray("data").size());
        assertEquals(0, send(delete("/product"), new Long[]{side}).getIntValue("code"));
        assertEquals(0, send(delete("/product"), new Long[]{model}).getIntValue("code"));
        assertNull(find(getJson("/product/tree").getJSONArray("data"), tag + "-m"));
    }

    @Test
    void aChangeThroughEitherEndpointShowsThroughBoth() throws Exception {
        String tag = "PZ" + System.nanoTime();
        // The tree is read before any change, so each later read comes after an earlier one, and a
        // result left over from before a write would fail the test.
        getJson("/product/tree");
        send(post("/ztProduct"), node(tag + "-m", "model", null));
        Long model = find(getJson("/product/tree").getJSONArray("data"), tag + "-m").getLong("id");
        // A root created through /ztProduct appears in the /product tree and is read by id through
        // /ztProduct.
        assertEquals(tag + "-m", getJson("/ztProduct/" + model).getJSONObject("data").getString("name"));
        send(post("/ztProduct"), node(tag + "-s", "side", model));
        Map<String, Object> change = node(tag + "-m2", "model", null);
        change.put("id", model);
        // A rename through /product is seen when the node is read through /ztProduct.
        assertEquals(0, send(put("/product"), change).getIntValue("code"));
        assertEquals(tag + "-m2", getJson("/ztProduct/" + model).getJSONObject("data").getString("name"));
        // The side added through /ztProduct blocks deleting the model through /product; these
        // nodes are left in place.
        assertEquals("请先删除下级节点!", send(delete("/product"), new Long[]{model}).getString("msg"));
    }

    /** Both services, /product and /ztProduct, file a node under its own ancestors. */
    @ParameterizedTest
    @ValueSource(strings = {"/product", "/ztProduct"})
    void aNodeRecordsItsOwnAncestors(String base) throws Exception {
        String tag = "PL" + System.nanoTime();
        // The ship is created with a null pid and found under pid 0; its stored path ends with its
        // own id, so a ship with id 42 stores 0,42.
        Long ship = add(base, tag + "-ship", "L2", null);
        // a top-level node's path of ancestors starts at the root
        assertEquals("0," + ship, jdbc.queryForObject("select parent_product_ids from core_product where product_id = ?", String.class, ship));
        Long sys = add(base, tag + "-sys", "L3", ship);
        Long sub = add(base, tag + "-sub", "L3", sys);
        Long device = add(base, tag + "-d1", "L4", sys);
        // The device sits directly under the system, so sysId is the system's id.
        assertEquals(sys, getJson(base + "/" + device).getJSONObject("data").getLong("sysId"));
        Long subDevice = add(base, tag + "-d2", "L4", sub);
        // subDevice sits under the subsystem, so subSysId is the subsystem's id.
        assertEquals(sub, getJson(base + "/" + subDevice).getJSONObject("data").getLong("subSysId"));
        // no node has id 1
        Map<String, Object> change = node(tag + "-x", "L2", null);
        change.put("id", 1L);
        // Both services answer an update of that missing id with the same message.
        assertEquals("产品节点不存在", send(put(base), change).getString("msg"));
        // levels L1 to L4 are not tree layers: the nodes go, or treeSelectTest would fail on them
        for (Long id : new Long[]{subDevice, device, sub, sys, ship}) {
            // Children go first, since a node with children is refused: subDevice and device, then
            // sub, sys and ship.
            assertEquals(0, send(delete(base), new Long[]{id}).getIntValue("code"));
        }
    }

    /**
     * Creates a node and returns its id by finding its name among its parent's children, looking a
     * root up under pid 0; a name shared by siblings would return the first match.
     */
    Long add(String base, String name, String level, Long pid) throws Exception {
        send(post(base), node(name, level, pid));
        return find(getJson(base + "/getSubList", "pid", pid == null ? 0 : pid).getJSONArray("data"), name).getLong("id");
    }

    /**
     * fastjson leaves null values out by default, so a root is posted with no pid key.
     */
    static Map<String, Object> node(String name, String level, Long pid) {
        Map<String, Object> node = new HashMap<>();
        node.put("name", name);
        node.put("level", level);
        node.put("pid", pid);
        return node;
    }

    /**
     * Returns the first element with that name, or null; callers that call a getter on the result
     * fail with NullPointerException when the node is missing.
     */
    static JSONObject find(JSONArray list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.getJSONObject(i).getString("name"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
