/*
 * Tests the workflow web API end to end, calling the flow definition (/WfDef), step configuration
 * (/workflowConfig) and runtime (/wf) endpoints through the request helpers of ApiTestBase and
 * reading some tables directly through its jdbc template. Every test builds its own flow with a
 * code made unique by System.nanoTime, so runs against the same database do not collide. The test
 * adds the flow with createFlow, then its steps with addSteps, each approved by a fresh role
 * linked to user 100, and only then starts and moves the flow through /wf calls. Most checks read
 * the task track back as "marker:status" strings, oldest first, so a whole sequence of passes,
 * refusals and recalls can be compared in one assertion.
 */
package com.zt.workflow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Flow definitions (/WfDef), step configuration (/workflowConfig) and running flows (/wf), each flow
 * defined by the test itself through those endpoints and approved by a role holding only the admin.
 */
class WorkflowApiTest extends ApiTestBase {

    /** The business row of every test flow: the applicant is the admin, the business id is echoed. */
    private static final String BIZ_SQL = "SELECT ${bizId} AS bizId, u.id AS applyUserId, u.real_name AS applyUser,"
            + " 'P' AS param, 'topic' AS topic FROM sys_user u WHERE u.id = 100";

    // colours of the seeded legend (data-workflow.sql): not reached, open task, done
    private static final String NOT_REACHED = "#f2f2f2";
    private static final String OPEN = "#e6a23c";
    private static final String DONE = "#67c23a";

    @Test
    void flowDefinitions() throws Exception {
        // A fresh code per run keeps the duplicate-code check and the list lookups from matching
        // flows left by earlier runs.
        String code = "wf" + System.nanoTime();
        // Cell order matters to the asserts below: 0 is the start text block, 1 an edge, 2 to 4
        // the polygons for steps _a, _b and _c.
        String diagram = "{\"cells\":[{\"shape\":\"text-block\",\"attrs\":{\"text\":{\"text\":\"开始\"}}},"
                + "{\"shape\":\"edge\"}," + cell(code + "_a") + "," + cell(code + "_b") + "," + cell(code + "_c") + "]}";
        long id = createFlow(code, "1", diagram);
        // /WfDef/code answers 1 when the code already exists and 0 when it does not.
        assertEquals(1, getJson("/WfDef/code", "code", code).getIntValue("data"), "a duplicate code is reported");
        assertEquals(0, getJson("/WfDef/code", "code", code + "x").getIntValue("data"));
        // A flow added through /WfDef/add with type 3 gets no status, unlike the POST in
        // createFlow, and is kept to check the list filter and the delete.
        ok(send(put("/WfDef/add"), JSON.parseObject("{\"code\":\"" + code + "s\",\"name\":\"single\",\"type\":\"3\"}")));
        long singleId = flowId(code + "s");
        assertEquals("1", flow(id).getString("status"));
        assertNull(flow(singleId).getString("status"));
        assertEquals(1, getJson("/WfDef/checkId", "id", id).getIntValue("data"));
        assertEquals(0, getJson("/WfDef/checkId", "id", -1).getIntValue("data"));

        JSONObject def = flow(id);
        def.put("name", "renamed " + code);
        ok(send(put("/WfDef"), def));
        assertEquals("renamed " + code, getJson("/WfDef/" + id).getJSONObject("data").getString("name"));
        // An update without an id is rejected with a non-zero reply code.
        assertNotEquals(0, send(put("/WfDef"), JSON.parseObject("{\"name\":\"no id\"}")).getIntValue("code"));

        List<String> flows = codes(getJson("/WfDef/getFlowList").getJSONArray("data"));
        assertTrue(flows.contains(code));
        assertFalse(flows.contains(code + "s"), "single-item flows are left out");

        addSteps(id, approverRole(), code + "_a", code + "_b", code + "_c");
        JSONArray stepList = getJson("/WfDef/getFlowStepList", "flowId", id).getJSONArray("data");
        assertEquals(List.of(code + "_a", code + "_b", code + "_c"), markers(stepList));

        long biz = System.nanoTime();
        // Starting the flow and passing _a leaves _a done, _b open and _c not reached, which the
        // colour checks below expect.
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", code + "_a"));
        // The reply carries the definition with its diagram coloured by the progress of this
        // business id.
        JSONObject shown = getJson("/WfDef/getFlowStatusJson", "flowCode", code, "bizId", biz).getJSONObject("data");
        assertEquals(code, shown.getString("code"));
        JSONArray cells = JSON.parseObject(shown.getString("diagram")).getJSONArray("cells");
        assertEquals(DONE, fill(cells.getJSONObject(0)), "the start");
        assertEquals(DONE, fill(cells.getJSONObject(2)));
        assertEquals(OPEN, fill(cells.getJSONObject(3)));
        // The open step's cell also gets the receiver's name written into its data.
        assertNotNull(cells.getJSONObject(3).getJSONObject("data").getString("receiveName"));
        assertEquals(NOT_REACHED, fill(cells.getJSONObject(4)));
        // The edge had no attrs when it was stored, and it still has none, so only step and start
        // cells are coloured.
        assertNull(cells.getJSONObject(1).getJSONObject("attrs"), "other shapes are left alone");
        // For an unknown code the data object comes back without a code.
        assertNull(getJson("/WfDef/getFlowStatusJson", "flowCode", code + "none", "bizId", biz).getJSONObject("data").getString("code"));

        ok(call(delete("/WfDef/delete/" + singleId), adminToken()));
        assertEquals(0, getJson("/WfDef/code", "code", code + "s").getIntValue("data"));
        assertFalse(codes(getJson("/WfDef/wfDefList").getJSONArray("data")).contains(code + "s"));
    }

