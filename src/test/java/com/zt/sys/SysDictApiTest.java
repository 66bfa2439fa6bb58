/*
 * Tests dictionary types and items through their REST endpoints, the copy of a platform type into
 * the admin's tenant, and the Excel import of dictionaries with its progress record. Types are
 * created under names made unique with System.nanoTime(), and their ids are read back with
 * JdbcTemplate. Import files are built in memory: workbook writes a header row of name, type and
 * label columns before the given rows, so the k-th data row lands on spreadsheet line k+1, the
 * number the import reports. The import tests read stored labels ordered by dict_value, which
 * shows the order values were given out.
 */
package com.zt.sys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zt.ApiTestBase;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayOutputStream;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Dictionaries (sys/dict/type, sys/dict/data), their Excel import with its progress (sys/common/stroke) and heartBeat.
 */
class SysDictApiTest extends ApiTestBase {

    @Test
    void dictionaryTypesAndItems() throws Exception {
        String type = "t3d" + System.nanoTime();
        assertEquals(0, send(post("/sys/dict/type"), obj("dictType", type, "dictName", "名" + type, "sort", 1)).getIntValue("code"));
        // Only a live (is_delete = 0) type of this unique dict_type is read back.
        Long typeId = jdbc.queryForObject("select id from sys_dict_type where dict_type = ? and is_delete = 0", Long.class, type);
        assertTrue(inTree(getJson("/sys/dict/type/tree").getJSONArray("data"), typeId));
        JSONObject got = getJson("/sys/dict/type/" + typeId).getJSONObject("data");
        // The fetched type reports canView true.
        assertTrue(got.getBooleanValue("canView"));
        got.put("dictName", "改" + type);
        // The fetched object is sent back whole except canView, with only the name changed.
        got.remove("canView");
        assertEquals(0, send(put("/sys/dict/type"), got).getIntValue("code"));
        assertEquals("改" + type, getJson("/sys/dict/type/" + typeId).getJSONObject("data").getString("dictName"));
        // a flag the update does not carry stays as stored
        assertTrue(getJson("/sys/dict/type/" + typeId).getJSONObject("data").getBooleanValue("canView"));

        // items without a value get the next one
        send(post("/sys/dict/data"), obj("dictTypeId", typeId, "dictLabel", "甲", "remark", "r甲", "sort", 1));
        send(post("/sys/dict/data"), obj("dictTypeId", typeId, "dictLabel", "乙", "remark", "r乙", "sort", 2));
        // Items list in sort order, so index 1 is the one saved with sort 2, and its dictValue
        // must be 2.
        JSONArray items = getJson("/sys/dict/data/page", "page", 1, "limit", 10, "dictTypeId", typeId).getJSONArray("data");
        assertEquals(2, items.size());
        assertEquals(2, items.getJSONObject(1).getIntValue("dictValue"));
        Long itemId = items.getJSONObject(1).getLong("id");
        JSONObject item = getJson("/sys/dict/data/" + itemId).getJSONObject("data");
        item.put("dictLabel", "丙");
        item.put("remark", "r丙");
        // The second item's label and remark are replaced, so the map below holds the first item
        // and the renamed second.
        assertEquals(0, send(put("/sys/dict/data"), item).getIntValue("code"));

        // getDictMap maps each item's label to its remark.
        JSONObject map = getJson("/sys/dict/type/getDictMap", "dictType", type).getJSONObject("data");
        assertEquals("r甲", map.getString("甲"));
        assertEquals("r丙", map.getString("丙"));
        JSONObject dict = findDict(getJson("/sys/dict/type/all").getJSONArray("data"), type);
        assertEquals("丙", dict.getJSONArray("dataList").getJSONObject(1).getString("dictLabel"));

        // Deleting the item leaves a total of one; deleting the type then removes it from the
        // tree.
        assertEquals(0, send(delete("/sys/dict/data"), new Long[]{itemId}).getIntValue("code"));
        assertEquals(1, getJson("/sys/dict/data/page", "page", 1, "limit", 10, "dictTypeId", typeId).getIntValue("total"));
        assertEquals(0, send(delete("/sys/dict/type"), new Long[]{typeId}).getIntValue("code"));
        assertFalse(inTree(getJson("/sys/dict/type/tree").getJSONArray("data"), typeId));
    }

    @Test
    void platformTypeIsCopiedToTheTenantOnce() throws Exception {
        // The id comes from nanoTime with 5,000,000,000 added; the same number also makes the type
        // name unique.
        long id = System.nanoTime() % 1000000000L + 5000000000L;
        String type = "t3p" + id;
        // A type and one item stored with tenant_id 0, the platform rows the copy reads from.
        jdbc.update("insert into sys_dict_type (id, pid, dict_type, dict_name, sort, is_can_view, is_can_overload, tenant_id, is_delete) values (?, 0, ?, ?, 1, 1, 1, 0, 0)", id, type, type);
        jdbc.update("insert into sys_dict_data (id, dict_type_id, dict_label, dict_value, remark, sort, tenant_id, is_delete) values (?, ?, '平台项', 1, 'p', 1, 0, 0)", id, id);

        assertEquals(0, call(post("/sys/dict/type/copy").param("id", String.valueOf(id)), adminToken()).getIntValue("code"));
        // The copy is the live type of the same dict_type in tenant 1, and its item keeps the
        // platform label.
        Long copy = jdbc.queryForObject("select id from sys_dict_type where dict_type = ? and tenant_id = 1 and is_delete = 0", Long.class, type);
        assertEquals("平台项", jdbc.queryForObject("select dict_label from sys_dict_data where dict_type_id = ?", String.class, copy));
        // the tenant's copy takes the platform type's place in the tree
        JSONArray tree = getJson("/sys/dict/type/tree").getJSONArray("data");
        assertTrue(inTree(tree, copy));
        assertFalse(inTree(tree, id));

        // a second copy is refused
        assertEquals(500, call(post("/sys/dict/type/copy").param("id", String.valueOf(id)), adminToken()).getIntValue("code"));
    }

