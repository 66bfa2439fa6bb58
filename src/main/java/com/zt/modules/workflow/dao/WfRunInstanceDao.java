/*
 * MyBatis mapper for workflow run instances: BaseDao operations plus lookup by flow code and
 * business id.
 */
package com.zt.modules.workflow.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.workflow.model.WfRunInstance;

import org.apache.ibatis.annotations.Mapper;

/**
 * 实例流程Dao
 *
 */
@Mapper
public interface WfRunInstanceDao extends BaseDao<WfRunInstance> {
    public WfRunInstance getFlowInstance(String flowCode, Long bizId);
}
