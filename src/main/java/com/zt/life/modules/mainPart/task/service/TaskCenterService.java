/*
 * Service behind the task center endpoints. Methods that need a user read it from UserContext and
 * pass its id to the DAO. pageDone builds the done list through two temporary tables with random
 * names: it fills them, queries them, then drops them in a finally block.
 */
package com.zt.life.modules.mainPart.task.service;

import com.zt.common.service.BaseService;
import com.zt.common.utils.UUIDUtil;
import com.zt.core.context.UserContext;
import com.zt.life.modules.mainPart.task.dao.TaskCenterDao;
import com.zt.modules.workflow.model.WfRunTask;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TaskCenterService extends BaseService<TaskCenterDao, WfRunTask> {


    /**
     * 任务中心待办业务
     */
    public List<WfRunTask> page(String djxlSystem, Long projectId, String approveStepId) {
        // The user id comes from the request context rather than from a parameter, so the pending
        // list is always for the logged-in user.
        Long userId = UserContext.getUser().getId();
        return baseDao.page(userId, djxlSystem, projectId, approveStepId);
    }

    /**
     * 任务中心已办业务
     */
    public List<WfRunTask> pageDone(String djxlSystem) {
        Long userId = UserContext.getUser().getId();
        // A UUID suffix gives each call its own pair of table names, which keeps concurrent
        // requests from writing into the same temporary tables.
        String t1 = "temp_" + UUIDUtil.getUUID();
        String t2 = "temp_" + UUIDUtil.getUUID();
        List<WfRunTask> list;
        try {
            // The fill must come before the read. Both calls use the same t1 and t2 so that
            // pageDone queries exactly the tables pageDone_temp filled.
            baseDao.pageDone_temp(userId, djxlSystem, t1, t2);
            list = baseDao.pageDone(userId, t1, t2);
        } finally {
            baseDao.deleteTable(t1);
            baseDao.deleteTable(t2);
        }
        return list;
    }

    public WfRunTask getRowByProjectId(Long projectId) {
        return baseDao.getRowByProjectId(projectId);
    }

    public void oneKeyDoneCy() {
        // The action is always scoped to the current user's id.
        Long userId = UserContext.getUser().getId();
        baseDao.oneKeyDoneCy(userId);
    }
}
