/*
 * REST endpoints for outbound requests from the configuration library, each delegating to
 * ConfigItemOutboundService. Creation stamps the nested outbound record with a code from the
 * code-rule service before saving. Deletion first removes the outbound records and then their
 * detail rows through the project service. Printing and the outbound action write straight to the
 * servlet response instead of returning a Result.
 */
package com.zt.life.modules.configItemOutbound.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.life.modules.configItemOutbound.dto.ConfigItemOutboundDto;
import com.zt.life.modules.configItemOutbound.model.ConfigItemOutbound;
import com.zt.life.modules.configItemOutbound.service.ConfigItemOutboundService;
import com.zt.life.modules.configItemWarehouse.service.WarehouseConfigItemService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 配置库出库
 */
@RestController
@RequestMapping("/configItemOutbound/ConfigItemOutbound/")
@Api(tags = "config_item_outbound")
public class ConfigItemOutboundController {
    /**
     * Main service behind every endpoint here; the other injected services add code generation and
     * detail-row deletion around its calls.
     */
    @Autowired
    private ConfigItemOutboundService configItemOutboundService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private WarehouseConfigItemService configItemService;

    /**
     * 分页
     * @param queryFilter
     * @return
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        // Each format attribute names the column a filter parameter applies to, prefixed by a
        // table alias, plus a match suffix for the query filter.
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
        @ApiImplicitParam(name = "code", value = "配置项变更编号", dataType = "String", format = "a.code^LK"),
        @ApiImplicitParam(name = "projectCode", value = "项目编号", dataType = "String", format = "p.code^EQ"),
        @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType = "String", format = "p.software_name^EQ"),
        @ApiImplicitParam(name = "libraryType", value = "库类型", dataType = "String", format = "a.library_type^EQ"),

    })
    public PageResult<ConfigItemOutbound> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        // The service builds the paged list from the parsed filter; the controller wraps it
        // unchanged.
        List<ConfigItemOutbound> list = configItemOutboundService.page(queryFilter);
        return PageResult.ok(list);
    }
    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<ConfigItemOutboundDto> getDto(Long projectId, Long outboundId) {
        // Both ids are plain optional request parameters, so either arrives as null when the
        // caller omits it; the service decides what to load from them.
        ConfigItemOutboundDto data = configItemOutboundService.getDto(projectId,outboundId);
        return Result.ok(data);
    }
    /**
     * 新增
     * @param configItemDto
     * @return
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody ConfigItemOutboundDto configItemDto) {
        //效验数据
        ValidatorUtils.validateEntity(configItemDto, AddGroup.class, DefaultGroup.class);
        //设置code
        Map<String,String> map = new HashMap<>();
        // The code rule is chosen by this function code together with the project id, so numbering
        // follows the project.
        map.put("funCode","config_item_Outbound");
        // The DTO must carry a project id, because calling toString on a null id throws before
        // anything is saved.
        map.put("projectId",configItemDto.getProjectId().toString());
        // The code goes on the nested outbound record, which must be present, and it is set before
        // save so the stored row holds it.
        configItemDto.getConfigItemOutbound().setCode(sysCodeRuleService.getNewCode(map));
        configItemOutboundService.save(configItemDto);
        return Result.ok();
    }

    /**
     * 修改
     * @param configItemDto
     * @return
     */
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody ConfigItemOutboundDto configItemDto) {
        //效验数据
        ValidatorUtils.validateEntity(configItemDto, UpdateGroup.class, DefaultGroup.class);
        // The update reuses the same save call as insert but creates no new code, so the record
        // keeps the code it already had.
        configItemOutboundService.save(configItemDto);
        return Result.ok();
    }

    /**
     * 删除
     * @param ids
     * @return
     */
    @DeleteMapping("deleteConfigOutbound")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // The outbound records are deleted first, then the matching detail rows.
        configItemOutboundService.delete(ids);
        // This removes rows in config_item_outbound_detail whose outbound_id is one of the deleted
        // ids.
        projectService.deleteItem(ids,"config_item_outbound_detail","outbound_id");
        return Result.ok();
    }
    @GetMapping("exportConfigOutbound")
    @ApiOperation("打印出库申请单")
    @LogOperation("打印出库申请单")
    public void exportConfigOutbound(Long id , HttpServletRequest request, HttpServletResponse response){
        // The service streams the printed form into the response, which is why this method returns
        // nothing.
        configItemOutboundService.exportConfigOutbound(id,request,response);
    }
    /**
     * 出库
     * @param response
     * @param request
     * @param id
     */
    @GetMapping("outbound")
    @ApiOperation("出库")
    @LogOperation("出库")
    public void downloadFiles(HttpServletResponse response, HttpServletRequest request, Long id) {
        // The path "outbound" maps to a file download: the service writes the files for this id
        // into the response.
        configItemOutboundService.downloadFiles(response,request,id);
    }

}
