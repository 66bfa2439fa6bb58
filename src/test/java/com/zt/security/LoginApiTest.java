/*
 * Tests the sign-in endpoints: captcha, password login and its failures, the user info and roles a
 * token gives, logout, and single sign-on through an external sign-in server. The single sign-on
 * test starts a separate JVM running stubs/sso/SsoStub.java on port 8066 with a token file, waits
 * until the port answers, then calls /singlelogin and /login. Tests that end an admin session call
 * forgetAdminToken afterwards.
 */
package com.zt.security;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class LoginApiTest extends ApiTestBase {

    @Test
    void captchaNeedsUuid() throws Exception {
        // With a uuid the captcha is an image body of more than 100 bytes; without one the answer
        // is JSON with a nonzero code.
        MvcResult image = raw(get("/captcha").param("uuid", "u-1"), null);
        assertTrue(image.getResponse().getContentType().startsWith("image/"));
        assertTrue(image.getResponse().getContentAsByteArray().length > 100);
        assertNotEquals(0, call(get("/captcha"), null).getIntValue("code"));
    }

    @Test
    void loginFailuresAreAnsweredAndLogged() throws Exception {
        // Failed (status 0) login rows for just these two names are counted before and after, so
        // rows written by other tests don't matter.
        String sql = "select count(*) from sys_log_login where status = 0 and creator_name in ('admin', 'nobody-here')";
        Integer before = jdbc.queryForObject(sql, Integer.class);
        assertEquals("密码不正确", login("admin", "wrong").getJSONObject("data").getString("info"));
        assertEquals("用户不存在", login("nobody-here", "x").getJSONObject("data").getString("info"));
        Integer after = jdbc.queryForObject(sql, Integer.class);
        // One wrong password and one unknown user give exactly two new failed rows.
        assertEquals(before + 2, after);
    }

    @Test
    void tokenGivesTheUserAndItsRoles() throws Exception {
        JSONObject data = login("admin", "admin").getJSONObject("data");
        assertEquals("OK", data.getString("info"));
        String token = data.getString("token");
        assertEquals("admin", call(get("/user/info"), token).getJSONObject("data").getString("username"));
        // Each role endpoint must answer code 0 for the admin token; the url doubles as the
        // assertion message.
        for (String url : new String[]{"/user/userRoles", "/user/adminRole", "/user/checkTestHome", "/user/userRoleInfo"}) {
            assertEquals(0, call(get(url), token).getIntValue("code"), url);
        }
        assertEquals(0, call(post("/loginProcess").contentType("application/json").content("{}"), token).getIntValue("code"));
        // No token and an unknown token are both answered with code 401 in the body.
        assertEquals(401, call(get("/user/info"), null).getIntValue("code"));
        assertEquals(401, call(get("/user/info"), "stale-token").getIntValue("code"));
    }

    @Test
    void logoutEndsTheToken() throws Exception {
        String token = login("admin", "admin").getJSONObject("data").getString("token");
        assertEquals(0, call(post("/logout"), token).getIntValue("code"));
        assertEquals(401, call(get("/user/info"), token).getIntValue("code"));

        token = login("admin", "admin").getJSONObject("data").getString("token");
        // loginOut ends the session by username, sent with no token; the earlier token then gets
        // 401.
        assertEquals(0, call(get("/loginOut").param("username", "admin"), null).getIntValue("code"));
        assertEquals(401, call(get("/user/info"), token).getIntValue("code"));
        forgetAdminToken();
    }

    @Test
    void singleLoginGoesThroughTheSignInServer() throws Exception {
        File tokens = File.createTempFile("sso", ".txt");
        // The file's only line ties sso-token-1 to admin; its path and the port reach the stub as
        // arguments.
        Files.write(tokens.toPath(), "sso-token-1 100 admin\n".getBytes());
        // inheritIO shows the stub's output in the test log; destroy in finally stops it even when
        // an assertion fails.
        Process stub = new ProcessBuilder("java", "stubs/sso/SsoStub.java", tokens.getPath(), "8066").inheritIO().start();
        try {
            waitForPort(8066);
            // A token the server knows comes back unchanged as the session token, and /user/info
            // with it names admin.
            JSONObject data = call(get("/singlelogin").param("token", "sso-token-1").param("systemMarker", "life"), null).getJSONObject("data");
            assertEquals("sso-token-1", data.getString("token"));
            assertEquals("admin", call(get("/user/info"), "sso-token-1").getJSONObject("data").getString("username"));
            data = call(get("/singlelogin").param("token", "unknown").param("systemMarker", "life"), null).getJSONObject("data");
            assertEquals("单点登录失败", data.getString("info"));
            // a single login skips the password only for a token the sign-in server gives to that user
            assertEquals("密码不正确", call(post("/login").contentType("application/json")
                    .content(obj("username", "admin", "loginMethod", "single", "token", "unknown").toJSONString()), null).getJSONObject("data").getString("info"));
            assertEquals("sso-token-1", call(post("/login").contentType("application/json")
                    .content(obj("username", "admin", "loginMethod", "single", "token", "sso-token-1").toJSONString()), null).getJSONObject("data").getString("token"));
        } finally {
            stub.destroy();
            forgetAdminToken();
        }
        // Both endpoints are called with no token; getLoginUserOfToken answers a plain JSON body
        // whose user.userName echoes the username.
        String json = raw(get("/system/user/getLoginUserOfToken").param("username", "u1"), null).getResponse().getContentAsString();
        assertEquals("u1", JSONObject.parseObject(json).getJSONObject("user").getString("userName"));
        assertEquals("t1", call(get("/system/user/verifyOfToken").param("token", "t1"), null).getString("data"));
    }

    private static void waitForPort(int port) throws Exception {
        // Polls up to 100 times, 200 ms apart, about 20 seconds in all; any HTTP answer, even an
        // error status, counts as started, since only a thrown exception leads to another try.
        for (int i = 0; i < 100; i++) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/?token=none").openConnection();
                c.getResponseCode();
                return;
            } catch (Exception e) {
                Thread.sleep(200);
            }
        }
        fail("sign-in stand-in did not start");
    }
}
