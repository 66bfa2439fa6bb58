/*
 * Serves the REST endpoints under /maintain/SyncConfig for listing, reading, creating, updating
 * and deleting sync configuration records, and for listing table names. Each endpoint hands its
 * work to SyncConfigService and wraps the outcome in Result or PageResult. Delete also works on a
 * second table: after the configs are logically deleted, their linked rows are removed through
 * SyncConfigTableService by the sync_config_id column.
 */
package com.zt.life.sync.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.AssertUtils;
import com.zt.life.sync.dto.SyncConfigDto;
import com.zt.life.sync.model.SyncConfig;
import com.zt.life.sync.service.SyncConfigService;
import com.zt.life.sync.service.SyncConfigTableService;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 同步配置
 *
 */
@RestController
@RequestMapping("/maintain/SyncConfig")
public class SyncConfigController {
    /**
     * Owns the config records themselves: paging, reading, saving, logical deletion and the
     * table-name lookup.
     */
    @Autowired
    SyncConfigService syncConfigService;

    /**
     * Used here only to remove the rows that belong to deleted configs.
     */
    @Autowired
    SyncConfigTableService syncConfigTableService;


    /**
     * The ApiImplicitParams only document the query string for Swagger, since the filter parameter
     * is hidden with ApiIgnore; tabledesc, src and dst are the documented optional filters.
     */
    @GetMapping("page")
    @ApiOperation("分页")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码，1开始", required = true, dataType = "int"),
            @ApiImplicitParam(name = "limit", value = "每页条数", required = true, dataType = "int"),
            @ApiImplicitParam(name = "orderField", value = "排序字段", dataType = "String"),
            @ApiImplicitParam(name = "order", value = "排序方式", dataType = "String"),
            @ApiImplicitParam(name = "tabledesc", value = "数据表说明", dataType = "String", format = "TableDesc^LK"),
            @ApiImplicitParam(name = "src", value = "源", dataType = "String", format = "src^EQ"),
            @ApiImplicitParam(name = "dst", value = "目的", dataType = "String", format = "dst^EQ")
    })
    public PageResult<SyncConfigDto> page(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        // The service returns a plain list, and PageResult.ok wraps it for the response.
        List<SyncConfigDto> page = syncConfigService.page(queryFilter);
        return PageResult.ok(page);
    }

    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<SyncConfig> get(@PathVariable("id") Long id) {
        SyncConfig data = syncConfigService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("同步配置--->新增")
    public Result insert(@RequestBody SyncConfigDto syncConfigDto) {
        syncConfigService.insert(syncConfigDto);
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("同步配置--->修改")
    public Result update(@RequestBody SyncConfigDto syncConfigDto) {
        syncConfigService.update(syncConfigDto);
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("同步配置--->删除")
    public Result delete(@RequestBody Long[] ids) {
        // Rejects a null or empty id array before anything is deleted.
        AssertUtils.isArrayEmpty(ids, "id");
        // Configs are deleted first, and their linked table rows after, one config at a time.
        syncConfigService.deleteLogic(ids);
        if (ids!=null&&ids.length>0){
            // One map is reused for every id, and put replaces the single key each time, so each
            // deleteByMap call matches only one config; for ids [3, 7] it runs twice, with
            // sync_config_id 3 and then 7.
            Map<String, Object> map = new HashMap<>();
            for (Long id : ids) {
                map.put("sync_config_id", id);
                syncConfigTableService.deleteByMap(map);
            }
        }
        return Result.ok();
    }

    @GetMapping("getTableNameList")
    @ApiOperation("查表名")
    public Result<List<Map<String, String>>> getTableNameList() {
        // Each table name becomes a map whose id and name are the same string, so "T_A" yields
        // {id: "T_A", name: "T_A"}.
        List<Map<String, String>> resultList = new ArrayList<>();
        List<String> tableNameList = syncConfigService.getTableNameList();
        for (String tableName : tableNameList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", tableName);
            map.put("name", tableName);
            resultList.add(map);
        }
        return Result.ok(resultList);
    }
}
