/*
 * Edits workflow step definitions: paged listings, adding and removing approver users and roles on
 * a step, deleting steps, and syncing role-to-menu rows from the flow configuration. Approver ids
 * are kept as one comma-separated string per step. Each change therefore reads the step through
 * baseDao, builds the new full string in Java and writes it back with one WfDefStepDao call.
 */
package com.zt.modules.workflowconfig.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.db.query.QueryFilter;
import com.zt.common.exception.RenException;
import com.zt.common.service.BaseService;
import com.zt.modules.sys.model.SysRoleMenu;
import com.zt.modules.sys.service.SysRoleMenuService;
import com.zt.modules.sys.service.SysRoleUserService;
import com.zt.modules.workflowconfig.dao.WfDefStepDao;
import com.zt.modules.workflowconfig.dto.FlowMenuDto;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工作流定义的Serivce
 *
 */
@Service
public class WorkflowConfigService extends BaseService<WfDefStepDao,WfDefStep> {

    @Autowired
    private WfDefStepDao wfDefStepDao;

    @Autowired
    private SysRoleMenuService sysRoleMenuService;
    @Autowired
    private SysRoleUserService sysRoleUserService;

    /**
     * @description 获取工作流流程步骤列表
     * @param
     */
    public List<WfDefStep> queryStepsList(QueryFilter queryFilter) {
        List<WfDefStep> wfDefStepList = wfDefStepDao.queryStepsList(queryFilter.getQueryParams());
        return queryFilter.getPageList(wfDefStepList);
    }

    /**
     * @description 获取所有的工作流定义id
     * @parms
     */
    public List<WfDef> workflowSelect(){
        return this.wfDefStepDao.workflowSelect();
    }

    /**
     * @description 获取节点
     * @parms
     */
    public WfDefStep getWorkflowStepsListById(Long id) {
        // Looks up one step row by primary key through the inherited base DAO.
        return this.baseDao.selectById(id);
    }
    /**
     * @description 获取节点
     * @parms
     */
    public WfDefStep getWorkflowStepByCode(String stepCode){
        return this.baseDao.getWorkflowStepByCode(stepCode);
    }


    /**
     * @description 获取用户列表
     */
    public List<WfDefStep> getUserByWorkflowSteps(Long stepsId) {
        return wfDefStepDao.getUserByWorkflowSteps(stepsId);
    }

    /**
     * @description 获取全部用户列表
     */
    public List<WfDefStep> getUserList(QueryFilter queryFilter) {
        return queryFilter.getPageList(wfDefStepDao.getUserList(queryFilter.getQueryParams()));
    }


    /**
     * @description 为审批节点新增用户
     * @parms
     */
    public void addWorkflowStepsUser(String approver_ids,Long id) {
        // The step must exist; its stored list is read first because the DAO call is given the
        // complete list to store.
        WfDefStep wfDefStep = this.baseDao.selectById(id);
        StringBuffer sb = new StringBuffer();
        // Appends without removing duplicates: stored "1,2" plus "2,3" is written as "1,2,2,3".
        // When nothing non-blank is stored, the new ids are written as given.
        if ( StringUtils.isNotBlank(wfDefStep.getApproverIds())) {
            sb.append(wfDefStep.getApproverIds());
            sb.append(",");
            sb.append(approver_ids);
            this.wfDefStepDao.addWorkflowStepsUser(sb.toString(),id);
        }else{
            this.wfDefStepDao.addWorkflowStepsUser(approver_ids,id);
        }
    }

    /**
     * @description 为审批节点删除用户
     * @parms
     */
    public void deleteWorkflowStepsUser(String userId,String stepId) {
        // Unlike the add path, the step id arrives as text and is passed as text to both the
        // lookup and the update.
        WfDefStep wfDefStep = this.baseDao.selectById(stepId);
        if ( StringUtils.isNotBlank(wfDefStep.getApproverIds())) {
            // Ids are compared as raw strings, so " 2" does not match "2". Every stored id listed
            // in userId is dropped, and the rest keep their order: stored "1,2,3" minus "2"
            // gives "1,3", and removing all gives "".
            String[] newAppRoverId = userId.split(",");
            String[] oldAppRoverId = wfDefStep.getApproverIds().split(",");
            String appRoverId = "";
            for (int i = 0; i < oldAppRoverId.length; i++) {
                int num = 0;
                for (int j = 0; j < newAppRoverId.length; j++) {
                    if (oldAppRoverId[i].equals(newAppRoverId[j])) {
                        num++;
                    }
                }
                if (num == 0) {
                    appRoverId += oldAppRoverId[i] + ",";
                }
                num = 0;
            }
            this.wfDefStepDao.deleteWorkflowStepsUser(StringUtils.removeEnd(appRoverId, ","),stepId);
        }else {
            // Removing from a step whose list is blank or null is rejected with RenException
            // instead of being treated as a no-op.
            throw new RenException("请添加数据后删除");
        }

    }

    /**
     * @description 新增流程步骤
     * @parms
     */
    @Override
    public void insert(WfDefStep wfDefStep) {
        // Delegates unchanged to the base insert; no extra validation or defaults are applied
        // here.
        super.insert(wfDefStep);
    }

    /**
     * @description 删除流程步骤
     * @parms
     */
    public void delete(Long[] ids) {
        // Issues one delete call per id in array order; an empty array deletes nothing.
        for (Long id : ids) {
            this.wfDefStepDao.delete(id);
        }
    }

