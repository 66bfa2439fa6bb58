/*
 * Saves column visibility for a page twice and checks that the second save replaces the first
 * instead of adding to it. The page name comes from nanoTime, so no earlier run's settings are
 * read back.
 */
package com.zt.defaultShowConfig;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class DefaultShowConfigApiTest extends ApiTestBase {

    @Test
    void columnVisibilityIsSavedPerPage() throws Exception {
        String page = "page-" + System.nanoTime();
        JSONObject body = new JSONObject();
        body.put("pageName", page);
        body.put("pageCode", "list");
        body.put("isShow", false);
        body.put("columnList", Arrays.asList("name", "code"));
        assertEquals(0, send(post("/defaultShowConfig"), body).getIntValue("code"));
        body.put("columnList", Arrays.asList("name"));
        // The second save lists only name, so a code column kept from the first save would show up
        // as a second entry.
        assertEquals(0, send(post("/defaultShowConfig"), body).getIntValue("code"));

        JSONObject shown = getJson("/defaultShowConfig/getDefaultShowConfig", "pageName", page, "pageCode", "list").getJSONObject("data");
        // One entry, with name mapped to false: the reply maps each saved column to the isShow of
        // the latest save.
        assertEquals(1, shown.size());
        assertFalse(shown.getBoolean("name"));
    }
}
