/*
 * MyBatis mapper for workflow run tasks that adds task, user, step and count queries plus update
 * statements to the inherited BaseDao operations. Many methods take a workflow code string and a
 * business id. Parameters annotated with @Param are bound under the annotation's name. The others
 * fall back to MyBatis default naming, so their argument order must stay in step with the mapped
 * statements.
 */
package com.zt.modules.workflow.dao;

import com.zt.common.dao.BaseDao;
import com.zt.common.entity.FlowInfo;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.workflow.dto.BizInfoDto;
import com.zt.modules.workflow.model.WfRunTask;
import com.zt.modules.workflowconfig.model.WfDefStep;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 实例任务Dao
 *
 */
@Mapper
public interface WfRunTaskDao extends BaseDao<WfRunTask> {
    /**
     * deptIds is a single String, not a collection, so the caller supplies all departments in one
     * value.
     */
    public List<SysUser> getTaskUser(@Param("roleId") String roleId, @Param("deptIds") String deptIds);

    public List<SysUser> getAssignUser(String wfIdCode, String stepCode, Long bizId);

    public SysUser getUserById(Long id);

    /**
     * All seven arguments are bound by name, so the mapped statement can refer to them in any
     * order.
     */
    public void setTaskStatus(@Param("bizId") Long bizId, @Param("stepId") Long stepId, @Param("status") Integer status, @Param("userId") Long userId, @Param("realName") String realName, @Param("taskGroup") String taskGroup, @Param("option") Integer option);

    /**
     * The SQL text is bound as "script", and each returned row is mapped to a BizInfoDto.
     */
    public List<BizInfoDto> getSqlResult(@Param("script") String sql);

    /**
     * Binds its SQL text under the same "script" name but returns nothing.
     */
    public void exeSql(@Param("script") String sql);

    public void deleteFlowTask(String wfIdCode, Long bizId);

    /**
     * Binds as wfDefIdCode and bizId; getFlowStatus uses wfIdCodes instead, so each statement must
     * use its own method's names.
     */
    public List<WfRunTask> getFlowFinish(@Param("wfDefIdCode") String wfIdCode, @Param("bizId") Long id);

    public List<WfRunTask> getSingleFlowStatus(String wfIdCode, Long id);

    /**
     * Bound as wfIdCodes even though it is one String.
     */
    public List<WfRunTask> getFlowStatus(@Param("wfIdCodes") String wfIdCode, @Param("bizId") Long id);

    public List<WfRunTask> getFlowStatus2(String wfIdCode, Long id);

    public List<WfRunTask> getFlowStatus3(String wfIdCode, Long id);

    public List<WfRunTask> getFlowStepStatus(@Param("wfIdCodes") String wfIdCode, @Param("bizId") Long id);

    public Integer isMyStep(String wfIdCode, Long id, String stepCode, Long uid);

    public Integer isMyStepFinish(String wfIdCode, Long id, String stepCode, Long uid);

    public List<WfRunTask> getStepCount(String wfIdCode, Long id);

    public Integer getBizTaskCount(String wfIdCode, Long id);

    public Integer getFlowStepFinish(String wfIdCode, Long id, String stepCode);

    public Integer getFlowStepFinish2(String wfIdCode, Long id, String stepCode);

    public void setTaskPartFinish(Long id, Long wfStepId, Integer status);

    public void setTaskRefuse(Long id, Long wfStepId, Integer status);

    public void setTaskRecall(Long id, String wfIdCode);

    public List<WfDefStep> queryCurrentTaskStep(@Param("wfDefIdCode") String wfIdCode, @Param("bizId") Long id);

    public List<WfDefStep> queryCurrentTaskStep100(@Param("wfDefIdCode") String wfIdCode, @Param("bizId") Long id);

    /**
     * With a primitive int return, MyBatis throws instead of returning null when no value comes
     * back; the Integer methods above can return null.
     */
    public int getPlanStatus(Long id);

    public int getRoleCount(Long uid, String roleCode);

    public List<WfRunTask> getPhaseFlowStatus(String wfIdCode, Long id);

    public List<WfRunTask> getConnectInformation(String wfIdCode);

    public void updateConnect(String wfIdCode);

    public int isExistsStep(String stepMarker, Long wfStepId, Long id);

    public int isExistsRunningStep(String wfIdCode, Long wfStepId, Long id);

    void setReStartStatus(String wfIdCode, Long id);

    List<WfRunTask> getFlowTrack(String wfIdCode, Long id);

    /**
     * Expects at most one row; several rows make MyBatis throw.
     */
    String getFlowStepName(@Param("wfIdCodes") String wfIdCodes, @Param("bizId") Long id);

    /**
     * The id argument is bound as bizId.
     */
    public void setTaskPartFinish2(@Param("bizId") Long id, @Param("receiveId") Long receiveId, @Param("status") Integer status);

    public void setTaskPartFinish3(Long id, Long receiveDeptId, Integer status);

    /**
     * wfStepIdCode is bound as stepIdMark.
     */
    void deleteFlowStep(@Param("wfIdCode") String wfIdCode, @Param("stepIdMark") String wfStepIdCode, @Param("bizId") Long id);


    /**
     * The map's keys serve directly as the parameter names.
     */
    public List<FlowInfo> getRunFlow(Map<String, Object> queryParams);
}
