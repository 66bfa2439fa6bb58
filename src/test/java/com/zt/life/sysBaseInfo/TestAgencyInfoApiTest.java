/*
 * Checks the test agency endpoints: the seeded agency 10000 can be read, two new agencies can be
 * paged in name order, one can be partly updated, and both can be deleted.
 */
package com.zt.life.sysBaseInfo;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /sysBaseInfo/TestAgencyInfo/: test agencies, with the seeded default agency 10000. */
class TestAgencyInfoApiTest extends ApiTestBase {

    private static final String BASE = "/sysBaseInfo/TestAgencyInfo/";

    @Test
    void agenciesPageAndCrud() throws Exception {
        assertFalse(getJson(BASE + "10000").getJSONObject("data").getString("agencyName").isEmpty());

        // A nanoTime suffix makes the name unique, so the name filter matches only the two
        // agencies made here.
        String name = "机构" + System.nanoTime();
        Map<String, Object> agency = new HashMap<>();
        agency.put("agencyName", name + "-1");
        agency.put("site", "上海");
        assertEquals(0, send(post(BASE), agency).getIntValue("code"));
        agency.put("agencyName", name + "-2");
        send(post(BASE), agency);

        // Descending name order puts the -2 agency first and the -1 agency second.
        JSONObject page = getJson(BASE + "page", "page", 1, "limit", 10, "agencyName", name, "orderField", "agency_name", "order", "desc");
        assertEquals(2, page.getIntValue("total"));
        assertPageTotal(BASE + "page", "agencyName", name);
        JSONObject second = page.getJSONArray("data").getJSONObject(0);
        assertEquals(name + "-2", second.getString("agencyName"));
        Long id = second.getLong("id");

        // The update sends only id, name and fax, and site keeps its earlier value.
        Map<String, Object> change = new HashMap<>();
        change.put("id", id);
        change.put("agencyName", name + "-3");
        change.put("fax", "010-1");
        assertEquals(0, send(put(BASE), change).getIntValue("code"));
        JSONObject got = getJson(BASE + id).getJSONObject("data");
        assertEquals(name + "-3", got.getString("agencyName"));
        assertEquals("上海", got.getString("site"));

        // The row at index 1 of the descending page is the -1 agency.
        Long first = page.getJSONArray("data").getJSONObject(1).getLong("id");
        assertEquals(0, send(delete(BASE), new Long[]{id, first}).getIntValue("code"));
        assertEquals(0, getJson(BASE + "page", "page", 1, "limit", 10, "agencyName", name).getIntValue("total"));
    }
}
