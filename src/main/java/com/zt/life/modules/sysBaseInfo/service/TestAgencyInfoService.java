package com.zt.life.modules.sysBaseInfo.service;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.service.BaseService;
import com.zt.life.modules.sysBaseInfo.dao.TestAgencyInfoDao;
import com.zt.life.modules.sysBaseInfo.model.TestAgencyInfo;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 测评机构信息表 服务实现类
 * </p>
 *
 */
@Service
public class TestAgencyInfoService extends BaseService<TestAgencyInfoDao, TestAgencyInfo> {

    /**
     * 列表
     */
    public List<TestAgencyInfo> page(QueryFilter queryFilter) {
        // Only the filter's query params go to getList; the rows come back with the whole count.
        return queryFilter.getPageList(baseDao.getList(queryFilter.getQueryParams()));
    }

    /**
     * 删除
     */
    public void delete(Long[] ids) {
        // Nothing here checks ids for null or empty before calling deleteLogic.
        super.deleteLogic(ids);
    }

}
