/*
 * Stores and reads per-user column visibility for a page, keyed by page name, page code and the
 * current user's id from UserContext. getDefaultShowConfig turns the stored rows into a
 * column-name to visibility map. insert replaces every row for that page and user with one row per
 * column in the submitted column list, and all of those rows share the request's single isShow
 * flag.
 */
package com.zt.defaultShowConfig.service;

import com.zt.common.service.BaseService;
import com.zt.core.context.UserContext;
import com.zt.defaultShowConfig.dao.DefaultShowConfigDao;
import com.zt.defaultShowConfig.model.DefaultShowConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class DefaultShowConfigService extends BaseService<DefaultShowConfigDao, DefaultShowConfig> {

    /**
     * Returns an empty map when the user has no rows. If two rows share a column name, the later
     * row in the list wins, because put overwrites.
     */
    public Map<String, Boolean> getDefaultShowConfig(String pageName, String pageCode) {
        Map<String, Boolean> map = new HashMap<String, Boolean>();

        //获取当前用户id
        Long userId = UserContext.getUser().getId();

        List<DefaultShowConfig> list = baseDao.defaultShowConfigList(pageName, pageCode, userId);
        if (list.size() > 0) {
            for (DefaultShowConfig defaultShowConfig : list) {
                map.put(defaultShowConfig.getColumnName(), defaultShowConfig.getIsShow());
            }
            return map;
        }
        return map;
    }

    @Override
    public void insert(DefaultShowConfig defaultShowConfig) {
        //获取当前用户id
        Long userId = UserContext.getUser().getId();

        // Existing rows are deleted first so that a save replaces the page's settings instead of
        // adding to them. For example, saving columns [a, b] after [a, c] leaves only a and b.
        List<DefaultShowConfig> list = baseDao.defaultShowConfigList(defaultShowConfig.getPageName(), defaultShowConfig.getPageCode(), userId);
        if (list.size() > 0) {
            baseDao.defaultShowConfigDelete(list);
        }
        // The request's column list supplies only the names. The page keys, the current user id
        // and the one isShow value are copied onto each new row.
        for (String columnName : defaultShowConfig.getColumnList()) {
            DefaultShowConfig newDefaultShowConfig = new DefaultShowConfig();
            newDefaultShowConfig.setPageName(defaultShowConfig.getPageName());
            newDefaultShowConfig.setPageCode(defaultShowConfig.getPageCode());
            newDefaultShowConfig.setUserId(userId);
            newDefaultShowConfig.setColumnName(columnName);
            newDefaultShowConfig.setIsShow(defaultShowConfig.getIsShow());
            baseDao.insert(newDefaultShowConfig);
        }
    }

}
