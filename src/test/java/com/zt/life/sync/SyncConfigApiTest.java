/*
 * Creates two sync configurations with their table lists under one unique tag. It then checks
 * paging and sorting, reading by id, an update that replaces the table list, the list of database
 * table names, and a delete that removes both configurations and their tables. The config helper
 * builds the request body, and tableNames reads a configuration's tables back.
 */
package com.zt.life.sync;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /maintain/SyncConfig and /maintain/SyncConfigTable: sync configurations with their tables. */
class SyncConfigApiTest extends ApiTestBase {

    @Test
    void syncConfigsWithTheirTables() throws Exception {
        // A nanoTime tag keeps the descriptions unique, so filters on it see only this run's rows.
        String tag = "sc" + System.nanoTime();
        // Only the first create's code is checked; the second configuration differs by src and
        // holds one table.
        assertEquals(0, send(post("/maintain/SyncConfig"), config(null, tag + "-a", "src1", tag + "-x1", tag + "-x2")).getIntValue("code"));
        send(post("/maintain/SyncConfig"), config(null, tag + "-b", "src2", tag + "-x3"));

        // page: tabledesc like, src equal
        JSONObject page = getJson("/maintain/SyncConfig/page", "page", 1, "limit", 10, "tabledesc", tag, "src", "src1");
        // Of the two configurations, only the -a one has src1.
        assertEquals(1, page.getIntValue("total"));
        Long a = page.getJSONArray("data").getJSONObject(0).getLong("id");
        // Sorting by tabledesc descending puts -b before -a.
        JSONArray both = getJson("/maintain/SyncConfig/page", "page", 1, "limit", 10, "tabledesc", tag,
                "orderField", "tabledesc", "order", "desc").getJSONArray("data");
        assertEquals(tag + "-b", both.getJSONObject(0).getString("tabledesc"));
        Long b = both.getJSONObject(0).getLong("id");

        assertEquals(tag + "-a", getJson("/maintain/SyncConfig/" + a).getJSONObject("data").getString("tabledesc"));
        // The tables come back in the order they were sent, which is also their sortno order.
        assertEquals(Arrays.asList(tag + "-x1", tag + "-x2"), tableNames(a));

        // update replaces the tables with the ones sent
        assertEquals(0, send(put("/maintain/SyncConfig"), config(a, tag + "-a2", "src1", tag + "-x4")).getIntValue("code"));
        assertEquals(tag + "-a2", getJson("/maintain/SyncConfig/" + a).getJSONObject("data").getString("tabledesc"));
        assertEquals(Arrays.asList(tag + "-x4"), tableNames(a));

        // The table name list includes sys_sync_config itself, compared without regard to case.
        JSONArray names = getJson("/maintain/SyncConfig/getTableNameList").getJSONArray("data");
        assertTrue(names.stream().anyMatch(n -> "sys_sync_config".equalsIgnoreCase(((JSONObject) n).getString("id"))));

        // delete removes every config sent, each with its tables
        assertEquals(0, send(delete("/maintain/SyncConfig"), new Long[]{a, b}).getIntValue("code"));
        // After the delete, reading b by id gives no data, and no table of either configuration is
        // left.
        assertNull(getJson("/maintain/SyncConfig/" + b).get("data"));
        assertEquals(0, getJson("/maintain/SyncConfig/page", "page", 1, "limit", 10, "tabledesc", tag).getIntValue("total"));
        assertTrue(tableNames(a).isEmpty());
        assertTrue(tableNames(b).isEmpty());
    }

    /**
     * Posts to getTableNameList with the configuration id in the path and keeps the tablename of
     * each row in the order returned.
     */
    private List<String> tableNames(Long configId) throws Exception {
        JSONArray tables = call(post("/maintain/SyncConfigTable/getTableNameList/" + configId), adminToken()).getJSONArray("data");
        return tables.stream().map(t -> ((JSONObject) t).getString("tablename")).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Builds a configuration body with tablename and tabledesc both set to desc and dst fixed to
     * dst1. The tables get sortno values in the order given, so x1 and x2 become sortno 1 and 2.
     */
    private static Map<String, Object> config(Long id, String desc, String src, String... tables) {
        Map<String, Object> config = new HashMap<>();
        config.put("id", id);
        config.put("tablename", desc);
        config.put("tabledesc", desc);
        config.put("src", src);
        config.put("dst", "dst1");
        JSONArray list = new JSONArray();
        for (int i = 0; i < tables.length; i++) {
            JSONObject table = new JSONObject();
            table.put("tablename", tables[i]);
            table.put("sortno", i + 1);
            list.add(table);
        }
        config.put("syncConfigTableList", list);
        return config;
    }
}