    @Test
    void stepConfiguration() throws Exception {
        String code = "wf" + System.nanoTime();
        long id = createFlow(code, "1", null);
        long role = approverRole();
        Map<String, Long> steps = addSteps(id, role, code + "_a", code + "_b");
        long a = steps.get(code + "_a"), b = steps.get(code + "_b");

        // Filtering by step id returns only that step.
        JSONObject page = getJson("/workflowConfig/queryStepsList", "page", 1, "limit", 10, "id", a);
        assertEquals(List.of(code + "_a"), markers(page.getJSONArray("data")));
        assertPageTotal("/workflowConfig/queryStepsList");
        assertTrue(codes(getJson("/workflowConfig/workflowSelect").getJSONArray("data")).contains(code));
        JSONObject stepB = getJson("/workflowConfig/getWorkflowStepsListById", "id", b).getJSONObject("data");
        assertEquals(code + "_b", stepB.getString("stepMarker"));
        stepB.put("name", "renamed");
        ok(send(put("/workflowConfig"), stepB));
        stepB = getJson("/workflowConfig/getWorkflowStepsListById", "id", b).getJSONObject("data");
        assertEquals("renamed", stepB.getString("name"));
        // Editing the name keeps the number addSteps gave the second marker.
        assertEquals(2, stepB.getIntValue("stepNo"));
        ok(call(delete("/workflowConfig/" + b), adminToken()));
        assertTrue(getJson("/workflowConfig/queryStepsList", "page", 1, "limit", 10, "id", b).getJSONArray("data").isEmpty());
        assertEquals(List.of(code + "_a"), markers(getJson("/WfDef/getFlowStepList", "flowId", id).getJSONArray("data")));

        // approver users
        JSONArray users = getJson("/workflowConfig/getUserList", "page", 1, "limit", 10, "stepId", a, "userName", "dmi").getJSONArray("data");
        // The user search matches on part of the name, so "dmi" finds admin.
        assertTrue(users.stream().anyMatch(u -> "admin".equals(((JSONObject) u).getString("userName"))));
        assertTrue(getJson("/workflowConfig/getUserList", "page", 1, "limit", 10, "stepId", a, "userName", code).getJSONArray("data").isEmpty());
        // The user id is sent as a string; the step keeps a text list of approver ids.
        ok(getJson("/workflowConfig/addWorkflowStepsUser", "userId", "100", "stepId", a));
        JSONArray named = getJson("/workflowConfig/getUserByWorkflowSteps", "id", a).getJSONArray("data");
        assertEquals(1, named.size());
        assertEquals("admin", named.getJSONObject(0).getString("userName"));
        ok(getJson("/workflowConfig/deleteWorkflowStepsUser", "userId", "100", "stepId", a));
        assertTrue(getJson("/workflowConfig/getUserByWorkflowSteps", "id", a).getJSONArray("data").isEmpty());
        // Deleting a user that is no longer attached is reported as an error.
        assertNotEquals(0, getJson("/workflowConfig/deleteWorkflowStepsUser", "userId", "100", "stepId", a).getIntValue("code"));

        // approver roles
        JSONArray roles = getJson("/workflowConfig/getRoleList", "page", 1, "limit", 10, "stepId", a, "roleName", "approver " + role).getJSONArray("data");
        // The role name "approver <id>" is unique, so the search finds exactly this role.
        assertEquals(1, roles.size());
        assertEquals(role, roles.getJSONObject(0).getLongValue("id"));
        assertEquals(List.of(role), ids(getJson("/workflowConfig/getRoleByWorkflowSteps", "id", a).getJSONArray("data")));
        ok(getJson("/workflowConfig/deleteWorkflowStepsRole", "roleId", role, "stepId", a));
        assertTrue(getJson("/workflowConfig/getRoleByWorkflowSteps", "id", a).getJSONArray("data").isEmpty());
        // As with users, removing a role that is not attached fails.
        assertNotEquals(0, getJson("/workflowConfig/deleteWorkflowStepsRole", "roleId", role, "stepId", a).getIntValue("code"));
        ok(getJson("/workflowConfig/addWorkflowStepsRole", "roleId", role, "stepId", a));
        assertEquals(List.of(role), ids(getJson("/workflowConfig/getRoleByWorkflowSteps", "id", a).getJSONArray("data")));

        // the flow's menu follows the roles approving its steps
        long menu = System.nanoTime();
        // The menu row is written directly so the test knows its id; a nanoTime id avoids clashes.
        jdbc.update("INSERT INTO sys_menu (id, pid, name, type, sort, show_menu, is_delete) VALUES (?, 0, ?, 0, 99, 1, 0)", menu, code);
        JSONObject def = flow(id);
        def.put("menuId", menu);
        ok(send(put("/WfDef"), def));
        // is_delete 0 means the role is linked to the flow's menu and 1 means the link is switched
        // off, as the checks below show.
        String link = "SELECT is_delete FROM sys_role_menu WHERE role_id = ? AND menu_id = ?";
        // The refresh is accepted both as GET here and as POST further down.
        ok(getJson("/workflowConfig/refreshFlowMenu"));
        assertEquals(0, jdbc.queryForObject(link, Integer.class, role, menu));
        ok(getJson("/workflowConfig/deleteWorkflowStepsRole", "roleId", role, "stepId", a));
        ok(call(post("/workflowConfig/refreshFlowMenu"), adminToken()));
        // With the role gone from the flow's only remaining step, the refresh switches its menu
        // link off, and adding the role back switches it on again.
        assertEquals(1, jdbc.queryForObject(link, Integer.class, role, menu));
        ok(getJson("/workflowConfig/addWorkflowStepsRole", "roleId", role, "stepId", a));
        ok(getJson("/workflowConfig/refreshFlowMenu"));
        assertEquals(0, jdbc.queryForObject(link, Integer.class, role, menu));
    }

