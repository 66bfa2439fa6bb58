package com.zt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Calls the program through HTTP as a client would, with a token from POST /login.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestBase {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;

    private static String adminToken;

    protected JSONObject login(String username, String password) throws Exception {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        JSONObject result = call(post("/login").contentType(MediaType.APPLICATION_JSON).content(body.toJSONString()), null);
        if ("admin".equals(username) && result.getJSONObject("data").containsKey("token")) {
            // every login of a user renews its token: keep the newest for the other calls
            adminToken = result.getJSONObject("data").getString("token");
        }
        return result;
    }

    protected static void forgetAdminToken() {
        adminToken = null;
    }

    protected String adminToken() throws Exception {
        if (adminToken == null) {
            adminToken = login("admin", "admin").getJSONObject("data").getString("token");
        }
        return adminToken;
    }

    /** GET with the admin token; params are name, value pairs. */
    protected JSONObject getJson(String url, Object... params) throws Exception {
        MockHttpServletRequestBuilder req = org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get(url);
        for (int i = 0; i + 1 < params.length; i += 2) {
            req.param(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        return call(req, adminToken());
    }

    /**
     * A page's total counts every row that matches its filters (at least two here): the rows listed without
     * page and limit, also when a page of one row is asked for.
     */
    protected void assertPageTotal(String url, Object... filters) throws Exception {
        JSONObject all = getJson(url, filters);
        JSONArray rows = all.getJSONArray("data");
        assertTrue(rows.size() > 1, url + " lists two rows");
        assertEquals(rows.size(), all.getIntValue("total"), url);
        Object[] paged = Arrays.copyOf(filters, filters.length + 4);
        System.arraycopy(new Object[]{"page", 1, "limit", 1}, 0, paged, filters.length, 4);
        JSONObject one = getJson(url, paged);
        assertEquals(1, one.getJSONArray("data").size(), url);
        assertEquals(rows.size(), one.getIntValue("total"), url);
    }

    /** A user in the head company, created through the API (so disabled). */
    protected Long newUser(String username) throws Exception {
        send(post("/sys/user"), obj("username", username, "realName", username, "deptId", 1));
        return jdbc.queryForObject("select id from sys_user where username = ? and is_delete = 0", Long.class, username);
    }

    /** The password of a new or reset user (param INIT_PASSWORD_KEY). */
    protected String initialPassword() {
        return jdbc.queryForObject("select param_value from sys_params where param_code = 'INIT_PASSWORD_KEY' and is_delete = 0", String.class);
    }

    /** Enables the user and logs it in with the initial password; returns its token. */
    protected String loginEnabled(Long id, String username) throws Exception {
        send(put("/sys/user"), obj("id", id, "username", username, "realName", username, "deptId", 1, "status", 1));
        return login(username, initialPassword()).getJSONObject("data").getString("token");
    }

    /** The token of a new enabled user whose one role holds the given menus; with none, a user without roles or rights. */
    protected String userToken(Integer... menuIds) throws Exception {
        String name = "u" + System.nanoTime();
        Long user = newUser(name);
        if (menuIds.length > 0) {
            send(post("/sys/role"), obj("name", name, "code", name, "companyId", 1));
            Long role = jdbc.queryForObject("select id from sys_role where code = ?", Long.class, name);
            send(post("/sys/role/menu"), obj("roleId", role, "menuIdList", Arrays.asList(menuIds)));
            send(post("/sys/user/role"), obj("userId", user, "roleIdList", Arrays.asList(role)));
        }
        return loginEnabled(user, name);
    }

    /** A JSON object of name, value pairs, in their order. */
    protected static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return o;
    }

    /** Whether a tree of nodes (id, children) holds the id at any depth. */
    protected static boolean inTree(JSONArray nodes, Long id) {
        for (int i = 0; nodes != null && i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            if (id.equals(node.getLong("id")) || inTree(node.getJSONArray("children"), id)) {
                return true;
            }
        }
        return false;
    }

    /** POST (or PUT/DELETE through the builder) of a JSON body with the admin token. */
    protected JSONObject send(MockHttpServletRequestBuilder req, Object body) throws Exception {
        return send(req, body, adminToken());
    }

    protected JSONObject send(MockHttpServletRequestBuilder req, Object body, String token) throws Exception {
        req.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JSON.toJSONString(body));
        return call(req, token);
    }

    protected JSONObject call(MockHttpServletRequestBuilder req, String token) throws Exception {
        return JSON.parseObject(raw(req, token).getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected MvcResult raw(MockHttpServletRequestBuilder req, String token) throws Exception {
        if (token != null) {
            req.header("token", token);
        }
        return mvc.perform(req).andReturn();
    }
}
