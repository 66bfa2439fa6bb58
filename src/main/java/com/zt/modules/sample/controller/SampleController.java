/*
 * Spring REST endpoints that demonstrate Excel import and export with EasyExcel using two row
 * models, SampleExcel and MultipleHeaderExcel. Each import hands the uploaded file's input stream
 * to EasyExcel together with an anonymous listener. EasyExcel calls invoke once per data row, and
 * the listener appends that row to its own list. When the sheet ends, doAfterAllAnalysed prints
 * the row count. The collected rows never leave the listener, so callers only receive a fixed
 * Result. Each export builds four hard-coded rows and passes them, with the servlet response, to
 * ExcelUtils.export.
 */
package com.zt.modules.sample.controller;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelReader;
import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.read.metadata.ReadSheet;
import com.zt.common.servlet.Result;
import com.zt.common.utils.ExcelUtils;
import com.zt.modules.sample.excel.MultipleHeaderExcel;
import com.zt.modules.sample.excel.SampleExcel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 示例
 *
 */
@RestController
@RequestMapping("/sample")
@Api(value = "示例", tags ="示例" )
public class SampleController {


    @PostMapping("excel/import")
    @ApiOperation("Excel导入")
    public Result excelImport(MultipartFile file) throws IOException {
        // With no index, sheet() selects the first sheet and the default of one header row, so
        // SampleExcel rows are taken from the second row onward. doRead parses the whole sheet
        // before returning, so the Result below is sent only after all rows have gone through the
        // listener.
        EasyExcel.read(file.getInputStream(), SampleExcel.class, new AnalysisEventListener<SampleExcel>() {
            // A new listener is created on every request, so this list belongs to a single upload
            // and is not shared between calls.
            private List<SampleExcel> list = new ArrayList<>();

            @Override
            public void invoke(SampleExcel excel, AnalysisContext analysisContext) {
                list.add(excel);
            }

            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                // Runs once after the last row. The count goes only to standard output and is not
                // put into the response.
                System.out.println(list.size());
            }
        }).sheet().doRead();
        return Result.ok("这是测试成功返回结果");
    }


    @PostMapping("multiple/header/excel/import")
    @ApiOperation("多表头Excel导入")
    public Result multipleHeaderExcelImport(MultipartFile file) throws IOException {

        // The chained headRowNumber(2) marks the first two rows as header, so data starts at the
        // third row. With the default of one header row, the second header row would be read as a
        // data row.
        EasyExcel.read(file.getInputStream(), MultipleHeaderExcel.class, new AnalysisEventListener<MultipleHeaderExcel>() {
            private List<MultipleHeaderExcel> list = new ArrayList<>();

            @Override
            public void invoke(MultipleHeaderExcel excel, AnalysisContext analysisContext) {
                list.add(excel);
            }

            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                System.out.println(list.size());
            }
        }).sheet().headRowNumber(2).doRead();
        return Result.ok();
    }


    /**
     * Reads the same upload twice to show two approaches. First, one ExcelReader parses sheet 0 as
     * SampleExcel and sheet 1 as MultipleHeaderExcel. Then a one-shot read parses sheet 1 alone.
     */
    @PostMapping("multiple/sheet/excel/import")
    @ApiOperation("多sheet Excel导入")
    public Result multipleSheetExcelImport(MultipartFile file) throws IOException {

        //第一种方法
        ExcelReader excelReader = null;
        try {
            // The reader is built without a head class or listener. Each ReadSheet below carries
            // its own head, header-row count and listener, which lets the two sheets map to
            // different models.
            excelReader = EasyExcel.read(file.getInputStream()).build();

            ReadSheet readSheet1 = EasyExcel.readSheet(0).head(SampleExcel.class).registerReadListener(new AnalysisEventListener<SampleExcel>() {
                private List<SampleExcel> list = new ArrayList<>();

                @Override
                public void invoke(SampleExcel excel, AnalysisContext analysisContext) {
                    list.add(excel);
                }

                @Override
                public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                    System.out.println(list.size());
                }
            }).build();

            ReadSheet readSheet2 = EasyExcel.readSheet(1).headRowNumber(2).head(MultipleHeaderExcel.class).registerReadListener(new AnalysisEventListener<MultipleHeaderExcel>() {
                private List<MultipleHeaderExcel> list = new ArrayList<>();

                @Override
                public void invoke(MultipleHeaderExcel excel, AnalysisContext analysisContext) {
                    list.add(excel);
                }

                @Override
                public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                    System.out.println(list.size());
                }
            }).build();

            // Parses both registered sheets through this single reader. Each listener receives
            // only the rows of its own sheet.
            excelReader.read(readSheet1, readSheet2);
        } finally {
            // finish runs in finally, so the reader is released even if parsing throws. The null
            // check covers a failure in getInputStream or build before the reader was assigned.
            if (excelReader != null) {
                // 读取结束后关闭读取器
                excelReader.finish();
            }
        }

        //第二种方法
        EasyExcel.read(file.getInputStream(), MultipleHeaderExcel.class, new AnalysisEventListener<MultipleHeaderExcel>() {
            // In the second approach, the read call above requests the upload's stream again,
            // because the first reader has already consumed it. It targets sheet(1), the second
            // sheet by zero-based index, with two header rows, so this list holds only that
            // sheet's rows.
            private List<MultipleHeaderExcel> list = new ArrayList<>();

            @Override
            public void invoke(MultipleHeaderExcel excel, AnalysisContext analysisContext) {
                list.add(excel);
            }

            @Override
            public void doAfterAllAnalysed(AnalysisContext analysisContext) {
                System.out.println(list.size());
            }
        }).sheet(1).headRowNumber(2).doRead();

        return Result.ok();
    }


    @GetMapping("excel/export")
    @ApiOperation("Excel导出")
    public void export(HttpServletResponse response) throws Exception {
        List<SampleExcel> list = new ArrayList<>();

        list.add(new SampleExcel("1234567890", "这是测试一", "测试一", "这是Excel测试一","ce shi 1"));
        list.add(new SampleExcel("1234567891", "这是测试二", "测试二", "这是Excel测试二","ce shi 2"));
        list.add(new SampleExcel("1234567892", "这是测试三", "测试三", "这是Excel测试三","ce shi 3"));
        list.add(new SampleExcel("1234567893", "这是测试四", "测试四", "这是Excel测试四","ce shi 4"));

        // The null second argument is passed through to ExcelUtils unchanged, and
        // SampleExcel.class is given as the row type for the list.
        ExcelUtils.export(response, null, list, SampleExcel.class);
    }

    @GetMapping("multiple/header/excel/export")
    @ApiOperation("多表头Excel导出")
    public void multipleHeaderExport(HttpServletResponse response) throws Exception {
        List<MultipleHeaderExcel> list = new ArrayList<>();

        list.add(new MultipleHeaderExcel("1234567890", "这是测试一", "测试一", "这是Excel测试一","ce shi 1"));
        list.add(new MultipleHeaderExcel("1234567891", "这是测试二", "测试二", "这是Excel测试二","ce shi 2"));
        list.add(new MultipleHeaderExcel("1234567892", "这是测试三", "测试三", "这是Excel测试三","ce shi 3"));
        list.add(new MultipleHeaderExcel("1234567893", "这是测试四", "测试四", "这是Excel测试四","ce shi 4"));

        // Same call as the plain export. Only the row type differs, so the output follows
        // MultipleHeaderExcel instead.
        ExcelUtils.export(response, null, list, MultipleHeaderExcel.class);
    }


    @GetMapping("multiple/sheet/excel/export")
    @ApiOperation("多sheet Excel导出")
    public void multipleSheetExport(HttpServletResponse response) throws Exception {
        List<SampleExcel> list = new ArrayList<>();

        list.add(new SampleExcel("1234567890", "这是测试一", "测试一", "这是Excel测试一","ce shi 1"));
        list.add(new SampleExcel("1234567891", "这是测试二", "测试二", "这是Excel测试二","ce shi 2"));
        list.add(new SampleExcel("1234567892", "这是测试三", "测试三", "这是Excel测试三","ce shi 3"));
        list.add(new SampleExcel("1234567893", "这是测试四", "测试四", "这是Excel测试四","ce shi 4"));


        List<MultipleHeaderExcel> list2 = new ArrayList<>();

        list2.add(new MultipleHeaderExcel("1234567890", "这是测试一", "测试一", "这是Excel测试一","ce shi 1"));
        list2.add(new MultipleHeaderExcel("1234567891", "这是测试二", "测试二", "这是Excel测试二","ce shi 2"));
        list2.add(new MultipleHeaderExcel("1234567892", "这是测试三", "测试三", "这是Excel测试三","ce shi 3"));
        list2.add(new MultipleHeaderExcel("1234567893", "这是测试四", "测试四", "这是Excel测试四","ce shi 4"));

        // The sheet names and the row lists are passed as two arrays in matching positions: 普通 is
        // listed with the SampleExcel rows and 多表头 with the MultipleHeaderExcel rows. Adding a
        // sheet means extending both arrays together, keeping the same length and order.
        ExcelUtils.export(response, null,new String[]{"普通","多表头"}, new List[]{list, list2});

    }

}
