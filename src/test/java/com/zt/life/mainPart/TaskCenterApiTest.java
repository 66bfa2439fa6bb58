/*
 * Defines a throwaway flow through /WfDef and four steps through /workflowConfig, then starts it
 * on a project row inserted by hand. It follows the tasks the task center shows for that project.
 * Each step marker is prefixed with the flow code unique to the run, so marker sets compare
 * exactly. Passing the submit step opens the approval and a copy task. The one-key call then
 * closes only the copy task, whose status and receive and finish times are read straight from
 * WF_RUN_TASK.
 */
package com.zt.life.mainPart;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * /task/taskCenter over the tasks of a flow defined through /WfDef and /workflowConfig: submit, approve, done,
 * and a 查阅 (copy) step that passing the submit step copies the task to.
 */
class TaskCenterApiTest extends ApiTestBase {

    @Test
    void openDoneAndReadTasksOfAFlow() throws Exception {
        // Unique per run, the code also prefixes every step marker, keeping this flow's tasks
        // apart from all others.
        String code = "tc" + System.nanoTime();
        Map<String, Object> def = new HashMap<>();
        def.put("code", code);
        def.put("name", "任务中心测试");
        def.put("type", "1");
        // Each column is cast to text or aliased to a task field name, and ${bizId} stands for the
        // business id the flow is started with, here the project inserted below.
        def.put("bizSql", "SELECT CAST(a.id AS CHAR) AS id, CAST(a.id AS CHAR) AS bizId, CAST(a.id AS CHAR) AS bizGroupId,"
                + " a.software_name AS topic, a.creator AS applyUserId, a.create_date AS applyTime, a.code AS param"
                + " FROM project a WHERE a.id = ${bizId}");
        assertEquals(0, send(post("/WfDef"), def).getIntValue("code"));
        // The create call's answer is not used for the id; the id is looked up by the unique code
        // instead.
        Long defId = jdbc.queryForObject("select id from wf_def where code = ?", Long.class, code);
        // Only the submit step names a copy target, which is the 查阅 step's marker.
        step(defId, "提交", 1, code + "_tj", 0, code + "_cy");
        step(defId, "审批", 2, code + "_sp", 0, null);
        step(defId, "完成", 3, code + "_wc", 0, null);
        // The 查阅 step shares step number 2 with the approval but has step type 1.
        step(defId, "查阅", 2, code + "_cy", 1, null);

        // Keeps the id between 7,000,000,000 and 7,999,999,999: a clock of 123,456,789,012 gives
        // 456,789,012 + 7,000,000,000 = 7,456,789,012.
        long projectId = System.nanoTime() % 1000000000L + 7000000000L;
        // Creator 100 is also the receive_id that the task queries below look for.
        jdbc.update("INSERT INTO project (id, software_name, code, creator, create_date, is_delete) VALUES (?, ?, ?, 100, NOW(), 0)",
                projectId, "任务中心工程", code);

        assertTrue(getJson("/wf/startFlow", "wfIdCode", code, "bizId", projectId).getBoolean("data"));
        // Comparing as sets ignores order, and right after the start only the submit task is open.
        assertEquals(markers(getJson("/task/taskCenter/page", "projectId", projectId)), Set.of(code + "_tj"));
        assertEquals(code + "_tj", getJson("/task/taskCenter/getRowByProjectId", "projectId", projectId)
                .getJSONObject("data").getString("stepMarker"));

        // passing the submit step opens the approval and copies a 查阅 task
        assertEquals(0, getJson("/wf/approvePass", "wfIdCode", code, "bizId", projectId, "stepIdMark", code + "_tj").getIntValue("code"));
        // Both the approval and the copy task are now open for the project.
        assertEquals(markers(getJson("/task/taskCenter/page", "projectId", projectId)), Set.of(code + "_sp", code + "_cy"));
        // The approveStepId filter narrows the page to the tasks of one step.
        assertEquals(markers(getJson("/task/taskCenter/page", "projectId", projectId, "approveStepId", code + "_sp")), Set.of(code + "_sp"));
        // done: the flow the user worked in, shown by its newest task
        JSONArray done = getJson("/task/taskCenter/pageDone").getJSONArray("data");
        assertEquals(1, done.stream().filter(t -> code.equals(((JSONObject) t).getString("flowCode"))).count());

        // one key closes the user's 查阅 tasks and leaves the approval open
        assertEquals(0, call(put("/task/taskCenter/oneKeyDoneCy"), adminToken()).getIntValue("code"));
        assertEquals(markers(getJson("/task/taskCenter/page", "projectId", projectId)), Set.of(code + "_sp"));
        // A status of 20 is what the closed copy task is left with.
        assertEquals(20, jdbc.queryForObject("select status from WF_RUN_TASK where flow_code = ? and step_marker = ? and receive_id = 100",
                Integer.class, code, code + "_cy"));
        // finished by the clock that received it
        long seconds = jdbc.queryForObject("select TIMESTAMPDIFF(SECOND, receive_time, finish_time) from WF_RUN_TASK"
                + " where flow_code = ? and step_marker = ? and receive_id = 100", Long.class, code, code + "_cy");
        // The gap must be non-negative and under a minute; on failure the message shows the
        // seconds measured.
        assertTrue(seconds >= 0 && seconds < 60, String.valueOf(seconds));
    }

    /**
     * Posts one step of the flow with fixed settings: role 1 as approver, no countersign, refusal
     * allowed and no own-department rule. copyTo may be null.
     */
    private void step(Long defId, String name, int no, String marker, int type, String copyTo) throws Exception {
        Map<String, Object> step = new HashMap<>();
        step.put("wfDefId", defId);
        step.put("name", name);
        step.put("stepNo", no);
        step.put("stepMarker", marker);
        step.put("stepType", type);
        step.put("copyTo", copyTo);
        step.put("approverRoleIds", "1");
        step.put("isCounterSign", 0);
        step.put("canRefuse", 1);
        step.put("isSelfDept", 0);
        assertEquals(0, send(post("/workflowConfig"), step).getIntValue("code"));
    }

    private static Set<String> markers(JSONObject result) {
        // Collected as a set, so duplicate markers count once and their order is ignored.
        return result.getJSONArray("data").stream().map(t -> ((JSONObject) t).getString("stepMarker")).collect(Collectors.toSet());
    }
}
