/*
 * Tests the /sample Excel endpoints. Each export is parsed with POI and checked at fixed cells;
 * each import gets a workbook built in memory whose header rows and sheet names follow the layout
 * the exports produce. export parses a response body as .xlsx, upload writes and closes a workbook
 * before sending it as the part named file, and fill writes string rows from row 0 down.
 */
package com.zt.sample;

import com.zt.ApiTestBase;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

/**
 * Samples (/sample): three Excel exports and three Excel imports.
 */
class SampleApiTest extends ApiTestBase {

    @Test
    void exportsReturnWorkbooks() throws Exception {
        try (Workbook book = export("/sample/excel/export")) {
            assertEquals("编号", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            // Row 0 is the single header row, so row 4 is the fourth data row.
            assertEquals("1234567893", book.getSheetAt(0).getRow(4).getCell(0).getStringCellValue());
        }
        try (Workbook book = export("/sample/multiple/header/excel/export")) {
            assertEquals("基本信息", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
            assertEquals("编号", book.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
            // getLastRowNum is zero-based: 5 means six rows, the group row, the header row and
            // four data rows.
            assertEquals(5, book.getSheetAt(0).getLastRowNum());
        }
        try (Workbook book = export("/sample/multiple/sheet/excel/export")) {
            assertEquals("普通", book.getSheetName(0));
            assertEquals("多表头", book.getSheetName(1));
            // The second sheet also has two header rows, so row 5 holds its fourth data row.
            assertEquals("这是测试四", book.getSheetAt(1).getRow(5).getCell(1).getStringCellValue());
        }
    }

    @Test
    void importsReadUploadedWorkbooks() throws Exception {
        String[] head = {"编号", "名称", "简称", "描述", "拼音"};
        String[] group = {"基本信息", "基本信息", "基本信息", "其他信息", "其他信息"};
        String[] row = {"1", "名", "简", "述", "pin"};

        XSSFWorkbook plain = new XSSFWorkbook();
        fill(plain.createSheet("普通"), head, row);
        assertEquals("这是测试成功返回结果", upload("/sample/excel/import", plain).getString("data"));

        XSSFWorkbook twoRowHead = new XSSFWorkbook();
        // The group row goes above the header row, as the two-row-header export lays them out.
        fill(twoRowHead.createSheet("多表头"), group, head, row);
        assertEquals(0, upload("/sample/multiple/header/excel/import", twoRowHead).getIntValue("code"));

        XSSFWorkbook twoSheets = new XSSFWorkbook();
        fill(twoSheets.createSheet("普通"), head, row);
        fill(twoSheets.createSheet("多表头"), group, head, row);
        assertEquals(0, upload("/sample/multiple/sheet/excel/import", twoSheets).getIntValue("code"));
    }

    private Workbook export(String url) throws Exception {
        byte[] body = raw(get(url), adminToken()).getResponse().getContentAsByteArray();
        return new XSSFWorkbook(new ByteArrayInputStream(body));
    }

    private com.alibaba.fastjson.JSONObject upload(String url, Workbook book) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The workbook is closed after writing, so one passed here can't be used again.
        book.write(out);
        book.close();
        return call(multipart(url).file(new MockMultipartFile("file", "sample.xlsx", null, out.toByteArray())), adminToken());
    }

    /**
     * Each array becomes one row, in the given order; cell j gets the array's j-th string.
     */
    private static void fill(Sheet sheet, String[]... rows) {
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < rows[i].length; j++) {
                row.createCell(j).setCellValue(rows[i][j]);
            }
        }
    }
}
