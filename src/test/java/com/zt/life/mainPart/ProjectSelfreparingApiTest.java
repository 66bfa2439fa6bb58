/*
 * Checks that the project model list shows only the undeleted one of two rows written straight
 * into project_model_test. It then runs one self-repair order through create, paged lookup,
 * update, get and delete. Every step is scoped by a project id unique to the run.
 */
package com.zt.life.mainPart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/** /maintain/projectModel/pageTest and /maintain/ProjectSelfreparing (自修工程单编报). */
class ProjectSelfreparingApiTest extends ApiTestBase {

    @Test
    void projectModelsAndSelfRepairOrders() throws Exception {
        // The nanosecond clock gives a project id no earlier run has used, so page totals count
        // only this run's rows.
        long projectId = System.nanoTime();
        // project_model_test has no writer in the program: its rows come from outside
        jdbc.update("INSERT INTO project_model_test (id, project_id, name, is_delete) VALUES (?, ?, ?, 0), (?, ?, ?, 1)",
                projectId, projectId, "型号-在用", projectId + 1, projectId, "型号-已删");
        JSONArray models = getJson("/maintain/projectModel/pageTest").getJSONArray("data");
        // Only the row with is_delete 0 is listed, so this project appears once.
        assertEquals(1, models.stream().filter(m -> ((JSONObject) m).getLongValue("projectId") == projectId).count());

        // node type 2 (a part) takes its part name as its name
        Map<String, Object> order = new HashMap<>();
        order.put("projectId", projectId);
        order.put("name", "自修单");
        order.put("partName", "零件A");
        order.put("nodeType", 2);
        assertEquals(0, send(post("/maintain/ProjectSelfreparing"), order).getIntValue("code"));
        JSONObject page = getJson("/maintain/ProjectSelfreparing/pageTest", "page", 1, "limit", 10, "projectId", projectId);
        assertEquals(1, page.getIntValue("total"));
        JSONObject row = page.getJSONArray("data").getJSONObject(0);
        // The name sent was 自修单, but the stored row shows the part name.
        assertEquals("零件A", row.getString("name"));
        Long id = row.getLong("id");

        // Sending the id turns the same map into an update, and with node type 1 the name given,
        // 自修单2, is the one stored.
        order.put("id", id);
        order.put("name", "自修单2");
        order.put("nodeType", 1);
        assertEquals(0, send(put("/maintain/ProjectSelfreparing"), order).getIntValue("code"));
        JSONObject got = getJson("/maintain/ProjectSelfreparing/" + id).getJSONObject("data");
        assertEquals("自修单2", got.getString("name"));
        assertEquals(1, got.getIntValue("nodeType"));

        assertEquals(0, send(delete("/maintain/ProjectSelfreparing"), new Long[]{id}).getIntValue("code"));
        // After the delete, the project's page holds no rows.
        assertEquals(0, getJson("/maintain/ProjectSelfreparing/pageTest", "page", 1, "limit", 10, "projectId", projectId)
                .getIntValue("total"));
    }
}
