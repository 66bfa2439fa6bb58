/*
 * MyBatis mapper for dictionary types, adding per-tenant and per-sort queries to BaseDao.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.dto.DictTypeDto;
import com.zt.modules.sys.model.SysDictType;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 字典类型管理
 */
@Mapper
public interface SysDictTypeDao extends BaseDao<SysDictType> {

    /**
     * Limits dictionary types to the given tenant id.
     */
    List<SysDictType> getTenantDictTypes(Long tenantId);

    List<DictTypeDto> getMaxSortList();
}
