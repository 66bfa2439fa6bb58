/*
 * MyBatis mapper for operation-log rows.
 */
package com.zt.modules.log.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.log.model.SysLogOperation;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysLogOperationDao extends BaseDao<SysLogOperation> {

    /**
     * Receives the map from QueryFilter.getQueryParams holding action, currentUserId and any
     * status and time bounds.
     */
    List<SysLogOperation>  getList(Map<String, Object> params);

    /**
     * Takes entities with only the id set, as built by SysLogOperationService.delete.
     */
    void deleteCondition(List<SysLogOperation> entities);
}
