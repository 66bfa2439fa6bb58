/*
 * Reads and replaces the configuration row kept for each menu id. saveOrUpdate deletes every row
 * of the menu and then inserts the given one inside a single transaction, so a failed insert rolls
 * back the delete, and getByMenuId, which uses selectOne, finds one row per menu written this way.
 */
package com.zt.life.sys.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.sys.dao.SysMenuConfigDao;
import com.zt.life.sys.model.SysMenuConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysMenuConfigService extends BaseService<SysMenuConfigDao, SysMenuConfig> {

    /**
     * 查询列表
     *
     * @return
     */
    public List<SysMenuConfig> list() {
        // A fresh QueryFilter is passed, so getList runs with default parameters and no filter
        // from the caller.
        return baseDao.getList(new QueryFilter().getQueryParams());
    }

    /**
     * 通过菜单ID查询
     *
     * @param menuId
     * @return
     */
    public SysMenuConfig getByMenuId(Long menuId) {
        QueryWrapper<SysMenuConfig> queryWrapper = new QueryWrapper<SysMenuConfig>()
                .eq("menu_id", menuId);
        // MyBatis-Plus selectOne returns null when no row matches and throws when more than one
        // does.
        return baseDao.selectOne(queryWrapper);
    }

    /**
     * 通过菜单ID删除配置信息
     *
     * @param menuId
     */
    public void deleteByMenuId(Long menuId) {
        // deleteByMap matches on column names, so the key is the column "menu_id", not the
        // property name.
        Map param = new HashMap<>();
        param.put("menu_id", menuId);
        baseDao.deleteByMap(param);
    }

    /**
     * 保存/修改菜单配置
     *
     * @param menuId        菜单ID
     * @param sysMenuConfig
     */
    @Transactional(rollbackFor = {Exception.class})
    public void saveOrUpdate(Long menuId, SysMenuConfig sysMenuConfig) {
        // 1.删除原信息
        deleteByMenuId(menuId);
        // A null config still clears the existing rows, so passing null removes the menu's
        // configuration.
        if (sysMenuConfig == null) {
            return;
        }
        // 2.添加提交信息
        sysMenuConfig.setMenuId(menuId);
        // setMenuId above replaces any menu id carried in the body, so the menuId argument decides
        // which menu the row belongs to.
        baseDao.insert(sysMenuConfig);
    }
}
