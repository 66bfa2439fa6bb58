/*
 * REST endpoints for configuration-item warehouse-in requests. getDto adds each item's attachment
 * info from SysOssConfigService. insert generates the request code before saving, while update
 * saves as sent. delete removes the headers and then the rows tied to them by warehouse_id in
 * three child tables. The export endpoint hands the request and response to the service, which
 * writes the document.
 */
package com.zt.life.modules.configItemWarehouse.controller;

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
import com.zt.life.modules.configItemWarehouse.dto.ConfigItemWarehouseDto;
import com.zt.life.modules.configItemWarehouse.model.ConfigItemWarehouse;
import com.zt.life.modules.configItemWarehouse.model.WarehouseConfigItem;
import com.zt.life.modules.configItemWarehouse.service.ConfigItemWarehouseService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.dto.OssDto;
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

@RestController
@RequestMapping("/configItemWarehouse/ConfigItemWarehouse/")
@Api(tags = "config_item_warehouse")
public class ConfigItemWarehouseController{

    @Autowired
    private ConfigItemWarehouseService configItemWarehouseService;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    @Autowired
    private SysOssConfigService sysOssConfigService;


    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
        // Each format pairs a parameter with a column alias and an operator suffix, read by
        // QueryFilter. page and limit are required.
        @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType="int"),
        @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType="int"),
        @ApiImplicitParam(name = "orderField", value = "排序字段", dataType="String"),
        @ApiImplicitParam(name = "order", value = "排序方式", dataType="String"),
        @ApiImplicitParam(name = "code", value = "配置项入库编号",dataType="String", format = "a.code^LK"),
        @ApiImplicitParam(name = "projectCode", value = "项目编号",dataType="String", format = "p.code^EQ"),
        @ApiImplicitParam(name = "softwareName", value = "项目名称", dataType="String",format = "p.software_name^EQ"),
        @ApiImplicitParam(name = "libraryType", value = "库类型", dataType="String",format = "a.library_type^EQ"),

    })
    public PageResult<ConfigItemWarehouse> page(@ApiIgnore @QueryParam QueryFilter queryFilter){
        List<ConfigItemWarehouse> configItemWarehouse = configItemWarehouseService.page(queryFilter);
        return PageResult.ok(configItemWarehouse);

    }

    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<ConfigItemWarehouseDto> getDto(Long projectId, Long warehouseId, String libraryType) {
        // libraryType is passed through to the service unchanged.
        ConfigItemWarehouseDto data = configItemWarehouseService.getDto(projectId, warehouseId, libraryType);

        // Attachments are added only for an existing request, with one lookup per item under
        // business type config_item_warehouse. An item with no OSS record keeps files unset.
        if (warehouseId != null) {
            for (WarehouseConfigItem configItem : data.getConfigItemList()) {
                // 查询文件信息
                Long configItemId = configItem.getId();
                OssDto ossDto = sysOssConfigService.getOssByBusiType(configItemId, "config_item_warehouse");
                if (ossDto!=null){
                    configItem.setFiles(ossDto);
                }
            }
        }

        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result insert(@RequestBody ConfigItemWarehouseDto configItemDto){
        //效验数据
        ValidatorUtils.validateEntity(configItemDto, AddGroup.class, DefaultGroup.class);

        //存入编号
        Map<String, String> map = new HashMap<>();
        // The code is generated here only for new requests, from funCode config_item_warehouse and
        // the project. A missing projectId makes toString() throw a NullPointerException before
        // anything is saved.
        map.put("funCode", "config_item_warehouse");
        map.put("projectId",configItemDto.getProjectId().toString());
        configItemDto.getConfigItemWarehouse().setCode(sysCodeRuleService.getNewCode(map));

        // save gets the DTO with the code already set; update below calls the same method without
        // generating a code.
        configItemWarehouseService.save(configItemDto);

        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result update(@RequestBody ConfigItemWarehouseDto configItemDto) {
        //效验数据
        ValidatorUtils.validateEntity(configItemDto, UpdateGroup.class, DefaultGroup.class);

        configItemWarehouseService.save(configItemDto);

        return Result.ok();
    }

    @DeleteMapping("deleteConfigItem")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids){
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");

        // The ids are checked with AssertUtils.isArrayEmpty first. Headers are deleted before the
        // child rows. The same ids are then matched against warehouse_id in the cm, detail and qa
        // tables, so those rows are deleted along with the header.
        configItemWarehouseService.delete(ids);
        //删除该库类型下相关联的配置项信息
        projectService.deleteItem(ids,"config_item_warehouse_cm","warehouse_id");
        projectService.deleteItem(ids,"config_item_warehouse_detail","warehouse_id");
        projectService.deleteItem(ids,"config_item_warehouse_qa","warehouse_id");

        return Result.ok();
    }


    // 打印配置项入库申请单
    @GetMapping("exportWarehouseOrder")
    @ApiOperation("打印入库申请单")
    @LogOperation("打印入库申请单")
    public void exportWarehouseOrder(Long id, HttpServletRequest request, HttpServletResponse response,String libraryType){
        // The service writes the document straight to the response, which is why this method
        // returns void. id and libraryType are forwarded unchanged.
        configItemWarehouseService.exportWarehouseOrder(id,request,response,libraryType);
    }


}
