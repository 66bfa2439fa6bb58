/*
 * Returns the table rows linked to a single sync configuration. The rows are looked up by the same
 * sync_config_id column that SyncConfigController uses when it deletes them.
 */
package com.zt.life.sync.controller;

import com.zt.common.servlet.Result;
import com.zt.life.sync.model.SyncConfigTables;
import com.zt.life.sync.service.SyncConfigTableService;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/maintain/SyncConfigTable")
public class SyncConfigTableController {
    @Autowired
    private SyncConfigTableService syncConfigTableService;
    /**
     * Mapped to POST although it only reads; the id in the path is the parent config's id, not the
     * id of a table row.
     */
    @PostMapping("getTableNameList/{id}")
    @ApiOperation("信息")
    public Result<List<SyncConfigTables>> get(@PathVariable("id") Long id) {
        // The key is the column name, so getList receives it as a column-to-value condition.
        Map<String, Object> map = new HashMap<>();
        map.put("sync_config_id", id);
        List<SyncConfigTables> syncConfigTables = syncConfigTableService.getList(map);
        return Result.ok(syncConfigTables);
    }

}