    @Test
    void runningAFlow() throws Exception {
        String code = "wf" + System.nanoTime();
        long id = createFlow(code, "1", null);
        String a = code + "_a", b = code + "_b", c = code + "_c";
        Map<String, Long> steps = addSteps(id, approverRole(), a, b, c);
        // The placeholders are filled when _a is passed: for business id 42 passed by user 100 the
        // remark becomes "passed 42 by 100".
        updateStep(steps.get(a), "updateSql", "UPDATE wf_def SET remark = 'passed ${bizId} by ${userId}' WHERE code = '" + code + "'");
        updateStep(steps.get(a), "recallSql", "UPDATE wf_def SET remark = 'recalled ${bizId}' WHERE code = '" + code + "'");
        long biz = System.nanoTime();

        // data is true for the first start and false for a second start with the same business id.
        assertTrue(wf("startFlow", "wfIdCode", code, "bizId", biz).getBooleanValue("data"));
        assertFalse(wf("startFlow", "wfIdCode", code, "bizId", biz).getBooleanValue("data"), "started once only");
        assertEquals(List.of(a + ":0"), track(code, biz));
        // The first task's receiver is user 100, the only holder of the approver role.
        assertEquals(100L, track(code, biz, "receiveId"));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));
        // Passing _a finishes its task with status 20 and opens a _b task with status 0.
        assertEquals(List.of(a + ":20", b + ":0"), track(code, biz));
        // one clock: the passed task is finished when or after it was received
        JSONObject passed = wf("getFlowTrack", "flowCode", code, "bizId", biz).getJSONArray("data").getJSONObject(0);
        // The times come back as "yyyy-MM-dd HH:mm:ss"-style text; the space is swapped for T so
        // LocalDateTime.parse accepts them.
        long seconds = Duration.between(LocalDateTime.parse(passed.getString("receiveTime").replace(' ', 'T')),
                LocalDateTime.parse(passed.getString("finishTime").replace(' ', 'T'))).getSeconds();
        assertTrue(seconds >= 0 && seconds < 60, passed.toJSONString());
        assertEquals("passed " + biz + " by 100", flow(id).getString("remark"));
        ok(wf("approveRefuse", "wfIdCode", code, "bizId", biz, "stepIdMark", b));
        // Refusing _b marks it 10 and opens a new _a task with status 1.
        assertEquals(List.of(a + ":20", b + ":10", a + ":1"), track(code, biz));
        ok(wf("approvePass2", "wfIdCode", code, "bizId", biz, "stepIdMark", a, "nextStepIdMark", b));
        ok(wf("approveRefuse2", "wfIdCode", code, "bizId", biz, "stepIdMark", b, "prevStepIdMark", a));
        // Pass2 turned the open _a to 20 and opened _b; Refuse2 set that _b to 10 and opened _a at
        // 1, giving five tasks.
        assertEquals(List.of(a + ":20", b + ":10", a + ":20", b + ":10", a + ":1"), track(code, biz));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", b));
        // Passing the last open _a and then _b reaches _c, whose task is created straight away
        // with status 100.
        List<String> done = List.of(a + ":20", b + ":10", a + ":20", b + ":10", a + ":20", b + ":20", c + ":100");
        assertEquals(done, track(code, biz));
        assertEquals(100, wf("getFlowInstance", "flowCode", code, "bizId", biz).getJSONObject("data").getIntValue("status"));

        // Restarting from _c back to _b turns _c's task to 20 and appends an open _b task.
        ok(wf("reStartFlow", "wfIdCode", code, "bizId", biz, "stepIdMark", c, "prevStepIdMark", b));
        // The first six tasks stay as they were; only the _c task changes and one task is added,
        // eight in all.
        List<String> restarted = new ArrayList<>(done.subList(0, 6));
        restarted.addAll(List.of(c + ":20", b + ":0"));
        assertEquals(restarted, track(code, biz));

        JSONArray tasks = wf("getFlowTrack", "flowCode", code, "bizId", biz).getJSONArray("data");
        // Index 4 is the third _a task, finished with 20; index 3 is the _b task just before it.
        long passedA = tasks.getJSONObject(4).getLongValue("id");
        assertEquals("OK", wf("reCallFlow", "flowCode", code, "bizId", biz, "stepMarker", b, "id", passedA,
                "prevId", tasks.getJSONObject(3).getLongValue("id")).getString("data"));
        // The recall reopens that _a task at 0 and sets the open _b task at index 7 to 10, and
        // _a's recallSql rewrites the remark.
        restarted.set(4, a + ":0");
        restarted.set(7, b + ":10");
        assertEquals(restarted, track(code, biz));
        assertEquals("recalled " + biz, flow(id).getString("remark"));

        // Receiver -1 matches no task, so nothing changes; receiver 100 then finishes the reopened
        // _a task at index 4.
        ok(wf("setTaskPartFinish2", "bizId", biz, "receiveId", -1, "status", 20));
        assertEquals(a + ":0", track(code, biz).get(4));
        ok(wf("setTaskPartFinish2", "bizId", biz, "receiveId", 100, "status", 20));
        assertEquals(a + ":20", track(code, biz).get(4));

        long biz2 = System.nanoTime();
        // User 100's department lets setTaskPartFinish3 target tasks by the receiver's department.
        Long dept = jdbc.queryForObject("SELECT dept_id FROM sys_user WHERE id = 100", Long.class);
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz2));
        // Department -1 matches nothing, so the task stays open.
        ok(wf("setTaskPartFinish3", "bizId", biz2, "receiveDeptId", -1, "status", 20));
        assertEquals(List.of(a + ":0"), track(code, biz2));
        ok(wf("setTaskPartFinish3", "bizId", biz2, "receiveDeptId", dept, "status", 20));
        assertEquals(List.of(a + ":20"), track(code, biz2));

        // Deleting the tasks of biz2 also removes its instance, while biz keeps all eight of its
        // tasks.
        ok(wf("deleteFlowTask", "wfIdCode", code, "bizId", biz2));
        assertEquals(List.of(), track(code, biz2));
        assertNull(wf("getFlowInstance", "flowCode", code, "bizId", biz2).get("data"));
        assertEquals(8, track(code, biz).size(), "other business ids keep their tasks");
    }

    @Test
    void flowQueries() throws Exception {
        String code = "wf" + System.nanoTime();
        long id = createFlow(code, "1", null);
        String a = code + "_a", b = code + "_b", c = code + "_c";
        addSteps(id, approverRole(), a, b, c);
        long biz = System.nanoTime();
        // hasExistFlow returns a bare true or false body, compared here as text.
        assertEquals("false", hasExistFlow(code, biz));
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));

        // mid-way: b is the admin's open task
        assertEquals(Map.of(a, 20, b, 1, c, 0), statuses(wf("getFlowStatus", "wfIdCodes", code, "bizId", biz)));
        // The count object holds one open task under _b's marker.
        assertEquals(1, wf("getStepCount", "wfIdCodes", code, "bizId", biz).getJSONArray("data").getJSONObject(0).getIntValue(b));
        JSONObject current = wf("getFlowStepStatus", "wfIdCodes", code, "bizId", biz, "stepIdMark", b).getJSONObject("data");
        assertEquals(b, current.getString("stepMarker"));
        assertEquals(1, current.getIntValue("myStatus"), "my open task");
        // myStatus is 1 for a step the caller must act on and 5 for a step already behind.
        assertEquals(5, wf("getFlowStepStatus", "wfIdCodes", code, "bizId", biz, "stepIdMark", a).getJSONObject("data").getIntValue("myStatus"), "a step behind");
        // The name is the current step's, which addSteps set to "Step " plus the marker.
        assertEquals("Step " + b, wf("getFlowStepName", "wfIdCodes", code, "bizId", biz).getString("data"));

        ok(wf("approveRefuse", "wfIdCode", code, "bizId", biz, "stepIdMark", b));
        // After the refusal, _a is back at 1 and both later steps at 0.
        assertEquals(Map.of(a, 1, b, 0, c, 0), statuses(wf("getSingleFlowStatus", "wfIdCodes", code, "bizId", biz)));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", b));

        assertEquals(Map.of(a, 20, b, 20, c, 20), statuses(wf("getFlowStatus", "wfIdCodes", code, "bizId", biz)));
        assertEquals(Map.of(a, 20, b, 20, c, 20), statuses(wf("getSingleFlowStatus", "wfIdCodes", code, "bizId", biz)));
        JSONObject last = wf("getFlowStatus2", "wfIdCodes", code, "bizId", biz).getJSONObject("data").getJSONObject(code);
        assertEquals(c, last.getString("stepMarker"));
        assertEquals(100, last.getIntValue("status"));
        JSONObject end = wf("getFlowStepStatus", "wfIdCodes", code, "bizId", biz, "stepIdMark", b).getJSONObject("data");
        // Asking about _b once the flow has ended still reports the last step _c, with status 100
        // and myStatus 5.
        assertEquals(c + ":100:5", end.getString("stepMarker") + ":" + end.getIntValue("status") + ":" + end.getIntValue("myStatus"));
        // With no task open, the count object is down to one entry.
        assertEquals(1, wf("getStepCount", "wfIdCodes", code, "bizId", biz).getJSONArray("data").getJSONObject(0).size(), "nothing open");
        JSONObject all = wf("getAllSteps").getJSONObject("data");
        assertTrue(all.keySet().containsAll(List.of(a, b, c)));
        assertEquals("true", hasExistFlow(code, biz));
        JSONObject instance = wf("getFlowInstance", "flowCode", code, "bizId", biz).getJSONObject("data");
        assertEquals(code + ":" + c + ":100", instance.getString("flowCode") + ":" + instance.getString("stepMarker") + ":" + instance.getIntValue("status"));
        assertEquals(List.of(a + ":20", b + ":10", a + ":20", b + ":20", c + ":100"), track(code, biz));
        assertEquals("Step " + c, wf("getFlowStepName", "wfIdCodes", code, "bizId", biz).getString("data"));
        // The plan status for this business id is empty.
        assertTrue(wf("getPlanFlowStatus", "bizId", biz).getJSONObject("data").isEmpty());
    }

    @Test
    void refusedMovesLeaveTheTasksAsTheyWere() throws Exception {
        String code = "wf" + System.nanoTime();
        long id = createFlow(code, "1", null);
        String a = code + "_a", b = code + "_b", c = code + "_c";
        long role = approverRole();
        Map<String, Long> steps = addSteps(id, role, a, b, c);
        // With no approver role on _b, a pass at _a has nobody to send the next task to.
        updateStep(steps.get(b), "approverRoleIds", "");
        long biz = System.nanoTime();
        // Starting a flow code that does not exist is rejected.
        assertNotEquals(0, wf("startFlow", "wfIdCode", code + "none", "bizId", biz).getIntValue("code"), "no such flow");
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));

        assertNotEquals(0, wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", b).getIntValue("code"), "not the current step");
        assertNotEquals(0, wf("approveRefuse", "wfIdCode", code, "bizId", biz, "stepIdMark", a).getIntValue("code"), "the first step");
        assertNotEquals(0, wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a).getIntValue("code"), "nobody at the next step");
        // The track still holds only the open _a task, so the failed pass left no task and no
        // finish behind.
        assertEquals(List.of(a + ":0"), track(code, biz), "the refused pass is rolled back");

        // Once _b has an approver again, the same pass goes through.
        ok(getJson("/workflowConfig/addWorkflowStepsRole", "roleId", role, "stepId", steps.get(b)));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", b));
        assertNotEquals(0, wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", b).getIntValue("code"), "already finished");
        // A recall on a finished flow is not reported as an error code; data carries a message
        // instead of OK, and the ids of 1 are never reached.
        assertEquals("任务已经执行完毕，不能撤回了", wf("reCallFlow", "flowCode", code, "bizId", biz, "stepMarker", b,
                "id", 1, "prevId", 1).getString("data"));
        assertEquals(List.of(a + ":20", b + ":20", c + ":100"), track(code, biz));
    }

    @Test
    void aStepOfGroupBrGoesToItsApproverUsers() throws Exception {
        String code = "wf" + System.nanoTime();
        String a = code + "_a", b = code + "_b";
        Map<String, Long> steps = addSteps(createFlow(code, "1", null), approverRole(), a, b, code + "_c");
        // _b has no role, group "br" and user 100 as a named approver, so its task can only go to
        // that user.
        updateStep(steps.get(b), "approverRoleIds", "");
        updateStep(steps.get(b), "taskGroup", "br");
        ok(getJson("/workflowConfig/addWorkflowStepsUser", "userId", "100", "stepId", steps.get(b)));
        long biz = System.nanoTime();
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", a));
        JSONObject task = wf("getFlowTrack", "flowCode", code, "bizId", biz).getJSONArray("data").getJSONObject(1);
        // The second task is _b, open with status 0 and received by user 100.
        assertEquals(b + ":0:100", task.getString("stepMarker") + ":" + task.getIntValue("status") + ":" + task.getLongValue("receiveId"));
    }

    @Test
    void finishingAFlowStartsItsNextFlowsOnceEveryPreFlowHasFinished() throws Exception {
        // p and q must both finish before next starts; main is the flow whose end step checks
        // them.
        String p = "wf" + System.nanoTime(), q = p + "q", next = p + "n", main = p + "m";
        long role = approverRole();
        for (String code : List.of(p, q, next, main)) {
            // Each flow has two steps, so passing _a reaches _z and ends the flow.
            addSteps(createFlow(code, "1", null), role, code + "_a", code + "_z");
        }
        long end = addedStep(main, main + "_z");
        // preFlows takes a comma-separated list of codes and nextFlows the flows to start when
        // this step is reached.
        updateStep(end, "preFlows", p + "," + q);
        updateStep(end, "nextFlows", next);

        long biz1 = System.nanoTime();
        runToEnd(p, biz1);
        runToEnd(main, biz1);
        // For biz1 only p ran, so finishing main does not start next.
        assertEquals("false", hasExistFlow(next, biz1), "q has not finished");

        long biz2 = System.nanoTime();
        runToEnd(p, biz2);
        runToEnd(q, biz2);
        runToEnd(main, biz2);
        // For biz2 both pre flows finished first, so finishing main opens next at its first step.
        assertEquals(List.of(next + "_a:0"), track(next, biz2));
    }

    @Test
    void aFlowWhoseBusinessQueryFindsNoRowStillDispatches() throws Exception {
        String code = "wf" + System.nanoTime();
        long id = createFlow(code, "1", null);
        JSONObject def = flow(id);
        // Appending "AND 1 = 0" makes the business query return no row.
        def.put("bizSql", BIZ_SQL + " AND 1 = 0");
        ok(send(put("/WfDef"), def));
        addSteps(id, approverRole(), code + "_a", code + "_b");
        long biz = System.nanoTime();
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));
        // The first task is created all the same.
        assertEquals(List.of(code + "_a:0"), track(code, biz));
    }

    @Test
    void removingAnApproverLeavesNoEmptyEntry() throws Exception {
        String code = "wf" + System.nanoTime();
        // Role 1 is taken from the seed data as a second role the step can hold.
        long role = approverRole(), tenantRole = 1;
        long step = addSteps(createFlow(code, "1", null), role, code + "_a").get(code + "_a");
        // The new user exists only so the step has two approver users.
        ok(send(post("/sys/user"), obj("username", code, "realName", code, "deptId", 1)));
        long user = jdbc.queryForObject("SELECT id FROM sys_user WHERE username = ?", Long.class, code);
        ok(getJson("/workflowConfig/addWorkflowStepsRole", "roleId", tenantRole, "stepId", step));
        ok(getJson("/workflowConfig/deleteWorkflowStepsRole", "roleId", role, "stepId", step));
        // Removing and re-adding a role moves it to the end of the list: role 1 first, then the
        // test role.
        ok(getJson("/workflowConfig/addWorkflowStepsRole", "roleId", role, "stepId", step));
        ok(getJson("/workflowConfig/addWorkflowStepsUser", "userId", "100", "stepId", step));
        ok(getJson("/workflowConfig/addWorkflowStepsUser", "userId", user, "stepId", step));
        ok(getJson("/workflowConfig/deleteWorkflowStepsUser", "userId", "100", "stepId", step));
        ok(getJson("/workflowConfig/addWorkflowStepsUser", "userId", "100", "stepId", step));
        JSONObject got = getJson("/workflowConfig/getWorkflowStepsListById", "id", step).getJSONObject("data");
        // The stored text lists are comma-joined with no empty entry left where an id was removed.
        assertEquals(tenantRole + "," + role, got.getString("approverRoleIds"));
        assertEquals(user + ",100", got.getString("approverIds"));
    }

    // --- helpers ---

    private static String cell(String marker) {
        // The cell has attrs.text but no attrs.body, so a fill can only appear if the server
        // colours the cell.
        return "{\"shape\":\"custom-polygon\",\"attrs\":{\"text\":{\"text\":\"" + marker + "\"}},\"data\":{\"stepMarker\":\"" + marker + "\"}}";
    }

    private static String fill(JSONObject cell) {
        // A missing attrs or body throws NullPointerException and fails the test.
        return cell.getJSONObject("attrs").getJSONObject("body").getString("fill");
    }

    private static void ok(JSONObject result) {
        // The whole reply goes into the failure message for easier diagnosis.
        assertEquals(0, result.getIntValue("code"), result.toJSONString());
    }

    private JSONObject wf(String job, Object... params) throws Exception {
        // params alternate between names and values, as in the other getJson calls.
        return getJson("/wf/" + job, params);
    }

    private String hasExistFlow(String code, long biz) throws Exception {
        // raw is used because the body is plain true or false rather than a JSON reply.
        return raw(get("/wf/hasExistFlow").param("wfIdCode", code).param("bizId", String.valueOf(biz)), adminToken())
                .getResponse().getContentAsString();
    }

    /** A role held by the admin alone, so each step's task goes to the admin. */
    private long approverRole() {
        // The nanoTime value is the id of both the role and its role_user row; its name is what
        // getRoleList searches for.
        long role = System.nanoTime();
        jdbc.update("INSERT INTO sys_role (id, name, code, type, company_id, sort, tenant_id, is_delete) VALUES (?, ?, ?, 1, 1, 0, 1, 0)",
                role, "approver " + role, "r" + role);
        jdbc.update("INSERT INTO sys_role_user (id, role_id, user_id, is_delete) VALUES (?, ?, 100, 0)", role, role);
        return role;
    }

    private long createFlow(String code, String type, String diagram) throws Exception {
        JSONObject def = new JSONObject();
        def.put("code", code);
        def.put("name", "flow " + code);
        def.put("remark", "remark " + code);
        def.put("type", type);
        def.put("bizSql", BIZ_SQL);
        def.put("diagram", diagram);
        // The flow id is not read from the POST reply but looked up by code in the list.
        ok(send(post("/WfDef"), def));
        return flowId(code);
    }

    private long flowId(String code) throws Exception {
        // This is a linear scan of every definition; a code that is missing fails with
        // AssertionError.
        for (Object o : getJson("/WfDef/wfDefList").getJSONArray("data")) {
            if (code.equals(((JSONObject) o).getString("code"))) {
                return ((JSONObject) o).getLongValue("id");
            }
        }
        throw new AssertionError("no flow " + code);
    }

    private JSONObject flow(long id) throws Exception {
        return getJson("/WfDef/" + id).getJSONObject("data");
    }

    /** Steps numbered 1.. in the order given, each approved by the role; their ids by marker. */
    private Map<String, Long> addSteps(long flowId, long role, String... markers) throws Exception {
        for (int i = 0; i < markers.length; i++) {
            JSONObject step = new JSONObject();
            step.put("wfDefId", flowId);
            step.put("name", "Step " + markers[i]);
            // Step numbers start at 1 in the order the markers are given.
            step.put("stepNo", i + 1);
            step.put("stepMarker", markers[i]);
            step.put("stepType", 0);
            step.put("isSelfDept", 0);
            step.put("isCounterSign", 0);
            // canRefuse 1 lets the tests refuse at any step.
            step.put("canRefuse", 1);
            step.put("approverRoleIds", String.valueOf(role));
            ok(send(post("/workflowConfig"), step));
        }
        // LinkedHashMap keeps the order of getFlowStepList; if a marker appeared twice, the later
        // id would win.
        Map<String, Long> ids = new LinkedHashMap<>();
        for (Object o : getJson("/WfDef/getFlowStepList", "flowId", flowId).getJSONArray("data")) {
            ids.put(((JSONObject) o).getString("stepMarker"), ((JSONObject) o).getLong("id"));
        }
        return ids;
    }

    private long addedStep(String code, String marker) throws Exception {
        // A missing marker throws NoSuchElementException from orElseThrow.
        return getJson("/WfDef/getFlowStepList", "flowId", flowId(code)).getJSONArray("data").stream()
                .map(o -> (JSONObject) o).filter(s -> marker.equals(s.getString("stepMarker")))
                .findFirst().orElseThrow().getLongValue("id");
    }

    /** Changes one field of a step through the edit form: the whole step is sent back. */
    private void updateStep(long id, String field, Object value) throws Exception {
        // The step is read whole and sent back, so fields other than the one changed keep their
        // stored values.
        JSONObject step = getJson("/workflowConfig/getWorkflowStepsListById", "id", id).getJSONObject("data");
        step.put(field, value);
        ok(send(put("/workflowConfig"), step));
    }

    private void runToEnd(String code, long biz) throws Exception {
        // This only fits the two-step flows of the pre-flow test, where passing _a reaches the
        // final _z.
        ok(wf("startFlow", "wfIdCode", code, "bizId", biz));
        ok(wf("approvePass", "wfIdCode", code, "bizId", biz, "stepIdMark", code + "_a"));
    }

    /** The flow's tasks for the business id, oldest first, as marker:status. */
    private List<String> track(String code, long biz) throws Exception {
        List<String> list = new ArrayList<>();
        for (Object o : wf("getFlowTrack", "flowCode", code, "bizId", biz).getJSONArray("data")) {
            list.add(((JSONObject) o).getString("stepMarker") + ":" + ((JSONObject) o).getIntValue("status"));
        }
        return list;
    }

    private Object track(String code, long biz, String field) throws Exception {
        // Reads one field of the oldest task as a Long, which is null if the field is absent.
        return wf("getFlowTrack", "flowCode", code, "bizId", biz).getJSONArray("data").getJSONObject(0).getLong(field);
    }

    private static Map<String, Integer> statuses(JSONObject result) {
        Map<String, Integer> map = new LinkedHashMap<>();
        // Each value in data is an object whose status is kept under the marker key, in reply
        // order.
        result.getJSONObject("data").forEach((k, v) -> map.put(k, ((JSONObject) v).getInteger("status")));
        return map;
    }

    private static List<String> codes(JSONArray flows) {
        List<String> list = new ArrayList<>();
        flows.forEach(o -> list.add(((JSONObject) o).getString("code")));
        return list;
    }

    private static List<String> markers(JSONArray steps) {
        List<String> list = new ArrayList<>();
        steps.forEach(o -> list.add(((JSONObject) o).getString("stepMarker")));
        return list;
    }

    private static List<Long> ids(JSONArray rows) {
        List<Long> list = new ArrayList<>();
        rows.forEach(o -> list.add(((JSONObject) o).getLong("id")));
        return list;
    }
}
