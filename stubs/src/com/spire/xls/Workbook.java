/*
 * Stand-in for com.spire.xls.Workbook from Spire.XLS, a commercial library that no registry here
 * serves. It holds only the members LocalStorageService.content2 uses (new Workbook(),
 * loadFromStream(InputStream), saveToStream(OutputStream, FileFormat.Version2013)) and converts an
 * Excel 97-2003 .xls into an .xlsx with Apache POI: every sheet, row and cell value is copied
 * (formulas as their cached results, dates keep their number format). Other styling, merged
 * regions, images and charts are not carried over.
 */
package com.spire.xls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * An .xls workbook loaded from a stream.
 */
public class Workbook {

    private HSSFWorkbook source;

    public Workbook() {
    }

    /**
     * Reads an Excel 97-2003 (.xls) workbook from the stream.
     */
    public void loadFromStream(InputStream stream) throws IOException {
        source = new HSSFWorkbook(stream);
    }

    /**
     * Writes the loaded workbook to the stream; only {@link FileFormat#Version2013} (.xlsx) is supported.
     */
    public void saveToStream(OutputStream stream, FileFormat format) throws IOException {
        if (format != FileFormat.Version2013) {
            throw new IllegalArgumentException("Unsupported file format: " + format);
        }
        if (source == null) {
            throw new IllegalStateException("No workbook loaded");
        }
        try (XSSFWorkbook target = new XSSFWorkbook()) {
            Map<String, CellStyle> dateStyles = new HashMap<>();
            for (int s = 0; s < source.getNumberOfSheets(); s++) {
                Sheet from = source.getSheetAt(s);
                Sheet to = target.createSheet(from.getSheetName());
                for (Row row : from) {
                    Row newRow = to.createRow(row.getRowNum());
                    for (Cell cell : row) {
                        copyCell(cell, newRow.createCell(cell.getColumnIndex()), target, dateStyles);
                    }
                }
            }
            target.write(stream);
        }
    }

    private static void copyCell(Cell from, Cell to, XSSFWorkbook target, Map<String, CellStyle> dateStyles) {
        CellType type = from.getCellType();
        if (type == CellType.FORMULA) {
            type = from.getCachedFormulaResultType();
        }
        switch (type) {
            case STRING:
                to.setCellValue(from.getStringCellValue());
                break;
            case NUMERIC:
                to.setCellValue(from.getNumericCellValue());
                if (DateUtil.isCellDateFormatted(from)) {
                    String pattern = from.getCellStyle().getDataFormatString();
                    CellStyle style = dateStyles.computeIfAbsent(pattern, p -> {
                        CellStyle st = target.createCellStyle();
                        st.setDataFormat(target.createDataFormat().getFormat(p));
                        return st;
                    });
                    to.setCellStyle(style);
                }
                break;
            case BOOLEAN:
                to.setCellValue(from.getBooleanCellValue());
                break;
            case ERROR:
                to.setCellErrorValue(from.getErrorCellValue());
                break;
            default:
                // blank cells stay empty
                break;
        }
    }
}
