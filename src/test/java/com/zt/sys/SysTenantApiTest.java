/*
 * Checks that creating a tenant also sets up a company row in sys_dept, a role of type 1 and an
 * admin user placed in that company, all reached through the tenant's own id. The test then
 * renames the tenant, sets its menus, enables the admin and logs in as it to see that the menus it
 * receives are exactly those set, and finally deletes the tenant.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Tenants (/sys/tenant): a new tenant brings its company, its tenant role and its admin user.
 */
class SysTenantApiTest extends ApiTestBase {

    @Test
    void tenants() throws Exception {
        String code = "tn" + System.nanoTime();
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("name", "租户" + code);
        body.put("shortName", code);
        body.put("adminMobile", "13800000000");
        body.put("adminRealName", "admin" + code);
        // The query below finds the admin by a username equal to the adminRealName sent here and
        // by dept_id equal to the tenant's id.
        assertEquals(0, send(post("/sys/tenant"), body).getIntValue("code"));

        JSONObject page = getJson("/sys/tenant/page", "page", 1, "limit", 10, "code", code);
        assertEquals(1, page.getJSONArray("data").size());
        Long tenant = page.getJSONArray("data").getJSONObject(0).getLong("id");
        // company, tenant role and admin user share the tenant's id
        Map<String, Object> company = jdbc.queryForMap("select name, company from sys_dept where id = ?", tenant);
        assertEquals("租户" + code, company.get("name"));
        assertEquals(Boolean.TRUE, company.get("company"));
        // The role sharing the tenant's id must have type 1.
        assertEquals(1, jdbc.queryForObject("select type from sys_role where id = ?", Integer.class, tenant));
        Long admin = jdbc.queryForObject("select id from sys_user where username = ? and dept_id = ?", Long.class, "admin" + code, tenant);
        // Exactly one link in sys_role_user with is_delete 0 ties the admin to that role.
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_role_user where role_id = ? and user_id = ? and is_delete = 0", Integer.class, tenant, admin));

        JSONObject got = getJson("/sys/tenant/" + tenant).getJSONObject("data");
        // The tenant read back names its admin by the same user id.
        assertEquals(admin, got.getLong("adminUserId"));
        got.put("name", "改" + code);
        assertEquals(0, send(put("/sys/tenant"), got).getIntValue("code"));
        assertEquals("改" + code, getJson("/sys/tenant/" + tenant).getJSONObject("data").getString("name"));

        JSONObject menus = new JSONObject();
        menus.put("tenantId", tenant);
        menus.put("menuIdList", List.of(1, 101));
        // Tenant menus are stored as the role menus of the role sharing the tenant's id, so they
        // read back through /sys/role/menu in the order 1, 101.
        assertEquals(0, send(post("/sys/tenant/menu"), menus).getIntValue("code"));
        assertEquals(List.of(1, 101), getJson("/sys/role/menu", "roleId", tenant).getJSONArray("data"));
        // a user without the tenant rights changes no tenant's menus
        assertEquals(403, send(post("/sys/tenant/menu"), obj("tenantId", tenant, "menuIdList", List.of(1)), userToken()).getIntValue("code"));
        // The refused post left the menus as they were.
        assertEquals(List.of(1, 101), getJson("/sys/role/menu", "roleId", tenant).getJSONArray("data"));
        assertPageTotal("/sys/tenant/page");

        // the tenant's admin, once enabled, has the tenant's menus
        JSONObject enable = new JSONObject().fluentPut("id", admin).fluentPut("username", "admin" + code)
                .fluentPut("realName", "admin" + code).fluentPut("deptId", tenant).fluentPut("status", 1);
        assertEquals(0, send(put("/sys/user"), enable).getIntValue("code"));
        String password = initialPassword();
        String token = login("admin" + code, password).getJSONObject("data").getString("token");
        // With menus 1 and 101 granted, ofUser returns a single root holding a single child, 101.
        JSONArray own = call(get("/sys/menu/ofUser"), token).getJSONArray("data");
        assertEquals(1, own.size());
        JSONArray children = own.getJSONObject(0).getJSONArray("children");
        assertEquals(1, children.size());
        assertEquals(101, children.getJSONObject(0).getIntValue("id"));

        // Deleting the tenant empties the page search by its code.
        assertEquals(0, send(delete("/sys/tenant"), new Long[]{tenant}).getIntValue("code"));
        assertTrue(getJson("/sys/tenant/page", "page", 1, "limit", 10, "code", code).getJSONArray("data").isEmpty());
    }
}
