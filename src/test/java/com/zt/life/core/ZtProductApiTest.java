/*
 * Drives the /ztProduct endpoints through a three-level chain it builds itself: a model, a side
 * under it and a system1 node under the side. The create calls' answers give no ids, so each node
 * is found again by a name built from a run tag. The ids read back feed every later query: the
 * tree and one-level views, path search, lookup by an id list, get, update and delete. Deleting
 * the side alone is refused while it has a child, and deleting the whole chain in one call removes
 * it.
 */
package com.zt.life.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static com.zt.life.core.ProductApiTest.find;
import static com.zt.life.core.ProductApiTest.node;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /ztProduct: the product nodes of CORE_PRODUCT, whose id is their product id. */
class ZtProductApiTest extends ApiTestBase {

    @Test
    void ztProductTreeSearchAndCrud() throws Exception {
        // A nanosecond stamp makes every name unique to this run, so find matches only the nodes
        // made here and never rows left by earlier runs.
        String tag = "Z" + System.nanoTime();
        assertEquals(0, send(post("/ztProduct"), node(tag + "-m", "model", null)).getIntValue("code"));
        Long model = find(getJson("/ztProduct/getModelList").getJSONArray("data"), tag + "-m").getLong("id");
        send(post("/ztProduct"), node(tag + "-s", "side", model));
        Long side = find(getJson("/ztProduct/getTreeNodes", "pid", model).getJSONArray("data"), tag + "-s").getLong("id");
        send(post("/ztProduct"), node(tag + "-y", "system1", side));
        // getSubList returns the id as text, so it is parsed here rather than read as a number.
        Long sys = Long.valueOf(find(getJson("/ztProduct/getSubList", "pid", side).getJSONArray("data"), tag + "-y").getString("id"));

        // getTreeNodes: one level, telling which nodes have children
        JSONObject rootNode = find(getJson("/ztProduct/getTreeNodes").getJSONArray("data"), tag + "-m");
        // The model has the side below it, so hasChildren is true, while the system1 node below
        // has nothing under it and comes back as a leaf.
        assertTrue(rootNode.getBoolean("hasChildren"));
        assertTrue(find(getJson("/ztProduct/getTreeNodes", "pid", side).getJSONArray("data"), tag + "-y").getBoolean("leaf"));
        JSONObject root = find(getJson("/ztProduct/tree").getJSONArray("data"), tag + "-m");
        assertTrue(find(root.getJSONArray("children"), tag + "-s").getBoolean("hasChildren"));
        // With parentId, tree returns only the level under that node, so asking under the side
        // yields the system1 node.
        assertEquals(sys, find(getJson("/ztProduct/tree", "parentId", side).getJSONArray("data"), tag + "-y").getLong("id"));
        // treeSelect with the model's id returns the model with its branch nested two levels deep.
        JSONObject branch = find(getJson("/ztProduct/treeSelect", "parentIds", model).getJSONArray("data"), tag + "-m");
        assertNotNull(find(find(branch.getJSONArray("children"), tag + "-s").getJSONArray("children"), tag + "-y"));
        // searchNodes: the matches below pid, named by their path
        JSONArray found = getJson("/ztProduct/searchNodes", "pid", model, "name", tag + "-y").getJSONArray("data");
        assertEquals(1, found.size());
        // The match is named by its path from the model down, e.g. /T-m/T-s/T-y for tag T.
        assertEquals("/" + tag + "-m/" + tag + "-s/" + tag + "-y", found.getJSONObject(0).getString("name"));
        assertEquals(sys, found.getJSONObject(0).getLong("id"));
        assertNotNull(find(getJson("/ztProduct/getShipList").getJSONArray("data"), tag + "-s"));
        // The ids go as one comma-joined string, and the model plus the system1 node give two
        // rows.
        assertEquals(2, getJson("/ztProduct/getListByIds", "ids", model + "," + sys).getJSONArray("data").size());

        // get and getByProductId name the node's model and side
        JSONObject got = getJson("/ztProduct/" + sys).getJSONObject("data");
        assertEquals(tag + "-m", got.getString("modelName"));
        // The side level comes back under ship names: shipName here and shipProductId below.
        assertEquals(tag + "-s", got.getString("shipName"));
        assertEquals(side, getJson("/ztProduct/getByProductId", "productId", sys).getJSONObject("data").getLong("shipProductId"));
        Map<String, Object> change = node(tag + "-y2", "system1", side);
        // Adding the id turns the same node body into an update of the system1 node, whose name
        // then shows as sysName.
        change.put("id", sys);
        assertEquals(0, send(put("/ztProduct"), change).getIntValue("code"));
        assertEquals(tag + "-y2", getJson("/ztProduct/" + sys).getJSONObject("data").getString("sysName"));

        // The side still has the system1 node below it, so deleting it alone is refused with this
        // message.
        assertEquals("请先删除下级节点!", send(delete("/ztProduct"), new Long[]{side}).getString("msg"));
        // Sent together in one call, the whole chain is deleted.
        assertEquals(0, send(delete("/ztProduct"), new Long[]{sys, side, model}).getIntValue("code"));
        assertNull(find(getJson("/ztProduct/getModelList").getJSONArray("data"), tag + "-m"));
        // Getting a removed id still answers with a data object, but one without an id.
        assertNull(getJson("/ztProduct/" + sys).getJSONObject("data").getLong("id"));
    }
}
