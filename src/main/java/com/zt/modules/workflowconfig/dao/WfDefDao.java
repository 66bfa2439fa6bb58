/*
 * MyBatis mapper for workflow definitions. It covers count lookups on a definition id and code,
 * and filtered and style queries that take parameter maps built by WfDefService. It also has two
 * helpers that WfDefService.getFlowStatusJson uses to decide the year-plan step statuses.
 */
package com.zt.modules.workflowconfig.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 工作流定义的Serivce
 *
 */
@Mapper
public interface WfDefDao extends BaseDao<WfDef> {

    /**
     * @description 模型key唯一校验
     * @param
     * @return
     */
    int listWfdef(Long id);

    /**
     * @description 模型code唯一校验
     * @param
     * @return
     */
    int listWfdefcode(String code);

    List<WfDef> wfDefList(Map<String, Object> queryParams);

    /**
     * @description 根据code查询流程定义，如果为空，则返回id的名称，没有则返回code名称
     * @param wfDefCode
     * @return
     */
    List<WfDef> queryWfDef(@Param("wfDefId") Long wfDefId, @Param("wfDefCode") String wfDefCode);

    /**
     * @description 获取单项流程以外的所有流程
     * @return
     */
    List<WfDef> getFlowList();

    /**
     * @description 获取流程步骤
     * @param flowId 
     * @return
     */
    List<WfDefStep> getFlowStepList(String flowId);

    List<WfDef> wfDefList2(Map<String, Object> queryParams);

    List<WfDef> getStyleList(Map<String, Object> queryParams);

    /**
     * Returns a plan status for a business id. getFlowStatusJson treats 10 and 5 as special cases
     * and every other value as its default branch.
     */
    int getPlanStatus(Long bizId);

    int getRoleCount(Long userId,String roleCode);

}
