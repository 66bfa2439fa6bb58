/*
 * Exposes REST endpoints under /itemCirculatOrder/ItemCirculatOrder/ for paging, reading,
 * creating, updating, deleting and exporting orders, and each one delegates to
 * ItemCirculatOrderService. Create and update first validate the circulatOrder nested in the DTO,
 * using different validation groups. Create also gets a new code from SysCodeRuleService, keyed by
 * a function code and the project. Delete removes the orders first, then passes the same ids to
 * ProjectService with a table name and a column name for the related technical rows.
 */
package com.zt.life.modules.itemCirculatOrder.controller;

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
import com.zt.life.modules.itemCirculatOrder.dto.ItemCirculatOrderDto;
import com.zt.life.modules.itemCirculatOrder.model.ItemCirculatOrder;
import com.zt.life.modules.itemCirculatOrder.service.ItemCirculatOrderService;
import com.zt.life.modules.itemCirculatOrder.service.ItemCirculatOrderTechnicalService;
import com.zt.life.modules.project.service.ProjectService;
import com.zt.life.sys.service.SysOssConfigService;
import com.zt.modules.coderule.service.SysCodeRuleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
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
 * 物品流转单管理
 *
 */
@RestController
@RequestMapping("/itemCirculatOrder/ItemCirculatOrder/")
@Api(tags="item_circulat_order")
public class ItemCirculatOrderController {

    @Autowired
    private ItemCirculatOrderService itemCirculatOrderService;
    /**
     * Supplies the generated order code used in insert.
     */
    @Autowired
    private SysCodeRuleService sysCodeRuleService;
    /**
     * Used only by delete, for the rows related to the deleted orders.
     */
    @Autowired
    private ProjectService projectService;
    @Autowired
    private SysOssConfigService sysOssConfigService;
    @Autowired
    private ItemCirculatOrderTechnicalService technicalService;
    /**
     * 分页
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "code", value = "物品流转单编号", dataType = "String",format = "a.code^LK"),
            @ApiImplicitParam(name = "softwareName", value = "物品名称", dataType = "String",format = "p.software_name^LK"),
            @ApiImplicitParam(name = "softwareIdentity", value = "物品编号", dataType = "String",format = "p.software_identity^LK")
    })
    public PageResult<ItemCirculatOrder> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The filter arrives through the @QueryParam argument and goes to the service as is; the
        // parameters listed above only document it for Swagger.
        return PageResult.ok(itemCirculatOrderService.page(queryFilter));
    }


    @GetMapping("getDto")
    @ApiOperation("信息")
    public Result<ItemCirculatOrderDto> getDto(Long projectId,Long circulatOrderid) {
        // Both ids are plain optional query parameters, so either may be null here; they go to the
        // service unchanged and its DTO is returned as is.
        ItemCirculatOrderDto data = itemCirculatOrderService.getDto(projectId,circulatOrderid);

        return Result.ok(data);
    }

    /**
     * 新增
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    public Result<Long> insert(@RequestBody ItemCirculatOrderDto itemCirculatOrderDto) {
        //效验数据
        ValidatorUtils.validateEntity(itemCirculatOrderDto.getCirculatOrder(),  AddGroup.class, DefaultGroup.class);
        // Parameters for the code generator are a fixed function code and the project id as a
        // string; projectId must be non-null, because calling toString on null throws
        // NullPointerException.
        Map<String,String> map = new HashMap<>();
        map.put("funCode","item_circulat_order");
        map.put("projectId",itemCirculatOrderDto.getProjectId().toString());
        //生成编号
        itemCirculatOrderDto.getCirculatOrder().setCode(sysCodeRuleService.getNewCode(map));
        // The generated code is set before save, so any code the client sent is overwritten; the
        // id is read from the order only after save, so an id assigned while saving is what the
        // client receives.
        itemCirculatOrderService.save(itemCirculatOrderDto);
        return Result.ok(itemCirculatOrderDto.getCirculatOrder().getId());
    }

    /**
     * 修改
     */
    @PutMapping
    @ApiOperation("修改")
    @LogOperation("修改")
    public Result<Long> update(@RequestBody ItemCirculatOrderDto itemCirculatOrderDto) {
        //效验数据
        ValidatorUtils.validateEntity(itemCirculatOrderDto.getCirculatOrder(), UpdateGroup.class, DefaultGroup.class);
        // Unlike insert, this generates no new code, and the response carries whatever save
        // returns instead of reading the order's id.
        Long result = itemCirculatOrderService.save(itemCirculatOrderDto);

        return Result.ok(result);
    }

    /**
     * 删除
     */
    @DeleteMapping("deleteCirculat")
    @ApiOperation("删除")
    @LogOperation("删除")
    public Result delete(@RequestBody Long[] ids) {
        //效验数据
        AssertUtils.isArrayEmpty(ids, "id");
        // Orders are deleted before the related rows; the same ids are then passed with the table
        // name item_circulat_order_technical and its circulat_order_id column.
        itemCirculatOrderService.delete(ids);
        projectService.deleteItem(ids,"item_circulat_order_technical","circulat_order_id");
        return Result.ok();
    }

    /**
     * 导出物品流转单
     * @param id
     */
    @GetMapping("exportCirculatOrder")
    @ApiOperation("打印物品流转单")
    @LogOperation("打印物品流转单")
    public void exportCirculatOrder(Long id, HttpServletRequest request, HttpServletResponse response){
        // The service writes the export straight to the response, so this method returns nothing
        // and no Result wrapper is produced.
        itemCirculatOrderService.exportCirculatOrder(id, request, response);
    }
}
