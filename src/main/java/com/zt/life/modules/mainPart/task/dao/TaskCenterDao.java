/*
 * MyBatis mapper for task center queries over WfRunTask. The done list needs three steps in order:
 * pageDone_temp fills two tables named by the caller, pageDone reads them, and deleteTable drops
 * each one.
 */
package com.zt.life.modules.mainPart.task.dao;

import com.zt.common.dao.BaseDao;
import com.zt.modules.workflow.model.WfRunTask;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The pending and done queries take the user id as an argument rather than reading it themselves,
 * so the caller decides whose tasks are returned.
 */
@Mapper
public interface TaskCenterDao extends BaseDao<WfRunTask> {

    /**
     * 任务中心待办业务
     */
    List<WfRunTask> page(@Param("userId") Long userId, @Param("djxlSystem") String djxlSystem, @Param("projectId")Long projectId, @Param("approveStepId") String approveStepId);

    /**
     * 任务中心已办业务
     */
    List<WfRunTask> pageDone(Long userId, String tempTable1, String tempTable2);

    /**
     * 任务中心已办业务
     */
    void pageDone_temp(Long userId, @Param("djxlSystem") String djxlSystem, String tempTable1, String tempTable2);

    /**
     * 删除table
     */
    void deleteTable(String tableName);

    /**
     * The return type is a single row. If the mapper query finds more than one row for the
     * project, MyBatis throws instead of choosing one.
     */
    WfRunTask getRowByProjectId(Long projectId);

    void oneKeyDoneCy(@Param("userId") Long userId);
}
