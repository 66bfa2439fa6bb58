package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysDictData;

import org.apache.ibatis.annotations.Mapper;

/**
 * 数据字典
 *
 */
@Mapper
public interface SysDictDataDao extends BaseDao<SysDictData> {



}
