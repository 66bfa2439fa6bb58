/*
 * REST endpoints under sys/oss that page, upload, delete and serve stored files. Upload, paging
 * and delete are handed to SysOssService. The content endpoints first load a record by id through
 * SysOssService or QdSysOssService. Only when the record's channel equals the LOCAL channel value
 * do they pass it to LocalStorageService, which writes the file. For any other channel, content
 * and qdContent leave the response untouched, and content2 answers 404.
 */
package com.zt.modules.oss.controller;

import cn.hutool.core.convert.Convert;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.ErrorCode;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.core.oss.dto.OssDto;
import com.zt.modules.oss.cloud.LocalStorageService;
import com.zt.modules.oss.constant.OssConstant;
import com.zt.modules.oss.enums.CloudChannel;
import com.zt.modules.oss.model.QdSysOss;
import com.zt.modules.oss.model.SysOss;
import com.zt.modules.oss.service.QdSysOssService;
import com.zt.modules.oss.service.SysOssService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 文件上传表
 *
 */
@RestController
@RequestMapping("sys/oss")
@Api(tags = "文件上传")
public class SysOssController {
    @Autowired
    private SysOssService sysOssService;
    @Autowired
    private LocalStorageService localStorageService;

    @Autowired
    private QdSysOssService qdSysOssService;

    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "fileName", value = "文件名", dataType = "String", format = "name^LK"),

    })
    public PageResult<SysOss> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The QueryFilter is built from the request's query parameters listed above, and paging
        // and sorting are left to SysOssService.page.
        return PageResult.ok(sysOssService.page(queryFilter));
    }


    @PostMapping("uploadNew")
    @ApiOperation("上传文件")
    @LogOperation("文件上传模块--->上传")
    public Result<OssDto> uploadNew(@RequestBody Map<String, Object> fileData) throws Exception {
        // A missing body is rejected by Spring before this point, because @RequestBody is required
        // by default. This check only catches an empty JSON object.
        if (fileData.isEmpty()) {
            return Result.error(ErrorCode.UPLOAD_FILE_EMPTY);
        }

        OssDto oss = sysOssService.uploadNew(fileData);
        return Result.ok(oss);
    }


    @PostMapping("upload")
    @ApiOperation("上传文件")
    @LogOperation("文件上传模块--->上传")
    public Result<OssDto> upload(@RequestParam("file") MultipartFile file) throws Exception {

        // MultipartFile.isEmpty is true both when no file was chosen and when the chosen file has
        // zero bytes.
        if (file.isEmpty()) {
            return Result.error(ErrorCode.UPLOAD_FILE_EMPTY);
        }

        OssDto oss = sysOssService.upload(file);
        return Result.ok(oss);
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("文件上传模块--->删除")
    public Result delete(@RequestBody Long[] ids) {

        // deleteTemporary is called once per id, in array order. An empty array does nothing and
        // still returns ok.
        for (Long id : ids) {
            sysOssService.deleteTemporary(id);
        }
        return Result.ok();
    }


    @RequestMapping(value = "/content")
    public void content(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // A missing or empty id leaves the response untouched. Text that is not a number makes
        // Long.parseLong throw NumberFormatException.
        String id = request.getParameter(OssConstant.ID);
        if (StringUtils.isNotEmpty(id)) {


            SysOss oss = sysOssService.getById(Long.parseLong(id));
            // The constant is on the left of equals, so a record with a null channel fails the
            // test instead of throwing.
            if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {

                System.out.println(CloudChannel.LOCAL.getValue());
                System.out.println(oss.getChannel());
                localStorageService.content(oss, response);
            }
        }
    }




    /**
     * 文件预览
     *
     * @param request
     * @throws Exception
     */
    @RequestMapping(value = "/content2")
    public ResponseEntity<byte[]> content2(HttpServletRequest request) throws Exception {

        // Convert.toLong is used here instead of Long.parseLong, so text that is not a number
        // becomes null rather than throwing.
        String id = request.getParameter("fileId");
        if (StringUtils.isNotEmpty(id)) {
            SysOss oss = sysOssService.getById(Convert.toLong(id));

            if (CloudChannel.LOCAL.getValue().equals(oss.getChannel())) {
                System.out.println(CloudChannel.LOCAL.getValue());
                System.out.println(oss.getChannel());
                return localStorageService.content2(oss);
            }

        }
        // Reached when fileId is empty or the record is not stored on the local channel.
        // getBytes() uses the platform default charset.
        String errorMessage = "文件不存在";
        return new ResponseEntity<>(errorMessage.getBytes(), HttpStatus.NOT_FOUND);
    }


    /**
     * 通用文件获取接口
     * 根据文件标识 访问文件
     *
     * @param request
     * @param response
     * @throws Exception
     */
    @RequestMapping(value = "/commFile")
    public void getCommFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The flag goes straight to LocalStorageService, with no database lookup by this
        // controller.
        String fileFlag = request.getParameter("fileFlag");
        if (StringUtils.isNotEmpty(fileFlag)) {
            localStorageService.getCommFile(fileFlag, response);
        }
    }


    @RequestMapping(value = "/qdContent")
    public void qdContent(HttpServletRequest request, HttpServletResponse response) throws Exception {
        String id = request.getParameter("id");
        if (StringUtils.isNotEmpty(id)) {


            // QdSysOssService.getById throws RenException when no row matches, so qdSysOss is
            // never null here. It also rewrites the record's url before it is returned.
            QdSysOss qdSysOss = qdSysOssService.getById(Long.parseLong(id));
            if (CloudChannel.LOCAL.getValue().equals(qdSysOss.getChannel())) {

                System.out.println("qd：" + CloudChannel.LOCAL.getValue());
                System.out.println("qd：" + qdSysOss.getChannel());
                localStorageService.qdContent(qdSysOss, response);
            }
        }
    }



    /**
     * 清理base64文件，异常时同样返回成功
     */
    @GetMapping("/removeBase64File")
    @ResponseBody
    public Result<String> removeBase64File( ) {

        try {

            sysOssService.removeBase64File();


            return Result.ok("OK");

        } catch (Exception e) {

        }


        // Reached only when removeBase64File threw.
        return  Result.ok("OK");
    }


}
