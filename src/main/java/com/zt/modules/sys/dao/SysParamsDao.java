/*
 * MyBatis mapper for system parameters stored as code and value pairs, read and updated by code.
 */
package com.zt.modules.sys.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.sys.model.SysParams;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 参数管理
 */
@Mapper
public interface SysParamsDao extends BaseDao<SysParams> {

    /**
     * 根据key，查询value
     */
    String getValueByCode(String paramCode);

    /**
     * Maps a batch of parameter ids to their codes.
     */
    List<String> getParamCodeList(Long[] ids);

    /**
     * Returns the number of updated rows, so 0 means no parameter had that code.
     */
    int updateValueByCode(@Param("paramCode") String paramCode, @Param("paramValue") String paramValue);
}
