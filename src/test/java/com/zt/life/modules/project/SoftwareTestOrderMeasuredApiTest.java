package com.zt.life.modules.project;

import com.alibaba.fastjson.JSONObject;
import com.zt.life.modules.LifeApiTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

class SoftwareTestOrderMeasuredApiTest extends LifeApiTestSupport {

    private static final String URL = "/project/SoftwareTestOrderMeasured";

    @Test
    void measuredItemCrud() throws Exception {
        long orderId = System.nanoTime();
        ok(send(post(URL), new JSONObject().fluentPut("orderId", orderId).fluentPut("no", 1).fluentPut("name", "被测件")
                .fluentPut("identify", "BCJ").fluentPut("isMeasured", "1")));
        long id = jdbc.queryForObject("SELECT id FROM software_test_order_measured WHERE order_id = ?", Long.class, orderId);
        JSONObject row = ok(getJson(URL + "/" + id)).getJSONObject("data");
        assertEquals("被测件", row.getString("name"));
        ok(send(put(URL), row.fluentPut("isMeasured", "2")));
        assertEquals("2", ok(getJson(URL + "/" + id)).getJSONObject("data").getString("isMeasured"));
        assertTrue(lists(ok(getJson(URL + "/page", "page", 1, "limit", 100, "orderField", "a.id", "order", "desc")), id));
        ok(send(delete(URL), new long[]{id}));
        assertEquals(1, jdbc.queryForObject("SELECT is_delete FROM software_test_order_measured WHERE id = ?", Integer.class, id));
    }
}
