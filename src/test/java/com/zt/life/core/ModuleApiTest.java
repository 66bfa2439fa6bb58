/*
 * Runs one sequence against both /system and /equipment in a loop: create, a refused duplicate,
 * lookup in the tree, read, update and delete. Each pass posts a module with dictionary type 2 and
 * level other. It then finds the module under the group named by the dictionary label, and checks
 * that the stored level was replaced by that endpoint's own node type. Codes are made unique with
 * nanoTime, so the duplicate check only meets the module from the same pass.
 */
package com.zt.life.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /system and /equipment: modules of one node type, grouped under that type's dictionary items. */
class ModuleApiTest extends ApiTestBase {

    @Test
    void systemsAndEquipmentTreeAndCrud() throws Exception {
        // path, node type, a dictionary value of that type (seed: 2 = 电力系统 / 通信设备)
        String[][] kinds = {{"/system", "system1", "电力系统"}, {"/equipment", "device", "通信设备"}};
        for (String[] kind : kinds) {
            String code = kind[1] + System.nanoTime();
            Map<String, Object> module = new HashMap<>();
            module.put("code", code);
            module.put("name", code + "-a");
            module.put("type", 2);
            module.put("level", "other");
            assertEquals(0, send(post(kind[0]), module).getIntValue("code"));
            // the same code again in the same node type is refused
            assertEquals("编码已存在！", send(post(kind[0]), module).getString("msg"));

            JSONObject group = byField(getJson(kind[0] + "/tree").getJSONArray("data"), "name", kind[2]);
            // Both passes expect id 12 for the group node, so changing those dictionary rows
            // breaks this line.
            assertEquals(12L, group.getLongValue("id"));
            Long id = byField(group.getJSONArray("children"), "code", code).getLong("id");
            JSONObject got = getJson(kind[0] + "/" + id).getJSONObject("data");
            // The module was posted with level other, yet the read returns the endpoint's node
            // type, so the level is set by the service on create.
            assertEquals(kind[1], got.getString("level"));

            Map<String, Object> change = new HashMap<>();
            change.put("id", id);
            change.put("name", code + "-b");
            // The update sends only id and name, and the read that follows checks that the name
            // changed.
            assertEquals(0, send(put(kind[0]), change).getIntValue("code"));
            assertEquals(code + "-b", getJson(kind[0] + "/" + id).getJSONObject("data").getString("name"));

            assertEquals(0, send(delete(kind[0]), new Long[]{id}).getIntValue("code"));
            JSONObject after = byField(getJson(kind[0] + "/tree").getJSONArray("data"), "name", kind[2]);
            // The group may disappear when this module was its only child, so a missing group also
            // passes.
            assertTrue(after == null || byField(after.getJSONArray("children"), "code", code) == null);
        }
    }

    /**
     * Returns the first entry whose field equals value, or null; calling value.equals avoids an
     * exception when the field is missing.
     */
    private static JSONObject byField(JSONArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
