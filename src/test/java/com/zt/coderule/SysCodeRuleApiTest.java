/*
 * Exercises the code-rule API over HTTP: one test creates a rule, finds it on a sorted page, reads
 * it, asks for next codes and deletes it, and a second builds codes from a project row. Each rule
 * gets a unique function code from nanoTime. Each rule stores its codes in the remark column of
 * sys_code_rule itself, so writing a code into the rule's own row advances its sequence.
 */
package com.zt.coderule;

import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.junit.jupiter.api.Test;

import java.time.Year;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Code rules (/coderule/SysCodeRule/): CRUD and the next code of a rule.
 */
class SysCodeRuleApiTest extends ApiTestBase {

    private static final String URL = "/coderule/SysCodeRule/";

    @Test
    void codeRulesAndTheirNextCode() throws Exception {
        String fun = "t3c" + System.nanoTime();
        // the rule numbers its codes in its own table's remark column
        assertEquals(0, send(post(URL), rule(fun, "C" + fun + "-[年份]-[序号]")).getIntValue("code"));
        // Newest first by create_date, so the single row of this page is the rule just posted,
        // unless another rule is created at the same time.
        JSONObject page = getJson(URL + "page", "page", 1, "limit", 1, "orderField", "create_date", "order", "desc");
        assertPageTotal(URL + "page");
        Long id = page.getJSONArray("data").getJSONObject(0).getLong("id");
        JSONObject got = getJson(URL + id).getJSONObject("data");
        assertEquals(fun, got.getString("funCode"));

        String year = String.valueOf(Year.now().getValue());
        // With no year, the year placeholder takes the current year and the sequence starts at 1,
        // padded to noByteNum digits: 001.
        String first = getJson(URL + "getNewCode", "funCode", fun).getString("data");
        assertEquals("C" + fun + "-" + year + "-001", first);
        // A year parameter replaces the current year in the code; nothing is stored yet, so the
        // number is still 001.
        assertEquals("C" + fun + "-2020-001", getJson(URL + "getNewCode", "funCode", fun, "year", "2020").getString("data"));

        // once a code is stored the next call gives the one after it
        got.put("remark", first);
        // Storing first (for example C<fun>-2024-001) in the rule row's remark makes it the
        // highest stored code, so the next call gives -002.
        assertEquals(0, send(put(URL), got).getIntValue("code"));
        assertEquals("C" + fun + "-" + year + "-002", getJson(URL + "getNewCode", "funCode", fun).getString("data"));

        // The count below skips rows marked is_delete, so it passes whether the row is removed or
        // only flagged.
        assertEquals(0, send(delete(URL), new Long[]{id}).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_code_rule where id = ? and is_delete = 0", Integer.class, id));
    }

    @Test
    void aProjectRuleTakesTheProjectsIdentityAndYear() throws Exception {
        String fun = "t3p" + System.nanoTime();
        long project = System.nanoTime();
        // The project row is inserted directly with year 2021, so the year in the code comes from
        // the project, not from the clock.
        jdbc.update("insert into project (id, software_identity, year) values (?, ?, '2021')", project, "SI" + project);
        send(post(URL), rule(fun, "P[项目编号]-[年份]-[序号]"));
        // Expected P, then the project's software_identity SI<id>, its year 2021, and the first
        // number 001.
        assertEquals("PSI" + project + "-2021-001", getJson(URL + "getNewCode", "funCode", fun, "projectId", project).getString("data"));
    }

    /**
     * noByteNum 3 is the width of the sequence part, which gives 001 rather than 1.
     */
    private static JSONObject rule(String fun, String template) {
        JSONObject rule = new JSONObject();
        rule.put("funCode", fun);
        rule.put("name", fun);
        rule.put("codeRule", template);
        rule.put("tableName", "sys_code_rule");
        rule.put("codeFieldName", "remark");
        rule.put("noByteNum", 3);
        return rule;
    }
}
