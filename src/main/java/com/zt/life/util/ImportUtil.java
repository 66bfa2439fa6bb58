/*
 * Helpers for spreadsheet imports read with Apache POI: cell text, merged-row counts, integer and
 * date checks, lookups from dictionary entries, department ids and product name paths, and the
 * import outcome written into a Result. While rows are read, updateErrMap collects errors keyed by
 * message text; afterwards the caller passes a list of maps whose first holds sum, suc and err,
 * later ones the j- and c-prefixed counts, and, in the error variants, a last map of errors. Each
 * result builder acts only when the list has its expected size and otherwise leaves the Result
 * untouched.
 */
package com.zt.life.util;

import com.zt.common.servlet.Result;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.model.SysDept;
import com.zt.life.core.model.Product;
import com.zt.life.dto.ImportErrDto;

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
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class ImportUtil {

    //判断当前项是否是合并项
    public static int getMergeRowNum(Cell cell, Sheet sheet) {
        // Returns the row span of the first merged region that contains the cell, or 1 when none
        // does; a region over rows 4 to 6 gives 6 - 4 + 1 = 3. Every merged region of the sheet is
        // scanned on each call.
        int mergeSize = 1;
        List<CellRangeAddress> mergedRegions = sheet.getMergedRegions();
        for (CellRangeAddress cellRangeAddress : mergedRegions) { //一个rangeAddress为一个合并单元格
            if (cellRangeAddress.isInRange(cell)) { //如果当前cell在某一个合并单元格内
                mergeSize = cellRangeAddress.getLastRow() - cellRangeAddress.getFirstRow() + 1;//获取合并行数
                break;
            }
        }
        return mergeSize;
    }

    /**
     * Null becomes the empty string, anything else its toString.
     */
    public static String ObjectFormat(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static String getCellValue(Row row, Integer i, String pattern) {
        // A cell the row doesn't have comes back as null and then yields the empty default passed
        // below.
        Cell cell = row.getCell(i);
        String cellStr = "";
        cellStr = getCellValue(pattern, cell, cellStr);
        return cellStr;
    }

    /**
     * The incoming cellStr is what a null cell returns; pattern is a SimpleDateFormat pattern used
     * only for date-formatted numeric cells.
     */
    public static String getCellValue(String pattern, Cell cell, String cellStr) {
        if (cell != null) {

            // A formula cell is read by the type of its cached result.
            switch (cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
                case BLANK:
                    cellStr = "";
                    break;
                case NUMERIC:
                    // Whether a number is a date is decided by the cell's number format, not its
                    // value, so a date cell is rendered with pattern, e.g. "yyyy-MM-dd".
                    if (DateUtil.isCellDateFormatted(cell)) {
                        DateFormat format = new SimpleDateFormat(pattern);
                        Date date = cell.getDateCellValue();
                        cellStr = format.format(date);
                    } else {
                        // Plain digits without trailing zeros, so 12.0 becomes "12", 12.5 stays
                        // "12.5" and 1.0E10 becomes "10000000000".
                        cellStr = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
                        if (cellStr.split("\\.").length == 2) {
                            String[] ss = cellStr.split("\\.");
                            if (ss[1].equals("0")) {
                                cellStr = ss[0] + "";
                            }
                        }
                    }
                    break;
                case BOOLEAN:
                    cellStr = String.valueOf(cell.getBooleanCellValue());
                    break;
                // Remaining types, chiefly STRING, are read as stored text.
                default:
                    cellStr = cell.getStringCellValue();
                    break;

            }
        }
        return cellStr;
    }

    public static void importResult(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Only a list with exactly one map is handled; with sum 10, suc 8 and err 2 the message
        // reads "共导入10条数据, 成功8条数据, 失败2条数据", appended after whatever str already holds.
        if (importResults.size() == 1) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            str.append("共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据");
            result.setMsg(str.toString());
        }
    }

    public static void ImportErrResult(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Size 2 here means counts plus an error map, and on success code 501 is set with the
        // error list as data; importResultProjectList also takes size 2 but reads j-prefixed
        // counts from the second map, so the caller must pick the builder matching the maps it
        // built.
        if (importResults.size() == 2) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            str.append("共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据");
            Map<String, Object> stringObjectMap = importResults.get(1);

            List<ImportErrDto> errList = new ArrayList<>();
            for (String key : stringObjectMap.keySet()) {
                // Each key is an error text and each value must be the ImportErrMessage that
                // updateErrMap stored, or the cast fails.
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(),key,value.getLineNumber()));
            }
            if (errList.size() > 0) {
                for (ImportErrDto importErrDto : errList) {
                    // updateErrMap ends every row list with "、", so cutting the last character
                    // turns "3、7、" into "3、7". The list is not sorted here and keeps the map's
                    // iteration order.
                    importErrDto.setLineNumber(importErrDto.getLineNumber().substring(0, importErrDto.getLineNumber().length() - 1));
                }
            }
            result.setMsg(str.toString());
            result.setCode(501);
            result.setData(errList);
        }
    }

    public static void importResultProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Reads counts from both maps and writes one line for the 项目清单 counts and one for the 检验内容
        // counts, separated by a newline; no error list or code is set.
        if (importResults.size() == 2) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            str.append("项目清单: 共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据").append("\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").append(" 成功").append(jsuc).append("条数据,").append(" 失败").append(jerr).append("条数据");
            result.setMsg(str.toString());
        }
    }

    public static void importResultThreeProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Like the two-part version with a third line from the c-prefixed counts of the third map;
        // size 3 is shared with ImportErrResultProjectList, which expects the third map to hold
        // errors instead.
        if (importResults.size() == 3) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            String csum = importResults.get(2).get("csum").toString();
            String csuc = importResults.get(2).get("csuc").toString();
            String cerr = importResults.get(2).get("cerr").toString();
            str.append("项目清单: 共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据").append("\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").append(" 成功").append(jsuc).append("条数据,").append(" 失败").append(jerr).append("条数据").append("\n");
            str.append("拆检范围: 共导入").append(csum).append("条数据,").append(" 成功").append(csuc).append("条数据,").append(" 失败").append(cerr).append("条数据");
            result.setMsg(str.toString());
        }
    }

    public static void ImportErrResultThreeProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Four maps: three count maps as in importResultThreeProjectList and the error map last.
        if (importResults.size() == 4) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            String csum = importResults.get(2).get("csum").toString();
            String csuc = importResults.get(2).get("csuc").toString();
            String cerr = importResults.get(2).get("cerr").toString();
            str.append("项目清单: 共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据").append("\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").append(" 成功").append(jsuc).append("条数据,").append(" 失败").append(jerr).append("条数据").append("\n");
            str.append("拆检范围: 共导入").append(csum).append("条数据,").append(" 成功").append(csuc).append("条数据,").append(" 失败").append(cerr).append("条数据");
            Map<String, Object> stringObjectMap = importResults.get(3);

            List<ImportErrDto> errList = new ArrayList<>();
            for (String key : stringObjectMap.keySet()) {
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(),key,value.getLineNumber()));
            }
            if (errList.size() > 0) {
                for (ImportErrDto importErrDto : errList) {
                    importErrDto.setLineNumber(importErrDto.getLineNumber().substring(0, importErrDto.getLineNumber().length() - 1));
                }
            }
            result.setMsg(str.toString());
            result.setCode(501);
            // Collections.sort orders the errors by ImportErrDto's natural ordering before they
            // become the data.
            Collections.sort(errList);
            result.setData(errList);
        }
    }

    public static void ImportErrResultProjectList(Result<List<ImportErrDto>> result, List<Map<String, Object>> importResults, StringBuilder str) {
        // Three maps: the two count maps as in importResultProjectList and the error map third;
        // the errors are sorted as in the four-map variant.
        if (importResults.size() == 3) {
            String sum = importResults.get(0).get("sum").toString();
            String suc = importResults.get(0).get("suc").toString();
            String err = importResults.get(0).get("err").toString();
            String jsum = importResults.get(1).get("jsum").toString();
            String jsuc = importResults.get(1).get("jsuc").toString();
            String jerr = importResults.get(1).get("jerr").toString();
            str.append("项目清单: 共导入").append(sum).append("条数据,").append(" 成功").append(suc).append("条数据,").append(" 失败").append(err).append("条数据").append("\n");
            str.append("检验内容: 共导入").append(jsum).append("条数据,").append(" 成功").append(jsuc).append("条数据,").append(" 失败").append(jerr).append("条数据");
            Map<String, Object> stringObjectMap = importResults.get(2);

            List<ImportErrDto> errList = new ArrayList<>();
            for (String key : stringObjectMap.keySet()) {
                ImportErrMessage value = (ImportErrMessage) stringObjectMap.get(key);
                errList.add(new ImportErrDto(value.getSheetName(),key,value.getLineNumber()));
            }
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
     * Groups rows by error text: the first hit stores a new ImportErrMessage with "row、" and later
     * hits append to it, so errors at rows 3 then 7 give "3、7、". Rows are appended in call order,
     * and a repeated row is appended again.
     */
    public static void updateErrMap(Map<String, Object> errMap, String errSting, String sheetName, int row) {

        if (!errMap.containsKey(errSting)) {
            errMap.put(errSting, new ImportErrMessage(sheetName, row + "、"));
        } else {
            ImportErrMessage importErrMessage = (ImportErrMessage) errMap.get(errSting);
            importErrMessage.setLineNumber(importErrMessage.getLineNumber() + row + "、");
        }
    }

    public static boolean isInteger(String str) {
        // Matches an optional sign followed by digits, so "12" and "-3" pass and "1.5" fails;
        // since the digit part may be empty, "" and "+" match as well, and the length is not
        // limited.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static String getDictValue(List<DictItemDto> tempList, String dLabel) {
        // Returns the value of the first item whose label equals dLabel exactly, or "" when none
        // matches.
        String tempstr = "";
        for (DictItemDto dd : tempList) {
            if (dd.getDictLabel().equals(dLabel)) {
                tempstr = dd.getDictValue();
                break;
            }
        }
        return tempstr;
    }

    public static String getMaintainLevelName(Integer maintainLevel, String maintainLevelName) {
        // A null level returns the passed name unchanged; 1, 2 and 3 map to the codes below and
        // any other number to "".
        if (maintainLevel != null) {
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

    public static List<Long> idsFormatList(String ids) {
        // Splits on commas and parses each non-empty piece, so "1,,3" gives [1, 3] and null or ""
        // gives an empty list; a non-numeric piece throws NumberFormatException.
        List<Long> idList = new ArrayList<>();
        if (!StringUtils.isEmpty(ids)) {
            String strids[] = ids.split(",");
            for (String strtemp : strids) {
                if (strtemp != null && !strtemp.isEmpty())
                    idList.add(Long.parseLong(strtemp));
            }
        }
        return idList;
    }

    public static String queryMaintainUnit(List<SysDept> sysDepts, String mainTainUnit, String dwNames) {
        // A null unit string returns dwNames as passed. Otherwise each matched department's name
        // is appended with a trailing comma and the last character is then removed: with dwNames
        // "" and unit "5,9" naming departments A and B, the text goes "A,B," then "A,B".
        if (null != mainTainUnit) {
            String[] dwIdList = mainTainUnit.split(",");
            dwNames = getMaintainUnit(sysDepts, dwIdList, dwNames);
            if (dwNames != null && dwNames.length() > 0) {
                dwNames = dwNames.substring(0, dwNames.length() - 1);
            }

        }
        return dwNames;
    }

    public static String getMaintainUnit(List<SysDept> sysDepts, String[] dwIdList, String dwNames) {
        // Only all-digit ids are looked up, so "5a" or " 5" is skipped; each id takes the first
        // department with that id, and an id with no department adds nothing. Digit strings beyond
        // long range make Long.parseLong throw.
        for (String dwId : dwIdList) {
            if (dwId.matches("[0-9]+")) {
                Optional<SysDept> sds = sysDepts.stream().filter(item -> item.getId().equals(Long.parseLong(dwId))).findFirst();
                if (sds.isPresent()) {
                    dwNames += sds.get().getName() + ",";
                }
            }
        }
        return dwNames;
    }

    public static String getDictName(List<DictItemDto> templist, String dictid) {
        // The reverse of getDictValue: the label of the first item whose value equals dictid, or
        // "".
        String tempstr = "";
        for (DictItemDto dd : templist) {
            if (dd.getDictValue().equals(dictid)) {
                tempstr = dd.getDictLabel();
                break;
            }
        }
        return tempstr;
    }

    /**
     * 检验是不是Date类型
     *
     * @param value
     * @param format
     * @return
     */
    public static boolean isDate(String value, String format) {
        SimpleDateFormat sdf = null;
        // The pattern is applied non-leniently, so out-of-range fields such as month 13 fail
        // instead of rolling over; a null value or empty format returns false without parsing.
        ParsePosition pos = new ParsePosition(0);
        if (null != value && !StringUtils.isEmpty(format)) {
            try {
                sdf = new SimpleDateFormat(format);
                sdf.setLenient(false);
                java.util.Date date = sdf.parse(value, pos);
                // parse with a ParsePosition returns null on failure instead of throwing.
                if (null == date) {
                    return false;
                }
                // Rejects input whose parsed part is longer than the same date formatted back,
                // e.g. format "M" and value "07": 7 is parsed over two characters but formats as
                // "7", so 2 > 1 gives false.
                if (pos.getIndex() > sdf.format(date).length()) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                // An invalid pattern makes the SimpleDateFormat constructor throw, which lands
                // here and yields false.
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Walks the names as a path. Each non-empty name is searched in the current level, starting
     * with all products, and that level is then replaced by the match's children. An unmatched
     * name leaves the level unchanged. The last match's id is returned, null when no name matches.
     */
    public static Long getProductID(List<Product> allProduct, String[] productNames) {
        Long result = null;
        List<Product> myproducts = allProduct;
        for (String productName : productNames) {
            // Empty names are skipped, so blank levels in the path neither reset nor stop the
            // walk.
            if (!productName.isEmpty()) {
                Optional<Product> myop = myproducts.stream().filter(item -> item.getName().equals(productName)).findFirst();
                if (myop != null && myop.isPresent()) {
                    result = myop.get().getId();
                    // The next level is gathered from the whole product list by parent id. For
                    // names ["Engine", "Pump"], Engine matching id 10 makes the children of 10 the
                    // level, and Pump found there with id 12 makes 12 the result.
                    myproducts = allProduct.stream().filter(item -> item.getParentProductId().equals(myop.get().getId())).collect(Collectors.toList());
                    // Once a matched product has no children the loop ends, and any later names
                    // are ignored.
                    if (myproducts.size() <= 0) {
                        break;
                    }
                }
            }
        }
        if (myproducts != null && myproducts.size() > 0) {
            return result;
        }
        return result;
    }

}
