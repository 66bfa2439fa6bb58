/*
 * Spring service over SyncConfigTableDao with two map-keyed pass-throughs; SyncConfigService uses
 * deleteByMap to clear a config's table rows before saving new ones.
 */
package com.zt.life.sync.service;

import com.zt.common.service.BaseService;
import com.zt.life.sync.dao.SyncConfigTableDao;
import com.zt.life.sync.model.SyncConfigTables;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 同步配置表
 */
@Service
public class SyncConfigTableService extends BaseService<SyncConfigTableDao, SyncConfigTables> {

    /**
     * The map is keyed by column name, as in sync_config_id.
     */
    public void deleteByMap(Map<String, Object> map) {
        baseDao.deleteByMap(map);
    }

    /**
     * Lists the rows that match the map's conditions, through the DAO.
     */
    public List<SyncConfigTables> getList(Map<String, Object> map) {
        return baseDao.getList(map);
    }
}
