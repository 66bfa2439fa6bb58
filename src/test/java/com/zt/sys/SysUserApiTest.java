/*
 * Exercises the user endpoints: creation with an uploaded avatar, paging, tree, update,
 * spreadsheet export and delete, then passwords, rights checks and team links. A new user starts
 * with status 0 and its token is refused until an update sets status 1, so the login test enables
 * it first. Ids come from page searches or jdbc queries on nanoTime-unique usernames, and each
 * write is confirmed by reading it back.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Users (/sys/user): CRUD, export, tree, passwords and login, roles, team links and names.
 */
class SysUserApiTest extends ApiTestBase {

    @Test
    void users() throws Exception {
        String name = "u" + System.nanoTime();
        send(post("/sys/company"), obj("pid", 1, "name", name + "-co"));
        Long company = jdbc.queryForObject("select id from sys_dept where name = ?", Long.class, name + "-co");
        // A one-byte file goes through the upload endpoint; its returned id is what the user's
        // files block refers to.
        Long avatar = call(multipart("/sys/oss/upload").file(new MockMultipartFile("file", "a.png", null, new byte[]{1})), adminToken()).getJSONObject("data").getLong("id");
        // The files block nests busiType, then groups, then fields, then file ids; the read below
        // walks the same path to find the avatar.
        JSONObject files = obj("busiType", "users_avatar", "busiTypeName", "用户头像", "groups", List.of(obj("busiFieldGroup", "头像",
                "fields", List.of(obj("busiField", "avatar", "busiFieldName", "头像", "files", List.of(obj("id", avatar)))))));
        assertEquals(0, send(post("/sys/user"), obj("username", name, "realName", "姓名" + name, "deptId", company, "gender", 1, "files", files)).getIntValue("code"));

        JSONObject page = getJson("/sys/user/page", "page", 1, "limit", 10, "username", name);
        assertEquals(1, page.getIntValue("total"));
        Long id = page.getJSONArray("data").getJSONObject(0).getLong("id");
        JSONObject got = getJson("/sys/user/" + id).getJSONObject("data");
        assertEquals(company, got.getLong("companyId"));
        // No status is sent on creation and the user comes back with status 0.
        assertEquals(0, got.getIntValue("status"));
        // the avatar is kept with the new user
        assertEquals(avatar, got.getJSONObject("files").getJSONArray("groups").getJSONObject(0).getJSONArray("fields").getJSONObject(0)
                .getJSONArray("files").getJSONObject(0).getLong("id"));
        JSONArray tree = getJson("/sys/user/tree").getJSONArray("data");
        assertTrue(inTree(tree, id));
        // departments and users do not share ids: the company 总公司 is a root, holding the admin
        JSONObject head = (JSONObject) tree.stream().filter(n -> ((JSONObject) n).getLongValue("id") == 1).findFirst().get();
        assertEquals("总公司", head.getString("name"));
        assertTrue(inTree(head.getJSONArray("children"), 100L));

        // The update changes the real name and sets status 1.
        assertEquals(0, send(put("/sys/user"), obj("id", id, "username", name, "realName", "新" + name, "deptId", company, "status", 1)).getIntValue("code"));
        assertEquals("新" + name, getJson("/sys/user/" + id).getJSONObject("data").getString("realName"));

        // raw returns the whole response, whose bytes are opened with Apache POI as an xlsx
        // workbook.
        byte[] xlsx = raw(get("/sys/user/export").param("username", name), adminToken()).getResponse().getContentAsByteArray();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals("用户名", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals(name, sheet.getRow(1).getCell(0).getStringCellValue());
            // getLastRowNum is zero-based, so 1 means the header row plus exactly one data row for
            // the filtered username.
            assertEquals(1, sheet.getLastRowNum());
        }

        assertEquals(0, send(delete("/sys/user"), new Long[]{id}).getIntValue("code"));
        assertEquals(0, getJson("/sys/user/page", "page", 1, "limit", 10, "username", name).getIntValue("total"));

        // an update that does not carry superAdmin leaves the admin a super admin
        assertEquals(0, send(put("/sys/user"), obj("id", 100, "username", "admin", "realName", "超级管理员", "deptId", 1)).getIntValue("code"));
        assertTrue(getJson("/sys/user/100").getJSONObject("data").getBooleanValue("superAdmin"));
    }

