/*
 * Tests the interface registry under /sys/interface and the row filtering applied to list
 * endpoints for users who are not super admins. Each test builds its own companies, departments,
 * users and roles through the admin API, then logs in as a fresh user holding only the given menu
 * ids and compares what that user sees with what the admin sees. Names carry System.nanoTime(),
 * and the helpers read each new id back from the database by that unique name.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * The data-scope interface registry (/sys/interface) and the filter DataFilterInterceptor puts on the lists of
 * methods annotated @DataFilter(s) / @TenantFilter.
 */
class SysDataScopeApiTest extends ApiTestBase {

    @Test
    void interfaceRegistryIsUpdatedAndListed() throws Exception {
        assertEquals(0, getJson("/sys/interface/update").getIntValue("code"));
        // a stored interface without a name gets its name again
        jdbc.update("update sys_interface set interface_name = null where url = '/sys/user/page'");
        // A second update must refill the name and must leave just one live row for the url.
        assertEquals(0, getJson("/sys/interface/update").getIntValue("code"));
        assertNotNull(jdbc.queryForObject("select interface_name from sys_interface where url = '/sys/user/page' and is_delete = 0", String.class));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_interface where url = '/sys/user/page' and is_delete = 0", Integer.class));

        JSONObject method = null;
        // Walks three levels, top groups, their child groups and the methods under those; method
        // ends as the last method under the group named 用户管理.
        for (Object group1 : getJson("/sys/interface/tree").getJSONArray("data")) {
            for (Object group2 : ((JSONObject) group1).getJSONArray("children")) {
                for (Object m : ((JSONObject) group2).getJSONArray("children")) {
                    if ("用户管理".equals(((JSONObject) group2).getString("name"))) {
                        method = (JSONObject) m;
                    }
                }
            }
        }
        assertNotNull(method);
        List<String> fields = new ArrayList<>();
        method.getJSONArray("fields").forEach(f -> fields.add(((JSONObject) f).getString("field")));
        // The method's fields in order; a.gender keeps its table alias.
        assertEquals(List.of("companyId", "deptId", "a.gender"), fields);
    }

    @Test
    void userPageOfAUserScopedToOneCompany() throws Exception {
        String name = "ds" + System.nanoTime();
        // company and other are sibling companies under 1, and below sits under company.
        Long company = newCompany(name + "-c1", 1L);
        Long below = newCompany(name + "-c1s", company);
        Long other = newCompany(name + "-c2", 1L);
        send(post("/sys/dept"), obj("pid", company, "companyId", company, "name", name + "-d1"));
        Long dept = jdbc.queryForObject("select id from sys_dept where name = ?", Long.class, name + "-d1");
        // y is in company's department, x in the child company below, z in the other company.
        newUser(name + "y", dept);
        newUser(name + "x", below);
        newUser(name + "z", other);
        // The role gets menu ids 1, 101 and 10101 and, for now, no data scope.
        Long role = roleWithMenus(name, company, List.of(1, 101, 10101));
        String token = loginWithRole(name + "u", company, role);

        // no role data scope: the annotation's default, the user's company and those below it
        assertEquals(List.of(name + "u", name + "x", name + "y"), usernames(call(get("/sys/user/page").param("page", "1").param("limit", "10"), token)));

        // a role data scope on the company field: the user's company alone, counted alike
        getJson("/sys/interface/update");
        Long field = jdbc.queryForObject("select f.id from sys_interface_field f join sys_interface i on i.id = f.interface_id"
                + " where i.url = '/sys/user/page' and i.is_delete = 0 and f.field = 'companyId' and f.is_delete = 0", Long.class);
        // The role's data scope is set to the companyId field of /sys/user/page, found by joining
        // the field to its interface.
        send(post("/sys/role/dataScope"), obj("roleId", role, "dataScopeList", List.of(obj("fieldId", field))));
        // With limit 1 the total still counts every row the filter lets through: u and y, not x of
        // the child company.
        JSONObject page = call(get("/sys/user/page").param("page", "1").param("limit", "1"), token);
        assertEquals(2, page.getIntValue("total"));
        assertEquals(List.of(name + "u", name + "y"), usernames(call(get("/sys/user/page").param("page", "1").param("limit", "10"), token)));

        // a super admin is not filtered
        List<String> all = usernames(getJson("/sys/user/page", "page", 1, "limit", 10, "username", name));
        // The admin's list, narrowed by name, shows all four users, z of the other company too.
        assertEquals(List.of(name + "u", name + "x", name + "y", name + "z"), all);
    }

    @Test
    void errorLogPageKeepsToTheUsersTenant() throws Exception {
        String name = "te" + System.nanoTime();
        long id = System.nanoTime();
        // Two error rows with the same uri, one in tenant 1 and one in tenant 999.
        jdbc.update("insert into sys_log_error (id, request_uri, tenant_id, create_date) values (?, ?, 1, now()), (?, ?, 999, now())",
                id, "/" + name, id + 1, "/" + name);
        Long role = roleWithMenus(name, 1L, List.of(1, 108, 10803));
        String token = loginWithRole(name + "u", 1L, role);

        // Expected totals are counted in the database itself, so rows left by other tests don't
        // upset the comparison.
        int own = jdbc.queryForObject("select count(*) from sys_log_error where tenant_id = 1", Integer.class);
        int all = jdbc.queryForObject("select count(*) from sys_log_error", Integer.class);
        assertEquals(own, call(get("/sys/log/error/page").param("page", "1").param("limit", "10"), token).getIntValue("total"));
        assertEquals(all, getJson("/sys/log/error/page", "page", 1, "limit", 10).getIntValue("total"));
    }

    private Long newCompany(String name, Long pid) throws Exception {
        send(post("/sys/company"), obj("pid", pid, "name", name));
        // The company's id is read from sys_dept by name, so the name must be unique.
        return jdbc.queryForObject("select id from sys_dept where name = ?", Long.class, name);
    }

    private Long newUser(String username, Long deptId) throws Exception {
        send(post("/sys/user"), obj("username", username, "realName", username, "deptId", deptId));
        return jdbc.queryForObject("select id from sys_user where username = ?", Long.class, username);
    }

    private Long roleWithMenus(String code, Long company, List<Integer> menus) throws Exception {
        send(post("/sys/role"), obj("name", code, "code", code, "companyId", company));
        // The role is looked up by its code, which is also its name.
        Long role = jdbc.queryForObject("select id from sys_role where code = ?", Long.class, code);
        send(post("/sys/role/menu"), obj("roleId", role, "menuIdList", menus));
        return role;
    }

    /** An enabled user of the department with the role, logged in with the initial password. */
    private String loginWithRole(String username, Long deptId, Long role) throws Exception {
        Long id = newUser(username, deptId);
        // The update sets status 1 on the new user before roles are given and the login is tried.
        send(put("/sys/user"), obj("id", id, "username", username, "realName", username, "deptId", deptId, "status", 1));
        send(post("/sys/user/role"), obj("userId", id, "roleIdList", List.of(role)));
        String password = initialPassword();
        return login(username, password).getJSONObject("data").getString("token");
    }

    private static List<String> usernames(JSONObject page) {
        List<String> names = new ArrayList<>();
        page.getJSONArray("data").forEach(u -> names.add(((JSONObject) u).getString("username")));
        // Sorted in natural order, so comparisons don't depend on the order the page lists users
        // in.
        names.sort(null);
        return names;
    }
}
