/*
 * Service for workflow run instances; its one added lookup passes straight to the inherited DAO.
 */
package com.zt.modules.workflow.service;

import com.zt.common.service.BaseService;
import com.zt.modules.workflow.dao.WfRunInstanceDao;
import com.zt.modules.workflow.model.WfRunInstance;

import org.springframework.stereotype.Service;

@Service
public class WfRunInstanceService extends BaseService<WfRunInstanceDao, WfRunInstance> {

    /**
     * Finds the run instance for a workflow code and business id; the DAO query decides the result
     * when nothing matches.
     */
    public WfRunInstance getFlowInstance(String wfCode,Long bizId){
        return baseDao.getFlowInstance(wfCode,bizId);
    }
}