    /**
     * @description 获取角色列表
     * @parms
     */
    public List<WfDefStep> getRoleByWorkflowSteps(Long stepsId) {
        return wfDefStepDao.getRoleByWorkflowSteps(stepsId);
    }

    /**
     * @description 获取全部角色列表
     * @parms
     */
    public List<WfDefStep> getRoleList(QueryFilter queryFilter) {
        return queryFilter.getPageList(wfDefStepDao.getRoleList(queryFilter.getQueryParams()));
    }

    /**
     * @description 为审批节点赠送角色
     * @parms
     */
    public void addWorkflowStepsRole(String approver_ids,Long id) {
        WfDefStep wfDefStep = this.baseDao.selectById(id);
        StringBuffer sb = new StringBuffer();
        // Same append rule as the user version, applied to the role id list: stored "4" plus "5"
        // becomes "4,5".
        if ( StringUtils.isNotBlank(wfDefStep.getApproverRoleIds())) {
            sb.append(wfDefStep.getApproverRoleIds());
            sb.append(",");
            sb.append(approver_ids);
            this.wfDefStepDao.addWorkflowStepsRole(sb.toString(),id);
        }else{
            this.wfDefStepDao.addWorkflowStepsRole(approver_ids,id);
        }
    }

    /**
     * @description 为审批节点删除角色
     * @parms
     */
    public void deleteWorkflowStepsRole(String roleId,String stepId) {
        WfDefStep wfDefStep = this.baseDao.selectById(stepId);
        if ( StringUtils.isNotBlank(wfDefStep.getApproverRoleIds())) {
            // Same filtering as the user removal: stored "4,5,6" minus "4,6" leaves "5", and ids
            // that are not stored are ignored.
            String[] newAppRoverId = roleId.split(",");
            String[] oldAppRoverId = wfDefStep.getApproverRoleIds().split(",");
            String appRoverId = "";
            for (int i = 0; i < oldAppRoverId.length; i++) {
                int num = 0;
                for (int j = 0; j < newAppRoverId.length; j++) {
                    if (oldAppRoverId[i].equals(newAppRoverId[j])) {
                        num++;
                    }
                }
                if (num == 0) {
                    appRoverId += oldAppRoverId[i] + ",";
                }
                num = 0;
            }
            this.wfDefStepDao.deleteWorkflowStepsRole(StringUtils.removeEnd(appRoverId, ","),stepId);
        } else {
            throw new RenException("请添加数据后删除");
        }
    }


    /**
     * @description 更新流程菜单
     * @parms
     */
    public void refreshFlowMenu() {
        // A non-empty menuId2 means the row carries an existing role-menu record id in id2, which
        // is reloaded and marked not deleted. Otherwise a new record is built from roleId and
        // menuId.
        List<FlowMenuDto> list =this.wfDefStepDao.selectFlowMenu();
        for (FlowMenuDto item : list) {
            String roleId = item.getRoleId();
            String menuId = item.getMenuId();
            String menuId2 = item.getMenuId2();
            Long id2 = item.getId2();
            if (!StringUtils.isEmpty(menuId2)) {
                SysRoleMenu sysRoleMenu = sysRoleMenuService.get(id2);
                sysRoleMenu.setDelete(false);
                sysRoleMenuService.update(sysRoleMenu);
            } else {
                SysRoleMenu sysRoleMenu = new SysRoleMenu();
                // Convert.toLong returns null for blank or non-numeric text instead of throwing,
                // so such rows are inserted with a null id.
                sysRoleMenu.setRoleId(Convert.toLong(roleId));
                sysRoleMenu.setMenuId(Convert.toLong(menuId));
                sysRoleMenu.setDelete(false);
                sysRoleMenuService.insert(sysRoleMenu);
            }
        }
        // Runs once, only after every row has been restored or inserted.
        this.wfDefStepDao.deleteRoleFlowMenu();

    }

    /**
     * @description 更新流程菜单
     * @parms
     */
    public void refreshFlowMenuOld() {
        // Differs from refreshFlowMenu in three ways: an existing record whose menuId is empty is
        // marked deleted, updates are issued only when the delete flag actually changes, and
        // deleteRoleFlowMenu is not called.
        List<FlowMenuDto> list =this.wfDefStepDao.selectFlowMenu();
        for (FlowMenuDto item : list) {
            String roleId = item.getRoleId();
            String menuId = item.getMenuId();
            String menuId2 = item.getMenuId2();
            Long id2 = item.getId2();
            if (!StringUtils.isEmpty(menuId2)) {//已分配
                SysRoleMenu sysRoleMenu = sysRoleMenuService.get(id2);
                // Example: menuId2 set with menuId empty marks the record deleted if it is not
                // already; both set restores a deleted record; a record already in the wanted
                // state is not written.
                if(StringUtils.isEmpty(menuId)){//告警
                    if(!sysRoleMenu.isDelete()){
                        sysRoleMenu.setDelete(true);
                        sysRoleMenuService.update(sysRoleMenu);
                    }
                }else{//还原
                    if(sysRoleMenu.isDelete()){
                        sysRoleMenu.setDelete(false);
                        sysRoleMenuService.update(sysRoleMenu);
                    }
                }
            } else {
                SysRoleMenu sysRoleMenu = new SysRoleMenu();
                sysRoleMenu.setRoleId(Convert.toLong(roleId));
                sysRoleMenu.setMenuId(Convert.toLong(menuId));
                sysRoleMenu.setDelete(false);
                sysRoleMenuService.insert(sysRoleMenu);
            }
        }
    }
}
