/*
 * Tests the organisation endpoints for companies, departments, job titles, posts and system
 * params, each through create, read, update and delete. Companies and departments both live in
 * sys_dept, so newCompany posts under parent 1 and deptId fetches the id back by the
 * nanoTime-unique name among rows with is_delete 0. Most tests first make a fresh company so that
 * list and tree calls filtered by it see only the rows that test adds. Several tests replay writes
 * with userToken and expect 403, and the delete tests follow the order the API demands, children
 * before parents.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Companies, departments, job titles, posts and params (/sys/company, /sys/dept, /sys/job, /sys/post, sys/params).
 */
class SysOrgApiTest extends ApiTestBase {

    @Test
    void companies() throws Exception {
        // The unique name doubles as the code so the company can be found by name in sys_dept.
        String name = "co" + System.nanoTime();
        assertEquals(0, send(post("/sys/company"), obj("pid", 1, "name", name, "code", name)).getIntValue("code"));
        Long id = deptId(name);
        assertTrue(inTree(getJson("/sys/company/tree").getJSONArray("data"), id));

        JSONObject company = getJson("/sys/company/" + id).getJSONObject("data");
        // A company row carries the company flag and is its own companyId.
        assertTrue(company.getBooleanValue("company"));
        assertEquals(id, company.getLong("companyId"));
        // pids lists the path down to the node itself: parent 1, then the new id, e.g. "1,57" for
        // id 57.
        assertEquals("1," + id, company.getString("pids"));

        company.put("name", name + "-2");
        // The flag is dropped from the update body, and the tree check after the put shows the row
        // stays a company without it.
        company.remove("company");
        assertEquals(0, send(put("/sys/company"), company).getIntValue("code"));
        assertEquals(name + "-2", getJson("/sys/company/" + id).getJSONObject("data").getString("name"));
        assertTrue(inTree(getJson("/sys/company/tree").getJSONArray("data"), id), "still a company");

        // without the department rights a company is neither made, changed nor deleted
        String token = userToken();
        assertEquals(403, send(post("/sys/company"), obj("pid", 1, "name", name + "-x"), token).getIntValue("code"));
        assertEquals(403, send(put("/sys/company"), company, token).getIntValue("code"));
        assertEquals(403, send(delete("/sys/company"), new Long[]{id}, token).getIntValue("code"));

        // The admin's delete with the same id array succeeds where the user's was refused.
        assertEquals(0, send(delete("/sys/company"), new Long[]{id}).getIntValue("code"));
        assertFalse(inTree(getJson("/sys/company/tree").getJSONArray("data"), id));
    }

    @Test
    void departments() throws Exception {
        String name = "dept" + System.nanoTime();
        // A fresh company keeps the list below down to this test's departments.
        Long company = newCompany(name + "-co");
        assertEquals(0, send(post("/sys/dept"), obj("pid", company, "companyId", company, "name", name)).getIntValue("code"));
        Long dept = deptId(name);
        send(post("/sys/dept"), obj("pid", dept, "companyId", company, "name", name + "-sub"));
        Long sub = deptId(name + "-sub");

        // Only the top department is a root of the company's list; the sub department sits in its
        // children, so the size is 1.
        JSONArray list = getJson("/sys/dept/list", "companyId", company).getJSONArray("data");
        assertEquals(1, list.size());
        assertEquals(sub, list.getJSONObject(0).getJSONArray("children").getJSONObject(0).getLong("id"));
        // getList, tree and treeRegister must each reach the sub department at some depth.
        assertTrue(inTree(getJson("/sys/dept/getList").getJSONArray("data"), sub));
        assertTrue(inTree(getJson("/sys/dept/tree").getJSONArray("data"), sub));
        assertTrue(inTree(getJson("/sys/dept/treeRegister").getJSONArray("data"), sub));

        JSONObject got = getJson("/sys/dept/" + sub).getJSONObject("data");
        // For a node two levels under the company the path reads 1, company, dept, sub; ids 5, 6
        // and 7 give "1,5,6,7".
        assertEquals("1," + company + "," + dept + "," + sub, got.getString("pids"));
        got.put("name", name + "-sub2");
        assertEquals(0, send(put("/sys/dept"), got).getIntValue("code"));
        assertEquals(name + "-sub2", getJson("/sys/dept/" + sub).getJSONObject("data").getString("name"));

        // After the delete the top department remains, now with an empty children array.
        assertEquals(0, send(delete("/sys/dept"), new Long[]{sub}).getIntValue("code"));
        assertTrue(getJson("/sys/dept/list", "companyId", company).getJSONArray("data").getJSONObject(0).getJSONArray("children").isEmpty());
    }

    @Test
    void departmentWithSubDepartmentsOrUsersIsNotDeleted() throws Exception {
        String name = "deptdel" + System.nanoTime();
        Long company = newCompany(name + "-co");
        send(post("/sys/dept"), obj("pid", company, "companyId", company, "name", name));
        Long dept = deptId(name);
        send(post("/sys/dept"), obj("pid", dept, "companyId", company, "name", name + "-sub"));
        Long sub = deptId(name + "-sub");
        // The user is placed in the sub department, so each level now has something below it.
        send(post("/sys/user"), obj("username", name, "realName", name, "deptId", sub));
        Long user = jdbc.queryForObject("select id from sys_user where username = ? and is_delete = 0", Long.class, name);

        // The top department is refused with 10006 because of its sub department; the sub
        // department is refused with 10007 because of its user.
        assertEquals(10006, send(delete("/sys/dept"), new Long[]{dept}).getIntValue("code"));
        assertEquals(10007, send(delete("/sys/dept"), new Long[]{sub}).getIntValue("code"));

        // Removing the user first, then the sub department, then the top one lets each delete
        // succeed; another order would hit the refusals again.
        assertEquals(0, send(delete("/sys/user"), new Long[]{user}).getIntValue("code"));
        assertEquals(0, send(delete("/sys/dept"), new Long[]{sub}).getIntValue("code"));
        assertEquals(0, send(delete("/sys/dept"), new Long[]{dept}).getIntValue("code"));
    }