    @Test
    void dictionariesAreImportedFromXlsxAndXlsWithProgress() throws Exception {
        String type = "t3i" + System.nanoTime();
        String progress = "p" + System.nanoTime();
        // Three data rows; the third leaves the name column empty.
        byte[] xlsx = workbook(new XSSFWorkbook(), new String[][]{{"导入" + type, type, "一"}, {"导入" + type, type, "二"}, {"", type, "三"}});
        JSONObject result = call(multipart("/sys/dict/type/importDataDictExcel")
                .file(new MockMultipartFile("file", "dict.xlsx", null, xlsx)).param("progressId", progress), adminToken());
        // the row without a name is reported by its line number
        assertEquals(501, result.getIntValue("code"));
        // Code 501 with a summary of 3 rows read, 2 stored and 1 failed.
        assertEquals("共导入3条数据, 成功2条数据, 失败1条数据", result.getString("msg"));
        assertEquals("没有填写字典名称！", result.getJSONArray("data").getJSONObject(0).getString("errCause"));
        assertEquals("4", result.getJSONArray("data").getJSONObject(0).getString("lineNumber"));

        // The progress under the same progressId reads speed 100 once all 3 rows are done.
        JSONObject stroke = getJson("/sys/common/stroke", "progressId", progress).getJSONObject("data");
        assertEquals("100", stroke.getString("speed"));
        assertEquals("共3行，已完成第3行", stroke.getString("text"));

        // an existing type gets its items appended
        byte[] xls = workbook(new HSSFWorkbook(), new String[][]{{"导入" + type, type, "三"}});
        // The .xls carries one row of the same type with the label that failed before; the import
        // answers code 0.
        assertEquals(0, call(multipart("/sys/dict/type/importDataDictExcel")
                .file(new MockMultipartFile("file", "dict.xls", null, xls)).param("progressId", progress), adminToken()).getIntValue("code"));
        List<String> labels = jdbc.queryForList("select d.dict_label from sys_dict_data d join sys_dict_type t on t.id = d.dict_type_id"
                + " where t.dict_type = ? and t.is_delete = 0 order by d.dict_value", String.class, type);
        // Ordered by dict_value the labels run 一, 二, 三, so the appended item got a value after the
        // two stored earlier.
        assertEquals(List.of("一", "二", "三"), labels);

        // heartBeat answers code 0 for the admin token.
        assertEquals(0, getJson("/sys/common/heartBeat").getIntValue("code"));
    }

    @Test
    void numberTrueAndFormulaCellsAreImportedAsShown() throws Exception {
        String type = "t3n" + System.nanoTime();
        Workbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet("字典");
        sheet.createRow(0).createCell(0).setCellValue("字典名称");
        for (int i = 1; i <= 3; i++) {
            Row row = sheet.createRow(i);
            row.createCell(0).setCellValue("导入" + type);
            row.createCell(1).setCellValue(type);
        }
        // A numeric cell 13812345678, a boolean true and the formula 1+1, one in each data row.
        sheet.getRow(1).createCell(2).setCellValue(13812345678d);
        sheet.getRow(2).createCell(2).setCellValue(true);
        sheet.getRow(3).createCell(2).setCellFormula("1+1");
        // evaluateAll stores the formula's result 2 in the cell before writing, so the file
        // carries that value.
        book.getCreationHelper().createFormulaEvaluator().evaluateAll();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        assertEquals(0, call(multipart("/sys/dict/type/importDataDictExcel").file(new MockMultipartFile("file", "dict.xlsx", null, out.toByteArray()))
                .param("progressId", "p" + type), adminToken()).getIntValue("code"));
        List<String> labels = jdbc.queryForList("select d.dict_label from sys_dict_data d join sys_dict_type t on t.id = d.dict_type_id"
                + " where t.dict_type = ? and t.is_delete = 0 order by d.dict_value", String.class, type);
        // The number is stored without decimals or exponent, the boolean as TRUE and the formula
        // as its result.
        assertEquals(List.of("13812345678", "TRUE", "2"), labels);
    }

    private static byte[] workbook(Workbook workbook, String[][] rows) throws Exception {
        Sheet sheet = workbook.createSheet("字典");
        // One slot more than rows for the header; arraycopy moves the given rows down by one.
        String[][] all = new String[rows.length + 1][];
        all[0] = new String[]{"字典名称", "字典类型", "字典标签"};
        System.arraycopy(rows, 0, all, 1, rows.length);
        for (int i = 0; i < all.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < all[i].length; j++) {
                row.createCell(j).setCellValue(all[i][j]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        workbook.write(out);
        // The workbook is closed here, so each call needs a fresh one.
        workbook.close();
        return out.toByteArray();
    }

    private static JSONObject findDict(JSONArray dicts, String type) {
        // Returns the first entry whose dictType equals type, or null, on which the caller's next
        // call throws.
        for (int i = 0; i < dicts.size(); i++) {
            if (type.equals(dicts.getJSONObject(i).getString("dictType"))) {
                return dicts.getJSONObject(i);
            }
        }
        return null;
    }
}
