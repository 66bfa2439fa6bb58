/*
 * Spring service that keeps a sync config and its child SyncConfigTables rows together. insert and
 * update run in one transaction that rolls back on any exception. Each saves the config first,
 * then writes the child rows through SyncConfigTableService. page lists configs as DTOs, and
 * getTableNameList returns table names from the DAO.
 */
package com.zt.life.sync.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.sync.dao.SyncConfigDao;
import com.zt.life.sync.dto.SyncConfigDto;
import com.zt.life.sync.model.SyncConfig;
import com.zt.life.sync.model.SyncConfigTables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 同步配置
 */
@Service
public class SyncConfigService extends BaseService<SyncConfigDao, SyncConfig> {
    @Autowired
    private SyncConfigTableService syncConfigTableService;

    /**
     * 分页
     */
    public List<SyncConfigDto> page(QueryFilter queryFilter) {
        // Loads all configs matching the filter's parameters, copies each into a DTO, then hands
        // the whole list to getPageList.
        List<SyncConfig> list = baseDao.getList(queryFilter.getQueryParams());
        List<SyncConfigDto> dtos = new ArrayList<>();
        for (SyncConfig config : list) {
            SyncConfigDto dto = new SyncConfigDto();
            BeanUtils.copyProperties(config, dto);
            dtos.add(dto);
        }
        return queryFilter.getPageList(dtos);
    }

    /**
     * 新增配置及其配置表
     */
    @Transactional(rollbackFor = Exception.class)
    public void insert(SyncConfigDto dto) {
        // The config is inserted first because saveTables copies dto.getId() onto each child row.
        super.insert(dto);
        saveTables(dto);
    }

    /**
     * 修改配置, 其配置表按传入的集合重存
     */
    @Transactional(rollbackFor = Exception.class)
    public void update(SyncConfigDto dto) {
        super.update(dto);
        Map<String, Object> map = new HashMap<>();
        map.put("sync_config_id", dto.getId());
        // Replaces rather than merges: every existing row for this config id is deleted, then the
        // submitted list is inserted, so a null list leaves the config with no tables.
        syncConfigTableService.deleteByMap(map);
        saveTables(dto);
    }

    private void saveTables(SyncConfigDto dto) {
        if (dto.getSyncConfigTableList() == null) {
            return;
        }
        for (SyncConfigTables table : dto.getSyncConfigTableList()) {
            table.setSyncConfigId(dto.getId());
            syncConfigTableService.insert(table);
        }
    }

    /**
     * 查表名
     */
    public List<String> getTableNameList() {
        return baseDao.getTableNameList();
    }
}
