/*
 * MyBatis mapper for outbound records, adding a parameterised list query and a lookup of stored
 * files by business id.
 */
package com.zt.life.modules.configItemOutbound.dao;

import com.zt.common.dao.BaseDao;
import com.zt.life.modules.configItemOutbound.model.ConfigItemOutbound;
import com.zt.modules.oss.model.SysOss;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 配置库出库
 */
@Mapper
public interface ConfigItemOutboundDao extends BaseDao<ConfigItemOutbound> {

    List<ConfigItemOutbound> getList(Map<String,Object> params);

    /**
     * Returns the stored file entries whose business id matches, which feed the file downloads.
     */
    List<SysOss> getFilesByBusiId(Long busiId);

}
