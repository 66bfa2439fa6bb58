/*
 * Helpers for spreadsheet imports: they read Apache POI cells as strings, collect per-row error
 * messages, and turn per-sheet import counts into the message, code and data of a Result.
 * updateErrMap fills a map from error text to an ImportErrMessage whose line list is the row
 * numbers, each followed by '、'. The error-result builders later read that map, trim the final '、'
 * and turn each entry into an ImportErrDto. Every result builder picks its layout only from the
 * size of the importResults list, so each caller must pass maps in the exact order and count its
 * method expects. The remaining methods are lookups: dictionary labels and values, level codes, id
 * lists and department names.
 */
package com.zt.core.shiro;

import com.zt.common.servlet.Result;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.model.SysDept;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class ImportUtil {
    /**
     * 判断单元格所在合并行的行数
     *
     * @param cell  单元格
     * @param sheet 表格
     * @return 返回行数
     */
    public static int getMergeRowNum(Cell cell, Sheet sheet) {
        // Defaults to 1, so a cell outside any merged region counts as one row; for a region
        // spanning rows 4 to 6 the result is 6 - 4 + 1 = 3.
        int mergeSize = 1;
        List<CellRangeAddress> mergedRegions = sheet.getMergedRegions();
        // Only the first region containing the cell is used, and the scan is linear in the sheet's
        // number of merged regions.
        for (CellRangeAddress cellRangeAddress : mergedRegions) {
            if (cellRangeAddress.isInRange(cell)) {
                mergeSize = cellRangeAddress.getLastRow() - cellRangeAddress.getFirstRow() + 1;
                break;
            }
        }
        return mergeSize;

    }

    /**
     * @title: ObjectFormat
     * @descrption: Object转为String字符串
     */
    public static String ObjectFormat(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * @param row
     * @return java.lang.String
     * @title: getCellValue
     * @descrption: 根据单元格类型获得单元格内容 时间按照Pattern格式输出
     */
    public static String getCellValue(Row row, Integer i, String pattern) {
        // A missing cell comes back as null here, and the overload then returns the empty-string
        // fallback passed as its third argument.
        Cell cell = row.getCell(i);
        return getCellValue(pattern, cell, "");
    }

    /**
     * cellStr is the fallback: it is returned unchanged when cell is null and overwritten for
     * every non-null cell.
     */
    public static String getCellValue(String pattern, Cell cell, String cellStr) {
        if (cell != null) {
            // A formula cell is read by the type of its cached result.
            switch (cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
                case BLANK:
                    cellStr = "";
                    break;
                case NUMERIC:
                    // POI stores dates as numbers, so only the cell's number format tells them
                    // apart; such cells are written with the caller's pattern, for example
                    // "yyyy-MM-dd", rather than as a serial number.
                    if (DateUtil.isCellDateFormatted(cell)) {
                        DateFormat format = new SimpleDateFormat(pattern);
                        Date date = cell.getDateCellValue();
                        cellStr = format.format(date);
                        break;
                    } else {
                        cellStr = BigDecimal.valueOf(cell.getNumericCellValue()).toPlainString();
                        // The plain form keeps large numbers such as 13812345678 out of exponent
                        // form. A whole number such as 12 arrives as "12.0" and is cut to "12",
                        // while "12.5" is kept.
                        if (cellStr.split("\\.").length == 2) {
                            String[] ss = cellStr.split("\\.");
                            if (ss[1].equals("0")) {
                                cellStr = ss[0] + "";
                            }
                        }
                    }
                    break;
                case BOOLEAN:
                    cellStr = cell.getBooleanCellValue() ? "TRUE" : "FALSE";
                    break;
                default:
                    // Every other type is read as text; POI throws IllegalStateException when the
                    // cell holds no string value.
                    cellStr = cell.getStringCellValue();
                    break;
            }
        }
        return cellStr;
    }

    /**
     * Acts only when exactly one count map is given (keys sum, suc, err); any other size leaves
     * result and str untouched. The summary is appended to the caller's builder, so anything
     * already in str stays in front. A missing key fails with a NullPointerException at toString.
     * Unlike the error variants, this method does not set the result code.
     */
    public static void importResult(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 1) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            str.append("共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据");
            result.setMsg(str.toString());
        }
    }

    /**
     * Expects two maps: the counts at index 0 and, at index 1, the error map built by
     * updateErrMap. Each error text becomes one ImportErrDto holding its sheet name, the text
     * itself and the joined row numbers, in the map's own key order. The result is then marked
     * with code 501.
     */
    public static void ImportErrResult(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 2) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            str.append("共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据");
            Map<String, Object> stringObjectMap = importResults.get(1);
            List<ImportErrDto> errList = new ArrayList<ImportErrDto>();
            for (String key : stringObjectMap.keySet()) {
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(), key, value.getLineNumber()));
            }
            //去除多余、请失败编号
            if (errList.size() > 0) {
                for (ImportErrDto importErrDto : errList) {
                    // updateErrMap ends every row list with '、', so cutting the last character
                    // turns "3、7、" into "3、7".
                    importErrDto.setLineNumber(importErrDto.getLineNumber().substring(0, importErrDto.getLineNumber().length() - 1));
                }
            }
            result.setMsg(str.toString());
            result.setCode(501);
            result.setData(errList);
        }
    }

    /**
     * Two count maps: index 0 holds the list counts (sum, suc, err) and index 1 holds the check
     * counts (jsum, jsuc, jerr), written as two lines joined by a newline. A two-element list here
     * means counts only, while ImportErrResult reads index 1 as an error map, so the caller must
     * choose the matching method.
     */
    public static void importResultProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 2) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            //检验
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();

            str.append("项目清单: 共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").
                    append(" 成功").append(jsuc).append("条数据,").
                    append(" 失败").append(jerr).append("条数据");

            result.setMsg(str.toString());
        }
    }
    /**
     * Works like importResultProjectList, with a third count map at index 2 read through csum,
     * csuc and cerr, which gives three lines.
     */
    public static void importResultThreeProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 3) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            //检验
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            //拆检范围
            String csum = importResults.get(2).get("csum").toString();
            String csuc = importResults.get(2).get("csuc").toString();
            String cerr = importResults.get(2).get("cerr").toString();

            str.append("项目清单: 共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").
                    append(" 成功").append(jsuc).append("条数据,").
                    append(" 失败").append(jerr).append("条数据\n");
            str.append("拆检范围: 共导入").append(csum).append("条数据,").
                    append(" 成功").append(csuc).append("条数据,").
                    append(" 失败").append(cerr).append("条数据");

            result.setMsg(str.toString());
        }
    }
    /**
     * Four maps: the three count maps in the order importResultThreeProjectList uses, then the
     * error map at index 3. The error entries are sorted by ImportErrDto's natural ordering before
     * they are stored, so their order does not depend on the map's key order.
     */
    public static void ImportErrResultThreeProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 4) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            //检验
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            //拆检范围
            String csum = importResults.get(2).get("csum").toString();
            String csuc = importResults.get(2).get("csuc").toString();
            String cerr = importResults.get(2).get("cerr").toString();
            str.append("项目清单: 共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据\n");

            str.append("检验内容: 共导入").append(jsum).append("条数据,").
                    append(" 成功").append(jsuc).append("条数据,").
                    append(" 失败").append(jerr).append("条数据\n");

            str.append("拆检范围: 共导入").append(csum).append("条数据,").
                    append(" 成功").append(csuc).append("条数据,").
                    append(" 失败").append(cerr).append("条数据");

            Map<String, Object> stringObjectMap = importResults.get(3);
            List<ImportErrDto> errList = new ArrayList<ImportErrDto>();
            for (String key : stringObjectMap.keySet()) {
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(), key, value.getLineNumber()));
            }
            //去除多余、请失败编号
            if (errList.size() > 0) {
                for (ImportErrDto importErrDto : errList) {
                    importErrDto.setLineNumber(importErrDto.getLineNumber().substring(0, importErrDto.getLineNumber().length() - 1));
                }
            }
            result.setMsg(str.toString());
            result.setCode(501);
            Collections.sort(errList);
            result.setData(errList);
        }

    }
    /**
     * Three maps: the two count maps of importResultProjectList plus the error map at index 2. It
     * otherwise works like ImportErrResultThreeProjectList, including the sort and code 501. A
     * three-element list is also what importResultThreeProjectList expects, but there index 2
     * holds counts.
     */
    public static void ImportErrResultProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        if (importResults.size() == 3) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            //检验
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();

            str.append("项目清单: 共导入").append(sum).append("条数据,").
                    append(" 成功").append(suc).append("条数据,").
                    append(" 失败").append(err).append("条数据\n");

            str.append("检验内容: 共导入").append(jsum).append("条数据,").
                    append(" 成功").append(jsuc).append("条数据,").
                    append(" 失败").append(jerr).append("条数据");

            Map<String, Object> stringObjectMap = importResults.get(2);
            List<ImportErrDto> errList = new ArrayList<ImportErrDto>();
            for (String key : stringObjectMap.keySet()) {
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(), key, value.getLineNumber()));
            }
            //去除多余、请失败编号
            if (errList.size() > 0) {
                for (ImportErrDto importErrDto : errList) {
                    importErrDto.setLineNumber(importErrDto.getLineNumber().substring(0, importErrDto.getLineNumber().length() - 1));
                }
            }
            result.setMsg(str.toString());
            result.setCode(501);
            Collections.sort(errList);
            result.setData(errList);
        }

    }

    /**
     * Groups failing rows by message text. The first time a message appears, the entry stores the
     * sheet name and the row followed by '、'. Later rows are appended to that list and keep the
     * first sheet name, so rows 3 then 7 with the same message give "3、7、". Every value in errMap
     * must be an ImportErrMessage, because existing entries are cast to that type.
     */
    public static void updateErrMap(Map<String, Object> errMap, String errMessage, String sheetName, int row) {
        //更新errMap
        if (!errMap.containsKey(errMessage)) {
            errMap.put(errMessage, new ImportErrMessage(sheetName, row + "、"));
        } else {
            ImportErrMessage importErrMessage = (ImportErrMessage) errMap.get(errMessage);
            importErrMessage.setLineNumber(importErrMessage.getLineNumber() + row + "、");
        }
    }

    /**
     * @descrption 判断是否为整数
     */
    public static boolean isInteger(String str) {
        // Accepts an optional leading + or - followed by any number of digits, so "-12" and "+7"
        // pass, and so do an empty string and a lone sign. There is no length limit, so a passing
        // string may still overflow int or long. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Returns the value of the first item whose label equals dictLabel exactly, or an empty string
     * when no item matches or the list is empty.
     */
    public static String getDictValue(List<DictItemDto> dictItems, String dictLabel) {
        String dictValue = "";
        for (DictItemDto item : dictItems) {
            if (item.getDictLabel().equals(dictLabel)) {
                dictValue = item.getDictValue();
                break;
            }
        }
        return dictValue;
    }

    /**
     * A null level leaves the caller's default in place; 1, 2 and 3 map to fixed codes, and any
     * other number gives an empty string.
     */
    public static String getMaintainLevelName(Integer maintainLevel, String maintainLevelName) {
        if (null != maintainLevel) {
            switch (maintainLevel) {
                case 1:
                    maintainLevelName = "wj";
                    break;
                case 2:
                    maintainLevelName = "xx";
                    break;
                case 3:
                    maintainLevelName = "zx";
                    break;
                default:
                    maintainLevelName = "";
                    break;
            }
        }
        return maintainLevelName;
    }

    /**
     * Null or empty input gives an empty list. Empty pieces from doubled or trailing commas are
     * skipped, so "1,,2," gives [1, 2]. Any other piece that is not a plain long, such as " 2"
     * with a space, throws NumberFormatException.
     */
    public static List<Long> idsFormatList(String ids) {
        List<Long> idList = new ArrayList<>();
        if (!StringUtils.isEmpty(ids)) {
            String[] strids = ids.split(",");
            for (String idStr : strids
            ) {
                if (idStr != null && !idStr.isEmpty())
                    idList.add(Long.parseLong(idStr));
            }
        }
        return idList;
    }

    /**
     * Turns a comma-separated list of department ids into their names, appended to dwNames, then
     * removes the last character, which is the ',' that getMaintainUnit adds after each name. With
     * departments 5 → A and 7 → B, the input "5,7" and an empty dwNames give "A,B," and then
     * "A,B". A null id list returns dwNames unchanged.
     */
    public static String queryMaintainUnit(List<SysDept> sysDepts, String mainTainUnit, String dwNames) {
        if (null != mainTainUnit) {
            String[] dwIdList = mainTainUnit.split(",");
            dwNames = getMaintainUnit(sysDepts, dwIdList, dwNames);
            if (dwNames != null && dwNames.length() > 0)
                dwNames = dwNames.substring(0, dwNames.length() - 1);
        }
        return dwNames;
    }

    /**
     * Names are appended in id order, each followed by ','. Pieces that are not all digits are
     * skipped, as are ids with no matching department, and a repeated id adds its name twice.
     */
    public static String getMaintainUnit(List<SysDept> sysDepts, String[] dwIdList, String dwNames) {
        for (String dwId : dwIdList
        ) {
            if (dwId.matches("[0-9]+")) {
                // Each id scans the department list from the start, so the cost is the number of
                // ids times the number of departments.
                Optional<SysDept> dept = sysDepts.stream().filter(item -> item.getId().equals(Long.parseLong(dwId))).findFirst();
                if (dept.isPresent()) dwNames += dept.get().getName() + ",";
            }

        }
        return dwNames;
    }

    /**
     * The reverse of getDictValue: returns the label of the first item whose value equals
     * dictValue, or an empty string when none matches.
     */
    public static String getDictName(List<DictItemDto> dictItems, String dictValue) {
        String dictLabel = "";
        for (DictItemDto item : dictItems) {
            if (item.getDictValue().equals(dictValue)) {
                dictLabel = item.getDictLabel();
                break;
            }
        }
        return dictLabel;
    }

    /**
     * Returns false for a null value or an empty format. An invalid format pattern throws inside
     * the try, where the exception is printed and the method returns false.
     */
    public static boolean isDate(String value, String format) {
        SimpleDateFormat sdf = null;
        ParsePosition pos = new ParsePosition(0);
        if (value != null && !StringUtils.isEmpty(format)) {
            try {
                sdf = new SimpleDateFormat(format);
                // Non-lenient parsing rejects out-of-range fields, such as a month of 13, instead
                // of rolling them over into the next year.
                sdf.setLenient(false);
                Date date = sdf.parse(value, pos);
                if (date == null) {
                    return false;
                } else {
                    // parse reads only a prefix, and pos records how many characters were
                    // consumed. The check fails when more characters were read than the
                    // reformatted date contains, or when characters are left after the date.
                    if (pos.getIndex() > sdf.format(date).length() || pos.getIndex() < value.length()) {
                        return false;
                    } else {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
