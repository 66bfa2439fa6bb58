/*
 * Tests the login, error and operation log endpoints through the MockMvc helpers of ApiTestBase,
 * checking their paged lists, their Excel exports and, for operation logs, deletion. Each test
 * first makes log rows by calling other endpoints (logout, login, a failing file lookup, a saved
 * show config). It then looks for those rows by a value made unique with System.nanoTime(). The
 * exported helpers turn an export response into one string of cell texts, so a test can count how
 * often a marker occurs in it.
 */
package com.zt.log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import com.zt.modules.log.enums.LoginOperationEnum;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class LogApiTest extends ApiTestBase {

    /** The text of every cell of the first sheet of an exported workbook. */
    private String exported(MockHttpServletRequestBuilder req) throws Exception {
        return exported(req, adminToken());
    }

    /**
     * Parses the response body as an .xlsx workbook and appends the text of every cell of sheet 0,
     * row after row, each followed by '|'. A body that is not a valid .xlsx makes XSSFWorkbook
     * throw, failing the test.
     */
    private String exported(MockHttpServletRequestBuilder req, String token) throws Exception {
        byte[] bytes = raw(req, token).getResponse().getContentAsByteArray();
        Sheet sheet = new XSSFWorkbook(new ByteArrayInputStream(bytes)).getSheetAt(0);
        StringBuilder text = new StringBuilder();
        for (Row row : sheet) {
            row.forEach(cell -> text.append(cell.toString()).append('|'));
        }
        return text.toString();
    }

    @Test
    void loginLogListsAndExportsOwnRows() throws Exception {
        // Total of status-1 rows before the logout, so the check after it can expect exactly one
        // more.
        long before = getJson("/sys/log/login/page", "page", 1, "limit", 10, "status", 1).getLongValue("total");
        call(post("/logout"), adminToken());
        // The logout above ended the admin token, so it is forgotten before the next admin call.
        forgetAdminToken();
        JSONObject page = getJson("/sys/log/login/page", "page", 1, "limit", 10, "status", 1);
        assertEquals(before + 1, page.getLongValue("total"));
        assertTrue(page.getJSONArray("data").stream().anyMatch(r -> ((JSONObject) r).getIntValue("operation") == LoginOperationEnum.LOGOUT.value()));

        // the export holds every row the page may list, more than a page: a user's own rows, not another's failures
        String name = "ghost" + System.nanoTime();
        // A login under an unknown name leaves a failed row under that name; the last assertion
        // checks that the user's export never shows it.
        login(name, "x");
        String user = call(get("/user/info"), userToken(1, 108, 10801)).getJSONObject("data").getString("username");
        String password = initialPassword();
        // Eleven logouts, one more than the page limit of 10, each with a fresh token; the export
        // must hold all 11, so it is not cut to one page.
        for (int i = 0; i < 11; i++) {
            call(post("/logout"), login(user, password).getJSONObject("data").getString("token"));
        }
        String token = login(user, password).getJSONObject("data").getString("token");
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences: a name found 11 times gives 12 pieces.
        assertEquals(11, exported(get("/sys/log/login/export").param("creatorName", user), token).split(user, -1).length - 1);
        assertFalse(exported(get("/sys/log/login/export").param("creatorName", name), token).contains(name));
    }

    @Test
    void errorLogListsAnyRequestsError() throws Exception {
        String missing = String.valueOf(System.nanoTime());
        for (int i = 0; i < 11; i++) {
            // The fileId matches no file, so each call gets a nonzero code and should leave an
            // error row whose params hold that number.
            assertNotEquals(0, getJson("/sys/oss/content2", "fileId", missing).getIntValue("code"));
        }
        // Sorted by create_date descending, so row 0 should be one of the eleven failures just
        // made.
        JSONObject page = getJson("/sys/log/error/page", "page", 1, "limit", 10, "orderField", "create_date", "order", "desc");
        JSONObject newest = page.getJSONArray("data").getJSONObject(0);
        assertEquals("/sys/oss/content2", newest.getString("requestUri"));
        assertTrue(newest.getString("requestParams").contains(missing));
        // All eleven rows, again more than a page of 10, must be in the export, counted with the
        // same split arithmetic.
        assertEquals(11, exported(get("/sys/log/error/export")).split(missing, -1).length - 1);
    }

    @Test
    void errorLogListedWithoutPagingKeepsTheAskedOrder() throws Exception {
        for (int i = 0; i < 2; i++) {
            getJson("/sys/oss/content2", "fileId", String.valueOf(System.nanoTime()));
        }
        // No page or limit is sent, so the list is unpaged; each id must be strictly smaller than
        // the one before it.
        JSONArray rows = getJson("/sys/log/error/page", "orderField", "id", "order", "desc").getJSONArray("data");
        // Two errors were just made, so at least two rows exist and the loop has something to
        // compare.
        assertTrue(rows.size() > 1);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.getJSONObject(i - 1).getLongValue("id") > rows.getJSONObject(i).getLongValue("id"));
        }
    }

    @Test
    void operationLogListsDeletesAndExports() throws Exception {
        JSONObject body = new JSONObject();
        String page = "log-page-" + System.nanoTime();
        body.put("pageName", page);
        body.put("pageCode", "c");
        body.put("columnList", Arrays.asList("x"));
        // Saving a show config under a unique page name should leave an operation row whose
        // request params contain that name.
        send(post("/defaultShowConfig"), body);

        JSONArray rows = getJson("/sys/log/operation/page", "page", 1, "limit", 10, "status", 1).getJSONArray("data");
        // get() throws when none of the first 10 rows holds the name, which fails the test.
        JSONObject logged = (JSONObject) rows.stream().filter(r -> ((JSONObject) r).getString("requestParams").contains(page)).findFirst().get();
        assertEquals("/defaultShowConfig", logged.getString("requestUri"));
        assertTrue(exported(get("/sys/log/operation/export").param("status", "1")).contains(page));

        // An ordinary user token is answered with code 403.
        assertEquals(403, call(get("/sys/log/operation/delete").param("status", "1"), userToken()).getIntValue("code"));
        // The admin's delete of status-1 rows answers code 0; afterwards the unique page name is
        // gone from the first page.
        assertEquals(0, send(post("/sys/log/operation/delete").param("status", "1"), "{}").getIntValue("code"));
        JSONArray left = getJson("/sys/log/operation/page", "page", 1, "limit", 10, "status", 1).getJSONArray("data");
        assertFalse(left.toJSONString().contains(page));
    }
}
