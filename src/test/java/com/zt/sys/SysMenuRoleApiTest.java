/*
 * Drives the menu and role endpoints end to end through the shared request helpers, checking each
 * write by reading it back through the API or straight from the tables via jdbc. Every test builds
 * its own rows with names or codes made unique by System.nanoTime, so repeated runs against the
 * same database do not collide. Ids come back from a page search or a jdbc query on that unique
 * value. The last test ties the two areas together: the menus granted to a user's roles decide
 * which calls its fresh login may make and which menus its nav shows.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Menus (/sys/menu) and roles (/sys/role): role menus, data scope, members, and the permissions a role's menus give.
 */
class SysMenuRoleApiTest extends ApiTestBase {

    @Test
    void menus() throws Exception {
        assertTrue(inTree(getJson("/sys/menu/nav").getJSONArray("data"), 101L));
        assertTrue(inTree(getJson("/sys/menu/ofUser").getJSONArray("data"), 10101L));
        // getSystems filtered by type 2 must still hold menu 1, the same root that the systems
        // listing below contains.
        assertTrue(inTree(getJson("/sys/menu/getSystems", "type", 2).getJSONArray("data"), 1L));
        JSONArray systems = getJson("/sys/menu/systems").getJSONArray("data");
        // Every entry of the systems list must carry type 2; an empty list would pass this loop,
        // so the inTree check that follows makes sure menu 1 is really there.
        systems.forEach(menu -> assertEquals(2, ((JSONObject) menu).getIntValue("type")));
        assertTrue(inTree(systems, 1L));
        assertTrue(inTree(getJson("/sys/menu/tree").getJSONArray("data"), 10101L));
        // Menu 10101 shows in the full tree but must be absent once buttons are left out.
        assertFalse(inTree(getJson("/sys/menu/treeWithoutButtons").getJSONArray("data"), 10101L));
        assertEquals("用户管理", getJson("/sys/menu/101").getJSONObject("data").getString("name"));

        // The nanoTime suffix makes the permission unique, so the jdbc lookup below finds exactly
        // one row; queryForObject throws on zero or several matches.
        String permission = "sys:t3:" + System.nanoTime();
        assertEquals(0, send(post("/sys/menu"), obj("pid", 101, "name", "按钮", "type", 1, "permissions", permission, "sort", 99)).getIntValue("code"));
        Long id = jdbc.queryForObject("select id from sys_menu where permissions = ?", Long.class, permission);
        // The update sends back the whole object read from the API with only the name changed, so
        // no other field is blanked by the put.
        JSONObject menu = getJson("/sys/menu/" + id).getJSONObject("data");
        menu.put("name", "按钮2");
        assertEquals(0, send(put("/sys/menu"), menu).getIntValue("code"));
        assertEquals("按钮2", getJson("/sys/menu/" + id).getJSONObject("data").getString("name"));

        // a menu with menus or buttons below it stays
        assertEquals(10005, send(delete("/sys/menu"), new Long[]{101L}).getIntValue("code"));
        // The new button has nothing below it, so it deletes with code 0 and then drops out of the
        // tree.
        assertEquals(0, send(delete("/sys/menu"), new Long[]{id}).getIntValue("code"));
        assertFalse(inTree(getJson("/sys/menu/tree").getJSONArray("data"), id));
    }