    @Test
    void jobTitles() throws Exception {
        String name = "job" + System.nanoTime();
        Long company = newCompany(name + "-co");
        // pid 0 makes the job title a root in the company's tree.
        assertEquals(0, send(post("/sys/job"), obj("pid", 0, "name", name, "companyId", company)).getIntValue("code"));
        // Job titles are looked up in sys_job by the unique name.
        Long job = jdbc.queryForObject("select id from sys_job where name = ?", Long.class, name);
        send(post("/sys/job"), obj("pid", job, "name", name + "-sub", "companyId", company));

        // One root is expected, with the sub title as its first child.
        JSONArray tree = getJson("/sys/job/tree", "companyId", company).getJSONArray("data");
        assertEquals(1, tree.size());
        assertEquals(name + "-sub", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name"));

        JSONObject got = getJson("/sys/job/" + job).getJSONObject("data");
        got.put("name", name + "-2");
        assertEquals(0, send(put("/sys/job"), got).getIntValue("code"));
        assertEquals(name + "-2", getJson("/sys/job/" + job).getJSONObject("data").getString("name"));

        // a job title with job titles below it stays
        assertEquals("请先删除下级岗位", send(delete("/sys/job"), new Long[]{job}).getString("msg"));
        // The sub title's id comes from the tree read earlier, still valid as nothing has been
        // deleted since.
        Long sub = tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getLong("id");
        assertEquals(0, send(delete("/sys/job"), new Long[]{sub}).getIntValue("code"));
        // With its child gone the parent deletes, and the company's tree ends up empty.
        assertEquals(0, send(delete("/sys/job"), new Long[]{job}).getIntValue("code"));
        assertTrue(getJson("/sys/job/tree", "companyId", company).getJSONArray("data").isEmpty());
    }

    @Test
    void posts() throws Exception {
        String name = "post" + System.nanoTime();
        Long company = newCompany(name + "-co");
        // The post hangs on deptId set to the company's id, which page and list then filter on.
        assertEquals(0, send(post("/sys/post"), obj("name", name, "deptId", company)).getIntValue("code"));
        JSONObject page = getJson("/sys/post/page", "page", 1, "limit", 10, "deptId", company);
        assertEquals(1, page.getIntValue("total"));
        Long post = page.getJSONArray("data").getJSONObject(0).getLong("id");
        // list and page must agree on the same single post.
        assertEquals(post, getJson("/sys/post/list", "deptId", company).getJSONArray("data").getJSONObject(0).getLong("id"));

        JSONObject got = getJson("/sys/post/" + post).getJSONObject("data");
        assertEquals(name, got.getString("name"));
        got.put("name", name + "-2");
        assertEquals(0, send(put("/sys/post"), got).getIntValue("code"));
        assertEquals(name + "-2", getJson("/sys/post/" + post).getJSONObject("data").getString("name"));

        // without the department rights a post is neither made, changed nor deleted
        String token = userToken();
        assertEquals(403, send(post("/sys/post"), obj("name", name + "-x", "deptId", company), token).getIntValue("code"));
        assertEquals(403, send(put("/sys/post"), got, token).getIntValue("code"));
        assertEquals(403, send(delete("/sys/post"), new Long[]{post}, token).getIntValue("code"));

        // After the admin's delete the company has no posts left.
        assertEquals(0, send(delete("/sys/post"), new Long[]{post}).getIntValue("code"));
        assertTrue(getJson("/sys/post/list", "deptId", company).getJSONArray("data").isEmpty());
    }

    @Test
    void params() throws Exception {
        // paramCode is unique per run, so the page search returns just this row.
        String code = "T3P" + System.nanoTime();
        assertEquals(0, send(post("/sys/params"), obj("paramCode", code, "paramValue", "v1", "paramValueType", 1, "remark", "r")).getIntValue("code"));
        JSONObject page = getJson("/sys/params/page", "page", 1, "limit", 10, "paramCode", code);
        assertEquals(1, page.getIntValue("total"));
        Long id = page.getJSONArray("data").getJSONObject(0).getLong("id");

        // The read, modify and put round trip changes only paramValue, from v1 to v2.
        JSONObject got = getJson("/sys/params/" + id).getJSONObject("data");
        assertEquals("v1", got.getString("paramValue"));
        got.put("paramValue", "v2");
        assertEquals(0, send(put("/sys/params"), got).getIntValue("code"));
        assertEquals("v2", getJson("/sys/params/" + id).getJSONObject("data").getString("paramValue"));

        // Searching by the same code after the delete must give total 0.
        assertEquals(0, send(delete("/sys/params"), new Long[]{id}).getIntValue("code"));
        assertEquals(0, getJson("/sys/params/page", "page", 1, "limit", 10, "paramCode", code).getIntValue("total"));
    }

    /**
     * Posts a company under parent 1 with no code and returns its id through deptId; the post's
     * response is not checked, so a failed post surfaces as the lookup throwing for want of a row.
     */
    private Long newCompany(String name) throws Exception {
        send(post("/sys/company"), obj("pid", 1, "name", name));
        return deptId(name);
    }

    /**
     * queryForObject needs exactly one row with this name and is_delete 0; rows with another
     * is_delete are skipped, and zero or several matches throw.
     */
    private Long deptId(String name) {
        return jdbc.queryForObject("select id from sys_dept where name = ? and is_delete = 0", Long.class, name);
    }
}
