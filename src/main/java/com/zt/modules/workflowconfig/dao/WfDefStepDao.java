/*
 * MyBatis mapper for workflow step definitions and the configuration around them: paged step
 * lookups, each step's approver user and approver role id lists, role-to-menu sync rows, and
 * queries that move between steps of a definition by marker. WorkflowConfigService reads a step,
 * rebuilds its comma-separated approver list in Java, and writes the whole list back through the
 * add and delete methods here.
 */
package com.zt.modules.workflowconfig.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.workflowconfig.dto.FlowMenuDto;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 工作流定义的Serivce
 */
@Mapper
public interface WfDefStepDao extends BaseDao<WfDefStep> {

    List<WfDefStep> queryStepsList(Map<String, Object> mapEntry);

    List<WfDef> workflowSelect();

    /**
     * Takes a single id; WorkflowConfigService.delete calls it once for each element of its id
     * array.
     */
    void delete(Long ids);

    List<WfDefStep> getUserByWorkflowSteps(Long stepsId);

    List<WfDefStep> getUserList(Map<String, Object> queryParams);

    /**
     * Receives the complete comma-joined user id list to store for the step, not just the ids
     * being added, because the service joins the old and new ids before calling.
     */
    void addWorkflowStepsUser(@Param("userId") String userId, @Param("stepId") Long stepId);

    /**
     * Also receives the full remaining list after removal, which is empty text when every stored
     * id was removed. The step id is passed as text here but as a Long on the add side.
     */
    void deleteWorkflowStepsUser(@Param("userId") String userId, @Param("stepId") String stepId);

    List<WfDefStep> getRoleByWorkflowSteps(Long stepsId);

    List<WfDefStep> getRoleList(Map<String, Object> queryParams);

    void addWorkflowStepsRole(@Param("roleId") String roleId, @Param("stepId") Long stepId);

    void deleteWorkflowStepsRole(@Param("roleId") String roleId, @Param("stepId") String stepId);

    void deleteFlowMenu();

    /**
     * @description 查询已经配置的用户菜单与流程菜单对比
     * @param
     * @return
     */
    List<FlowMenuDto> selectFlowMenu();

    /**
     * Called by refreshFlowMenu once, after every row from selectFlowMenu has been processed.
     */
    void deleteRoleFlowMenu();

    /**
     * @description 根据流程定义id查询所有子步骤(默认查询本模型的所有子步骤)，也可设置成只查询比该步骤后面的步骤
     * @param
     * @return
     */
    List<WfDefStep> querySteps(Map<String, String> params);

    /**
     * @description 根据流程定义id查询所有子步骤(默认查询本模型的所有子步骤)，子步骤中不包含该步骤的之前的步骤
     * @param
     * @return
     */
    List<WfDefStep> queryAllSteps(Map<String, String> params);

    /**
     * @description 查询所有步骤
     * @param
     * @return
     */
    List<String> getAllSteps();

    /**
     * @description 根据流程定义id查询第一个子步骤
     * @param wfDefIdCode 流程定义id
     * @return
     */
    List<WfDefStep> queryWfDefFirstStep(@Param("wfDefIdCode") String wfDefIdCode);

    /**
     * @description 根据流程定义id查询最后一个步骤
     * @param wfDefIdCode 流程定义id
     * @return
     */
    List<WfDefStep> queryWfDefFinallyStep(@Param("wfDefIdCode") String wfDefIdCode);

    /**
     * @description 根据流程定义id和流程步骤标识查询该步骤
     * @param wfDefIdCode  流程定义id
     * @param stepIdMarker 该步骤标识
     * @return
     */
    List<WfDefStep> queryWfDefStep(@Param("wfDefIdCode") String wfDefIdCode, @Param("stepIdMarker") String stepIdMarker);

    /**
     * @description 根据map中键值对查询该步骤(含steps)
     * @param
     * @return
     */
    List<WfDefStep> queryStepsBYMap(Map<String, String> params);

    /**
     * @description 查询该步骤的上一步骤，通过的结点信息（目标thisStepIdMarker）不为空，或执行一步判断或两步判断的通过的结点信息（目标thisStepIdMarker）不为空
     * @param wfDefStepThisStepIdMarker
     * @return
     */
    List<WfDefStep> queryWfDefPreStep(WfDefStep wfDefStepThisStepIdMarker);

    /**
     * @description 查询该步骤的上一步骤，通过的结点信息（目标thisStepIdMarker）为空，或不通过的目标（目标RefuseStepIdMarker）不为空
     * @param wfDefStepStepIdMarker
     * @return
     */
    List<WfDefStep> queryWfDefNextStep(WfDefStep wfDefStepStepIdMarker);

    /**
     * @description 通过步骤编码查询
     * @param
     * @return
     */
    WfDefStep getWorkflowStepByCode(String stepCode);
}