    @Test
    void roles() throws Exception {
        // Name and code share the unique value, so the page search by name must return exactly one
        // hit, checked as total 1.
        String code = "r" + System.nanoTime();
        assertEquals(0, send(post("/sys/role"), obj("name", code, "code", code, "companyId", 1, "sort", 1)).getIntValue("code"));
        JSONObject page = getJson("/sys/role/page", "page", 1, "limit", 10, "companyId", 1, "name", code);
        assertEquals(1, page.getIntValue("total"));
        Long role = page.getJSONArray("data").getJSONObject(0).getLong("id");
        assertTrue(inTree(getJson("/sys/role/list", "deptId", 1).getJSONArray("data"), role));
        JSONObject got = getJson("/sys/role/" + role).getJSONObject("data");
        got.put("name", code + "-2");
        assertEquals(0, send(put("/sys/role"), got).getIntValue("code"));
        assertEquals(code + "-2", getJson("/sys/role/" + role).getJSONObject("data").getString("name"));

        // Menu ids 102 and 10201 must read back in the order sent; JSONArray is a List, so the
        // equality compares element by element.
        assertEquals(0, send(post("/sys/role/menu"), obj("roleId", role, "menuIdList", List.of(102, 10201))).getIntValue("code"));
        assertEquals(List.of(102, 10201), getJson("/sys/role/menu", "roleId", role).getJSONArray("data"));
        assertFalse(getJson("/sys/role/roleMenu").getJSONArray("data").isEmpty());

        // One data scope entry is stored and its fieldId is read back from the first element.
        assertEquals(0, send(post("/sys/role/dataScope"), obj("roleId", role, "dataScopeList", List.of(obj("fieldId", 42)))).getIntValue("code"));
        assertEquals(42, getJson("/sys/role/dataScope", "roleId", role).getJSONArray("data").getJSONObject(0).getIntValue("fieldId"));

        Long user = newUser(code);
        // The user's id travels under the key menuIdList; afterwards the role must list exactly
        // that one member.
        assertEquals(0, send(post("/sys/role/addroleuser"), obj("roleId", role, "menuIdList", List.of(user))).getIntValue("code"));
        JSONObject members = getJson("/sys/role/roleUsers", "roleId", role);
        assertEquals(1, members.getIntValue("total"));
        assertEquals(user, members.getJSONArray("data").getJSONObject(0).getLong("id"));
        // removing members takes the same right as adding them
        assertEquals(403, send(post("/sys/role/deleteRoleUsers"), obj("roleId", role, "userId", user), userToken()).getIntValue("code"));
        // The refused call left the membership untouched, so it is the admin's removal that
        // empties it.
        assertEquals(1, getJson("/sys/role/roleUsers", "roleId", role).getIntValue("total"));
        assertEquals(0, send(post("/sys/role/deleteRoleUsers"), obj("roleId", role, "userId", user)).getIntValue("code"));
        assertEquals(0, getJson("/sys/role/roleUsers", "roleId", role).getIntValue("total"));

        // Deleting by id array drops the role from the same page search, giving total 0.
        assertEquals(0, send(delete("/sys/role"), new Long[]{role}).getIntValue("code"));
        assertEquals(0, getJson("/sys/role/page", "page", 1, "limit", 10, "companyId", 1, "name", code).getIntValue("total"));
    }

    @Test
    void roleMenusGiveTheirPermissionsAtLogin() throws Exception {
        String code = "rp" + System.nanoTime();
        send(post("/sys/role"), obj("name", code, "code", code, "companyId", 1));
        // The role id comes from sys_role by the unique code, as the post's response is not read.
        Long role = jdbc.queryForObject("select id from sys_role where code = ?", Long.class, code);
        send(post("/sys/role/menu"), obj("roleId", role, "menuIdList", List.of(1, 102, 10201)));
        Long with = newUser(code + "a");
        Long without = newUser(code + "b");
        send(post("/sys/role"), obj("name", code + "2", "code", code + "2", "companyId", 1));
        Long second = jdbc.queryForObject("select id from sys_role where code = ?", Long.class, code + "2");
        send(post("/sys/role/menu"), obj("roleId", second, "menuIdList", List.of(103)));
        // The user gets both roles, so its role menus must be the union 1, 102, 10201 and 103.
        assertEquals(0, send(post("/sys/user/role"), obj("userId", with, "roleIdList", List.of(role, second))).getIntValue("code"));

        String token = loginEnabled(with, code + "a");
        // roleMenu: the menus of all the user's roles
        Set<Integer> menus = new HashSet<>();
        call(get("/sys/role/roleMenu"), token).getJSONArray("data").forEach(m -> menus.add(((JSONObject) m).getIntValue("menuId")));
        assertEquals(Set.of(1, 102, 10201, 103), menus);
        // The department list opens for this user while the role-less user is refused at the end,
        // so the right comes from the roles' menus.
        assertEquals(0, call(get("/sys/dept/list").param("companyId", "1"), token).getIntValue("code"));
        JSONArray nav = call(get("/sys/menu/nav"), token).getJSONArray("data");
        assertTrue(inTree(nav, 102L));
        // No role granted menu 101, so nav leaves it out though 102 is present.
        assertFalse(inTree(nav, 101L));

        token = loginEnabled(without, code + "b");
        assertEquals(403, call(get("/sys/dept/list").param("companyId", "1"), token).getIntValue("code"));
    }
}