    @Test
    void aNewUserLogsInOnceEnabledThenChangesItsPassword() throws Exception {
        String name = "p" + System.nanoTime();
        String initial = initialPassword();
        send(post("/sys/user"), obj("username", name, "realName", name, "deptId", 1));
        Long id = jdbc.queryForObject("select id from sys_user where username = ?", Long.class, name);

        // created disabled: the token is given, then refused as locked
        String token = login(name, initial).getJSONObject("data").getString("token");
        JSONObject refused = call(get("/user/info"), token);
        // The disabled account is refused with 401 and that message.
        assertEquals(401, refused.getIntValue("code"));
        assertEquals("账号已被锁定", refused.getString("msg"));

        // Setting status 1 enables the account, and a fresh login then reaches /user/info.
        send(put("/sys/user"), obj("id", id, "username", name, "realName", name, "deptId", 1, "status", 1));
        token = login(name, initial).getJSONObject("data").getString("token");
        assertEquals(name, call(get("/user/info"), token).getJSONObject("data").getString("username"));

        // A wrong current password is refused with 10003; the right one then lets the change
        // through.
        assertEquals(10003, call(put("/sys/user/password").contentType("application/json")
                .content(obj("password", "wrong", "newPassword", "n3w-" + name).toJSONString()), token).getIntValue("code"));
        assertEquals(0, call(put("/sys/user/password").contentType("application/json")
                .content(obj("password", initial, "newPassword", "n3w-" + name).toJSONString()), token).getIntValue("code"));
        // The login result reports in data.info: the old password now fails and the new one gives
        // OK.
        assertEquals("密码不正确", login(name, initial).getJSONObject("data").getString("info"));
        assertEquals("OK", login(name, "n3w-" + name).getJSONObject("data").getString("info"));

        // resetPassword puts the initial password back, so it logs in again.
        assertEquals(0, getJson("/sys/user/resetPassword", "id", id).getIntValue("code"));
        assertEquals("OK", login(name, initial).getJSONObject("data").getString("info"));
    }

    @Test
    void aUserWithoutTheUserRightsCreatesResetsAndLinksNoUser() throws Exception {
        String name = "w" + System.nanoTime();
        Long id = newUser(name);
        String token = userToken();
        assertEquals(403, send(post("/sys/user"), obj("username", name + "x", "realName", name, "deptId", 1), token).getIntValue("code"));
        // The table confirms the 403: no row with that username exists.
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_user where username = ?", Integer.class, name + "x"));
        assertEquals(403, call(get("/sys/user/resetPassword").param("id", String.valueOf(id)), token).getIntValue("code"));
        // Linking users through insertData is refused, and getTeamGropFinish afterwards lists no
        // link for this user.
        assertEquals(403, call(get("/sys/user/insertData").param("type", "userShip").param("mainId", String.valueOf(id)).param("subIds", "7"), token).getIntValue("code"));
        assertTrue(getJson("/sys/user/getTeamGropFinish", "mainId", id, "type", "userShip").getJSONArray("data").isEmpty());
    }

    @Test
    void userRolesTeamLinksAndNames() throws Exception {
        String name = "l" + System.nanoTime();
        send(post("/sys/user"), obj("username", name, "realName", "名" + name, "deptId", 1));
        Long id = jdbc.queryForObject("select id from sys_user where username = ?", Long.class, name);

        // Role 1 is assigned and read back as the user's only role.
        assertEquals(0, send(post("/sys/user/role"), obj("userId", id, "roleIdList", List.of(1))).getIntValue("code"));
        assertEquals(List.of(1), getJson("/sys/user/" + id + "/role").getJSONArray("data"));

        // Teams 11 and 12 are linked through one comma-separated subIds value.
        assertEquals(0, getJson("/sys/user/insertData", "type", "userTeamggroup", "mainId", id, "subIds", "11,12").getIntValue("code"));
        getJson("/sys/user/insertData", "type", "userTeamggroup", "mainId", id, "subIds", "12");
        // Linking 12 a second time adds no row: the user still has two links, with 12 second.
        JSONArray teams = getJson("/sys/user/getUserTeamGrop", "id", id).getJSONArray("data");
        assertEquals(2, teams.size());
        assertEquals(12, teams.getJSONObject(1).getIntValue("subId"));
        assertEquals(2, getJson("/sys/user/getTeamGropFinish", "mainId", id, "type", "userTeamggroup").getJSONArray("data").size());
        // The user record gives the links back as "11,12".
        assertEquals("11,12", getJson("/sys/user/" + id).getJSONObject("data").getString("teamgroupIds"));

        // getNameById takes a comma-separated id string as its body and joins the real names with
        // ", "; here the new user comes first, then admin 100.
        assertEquals("名" + name + ", 超级管理员", send(post("/sys/user/getNameById"), id + ",100").getString("data"));
    }
}
