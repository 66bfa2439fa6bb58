package com.zt.life.modules.baselineRelease.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.baselineRelease.model.BaselineReleaseRemark;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 基线发布检查单
 *
 */
@Mapper
public interface BaselineReleaseRemarkDao extends BaseDao<BaselineReleaseRemark> {
    /**
     * 获取检查单列表
     * @param params
     * @return
     */
    List<BaselineReleaseRemark> getList(Map<String,Object> params);
}
