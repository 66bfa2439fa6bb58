package com.zt.modules.workflow.service;

import cn.hutool.core.convert.Convert;

import com.zt.common.entity.BaseEntity;
import com.zt.common.entity.BusiEntity;
import com.zt.common.entity.FlowInfo;
import com.zt.common.service.BaseService;
import com.zt.common.utils.UUIDUtil;
import com.zt.core.context.UserContext;
import com.zt.core.sys.model.SysUser;
import com.zt.modules.workflow.dao.WfRunTaskDao;
import com.zt.modules.workflow.dto.BizInfoDto;
import com.zt.modules.workflow.dto.QueryWfInfoDto;
import com.zt.modules.workflow.dto.TaskParamDto;
import com.zt.modules.workflow.model.WfRunInstance;
import com.zt.modules.workflow.model.WfRunTask;
import com.zt.modules.workflowconfig.dao.WfDefDao;
import com.zt.modules.workflowconfig.dao.WfDefStepDao;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;
import com.zt.modules.workflowconfig.service.WorkflowConfigService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流程
 */
@Service
public class WorkflowService extends BaseService<WfRunTaskDao, WfRunTask> {

    /**
     * Run tasks go through baseDao (WfRunTaskDao). Step and flow definitions come from the two
     * definition DAOs and WorkflowConfigService.
     */
    @Autowired
    private WfDefStepDao wfDefStepDao;

    @Autowired
    private WfDefDao wfDefDao;

    @Autowired
    private WorkflowConfigService workflowConfigService;

    @Autowired
    private WfRunInstanceService wfRunInstanceService;

    /**
     * Compared with each task's stepSite in recallFlow to decide whether a task can still be
     * recalled here.
     */
    @Value("${zt.oss.local-server}")
    private String localServer;

    /**
     * 查询流程的有关信息
     *
     * @param wfCode   流程编码
     * @param wfStepId 流程步骤ID（数据库中的自增ID）
     * @return 流程步骤配置信息
     */
    public QueryWfInfoDto queryWfStepInfo(String wfCode, String wfStepId) {
        QueryWfInfoDto dto = new QueryWfInfoDto();
        dto.setIsMyStep(0);
        dto.setIsFirstStep(0);
        dto.setIsFinallyStep(0);
        WfDefStep firstStep = queryWfDefFirstStep(wfCode);
        WfDefStep finallyStep = queryWfDefFinallyStep(wfCode);
        WfDefStep currentStep;
        // A null or unknown step ID falls back to the first step. The flow must define a first and
        // a last step, because both are dereferenced below.
        if (wfStepId == null) {
            currentStep = firstStep;
        } else {
            currentStep = wfDefStepDao.selectById(Convert.toLong(wfStepId));
        }
        if (currentStep == null) {
            currentStep = firstStep;
        }
        dto.setWfStepId(currentStep.getId());
        dto.setIsCounterSign(currentStep.getIsCounterSign());
        dto.setCanRefuse(currentStep.getCanRefuse());
        dto.setStepName(currentStep.getName());
        dto.setApproverIds(currentStep.getApproverIds());
        if (Objects.equals(firstStep.getId(), currentStep.getId())) {
            dto.setIsFirstStep(1);
        }
        if (Objects.equals(finallyStep.getId(), currentStep.getId())) {
            dto.setIsFinallyStep(1);
        }

        // Both sides are wrapped in commas so only a whole ID matches. For example, user 34
        // against approverIds "12,345" checks ",12,345," for ",34," and finds nothing.
        if (("," + currentStep.getApproverIds() + ",").contains("," + UserContext.getUserId().toString() + ",")) {
            dto.setIsMyStep(1);
        }
        return dto;
    }

    /**
     * 查询流程步骤信息
     *
     * @param wfIdCodes 流程编码
     * @param stepIdMarker 流程步骤编码
     * @return 流程步骤配置信息
     */
    public WfDefStep queryWfDefStep(String wfIdCodes, String stepIdMarker) {
        // When several steps match, only the first row the DAO returns is used.
        List<WfDefStep> list = wfDefStepDao.queryWfDefStep(wfIdCodes, stepIdMarker);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询流程的第一个步骤
     *
     * @param wfIdCode 流程编码
     * @return 流程步骤配置信息
     */
    public WfDefStep queryWfDefFirstStep(String wfIdCode) {
        List<WfDefStep> list = wfDefStepDao.queryWfDefFirstStep(wfIdCode);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询流程的最后一个步骤
     *
     * @param wfIdCode 流程编码
     * @return 流程步骤配置信息
     */
    public WfDefStep queryWfDefFinallyStep(String wfIdCode) {
        List<WfDefStep> list = wfDefStepDao.queryWfDefFinallyStep(wfIdCode);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询某个流程步骤的下一个步骤
     *
     * @param currentStep 当前配置步骤信息
     * @return 下一步骤配置信息
     */
    public WfDefStep queryWfDefNextStep(WfDefStep currentStep) {
        if (currentStep == null) {
            throw new RuntimeException("Null WfDefStep object.");
        }
        List<WfDefStep> list = wfDefStepDao.queryWfDefNextStep(currentStep);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询某个流程步骤的上一个步骤
     *
     * @param currentStep 当前配置步骤信息
     * @return 上一步骤配置信息
     */
    public WfDefStep queryWfDefPreStep(WfDefStep currentStep) {
        if (currentStep == null) {
            throw new RuntimeException("Null WfDefStep object.");
        }
        List<WfDefStep> list = wfDefStepDao.queryWfDefPreStep(currentStep);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 查询流程当前步骤
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @return 当前步骤配置信息
     */
    public WfDefStep queryCurrentTaskStep(String wfIdCode,Long bizId) {
        List<WfDefStep> list=baseDao.queryCurrentTaskStep(wfIdCode,bizId);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询流程当前步骤
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @return 当前步骤配置信息
     */
    public WfDefStep queryCurrentTaskStep100(String wfIdCode,Long bizId) {
        List<WfDefStep> list=baseDao.queryCurrentTaskStep100(wfIdCode,bizId);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * 判断流程是否已经执行完毕
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @return 是否执行完毕
     */
    public Boolean isFlowFinish(String wfIdCode,Long bizId) {
        Boolean result= true;
        //判断是否为多个流程编码
        String[] wfIdCodeArr=wfIdCode.split(",");
        for(String code:wfIdCodeArr){
            List<WfRunTask> list=baseDao.getFlowFinish(code,bizId);
            if(list.size()==0){
                result=false;
                break;
            }
        }
        return result;
    }

    /**
     * 设置后流程步骤为完成
     *
     * @param prevStepId 步骤ID
     * @param currentStepId 当前步骤ID
     * @param status 任务当前状态
     * @param bizId 业务Id
     * @param option 类型
     * @return 是否完成步骤
     */
    public Boolean setMyStepStatus(Long prevStepId,Long currentStepId,Integer status,Long bizId,Integer option) {
        Boolean result= false;
        //得到当前业务流程的节点信息
        WfDefStep prevStep=workflowConfigService.get(prevStepId);
        if(prevStep!=null){
            String taskGroup=prevStep.getTaskGroup();
            //设置分拨任务状态
            status=status==0?20:10;
            //保存当前任务状态
            baseDao.setTaskStatus(bizId,prevStepId,status,UserContext.getUserId(),UserContext.getUser().getRealName(),taskGroup,option);

            // A step whose stepType is not 0, submitted with no next step (0), only records its
            // own task status and returns false, so setFlowTask dispatches nothing.
            if(prevStep.getStepType()!=0 && currentStepId==0L){
                return false;
            }
            //驳回时更新状态，通过时在下一个流程里设置状态
            if(option==1) {
                baseDao.setTaskRefuse(bizId, currentStepId, 1);
            }

            //是否可以继续执行下一步操作
            if(status==10){
                result= true;
            }else {
                result = getFlowStepFinish(prevStep.getWfDefId().toString(), bizId, prevStep.getStepMarker());
            }
        }
        return result;
    }

    /**
     * 设置后流程步骤为完成
     *
     * @param bizId 业务Id
     * @param currentStepId  步骤ID
     * @param status  状态id
     */
    public void setTaskPartFinish(Long bizId,Long currentStepId,Integer status) {
        baseDao.setTaskPartFinish(bizId,currentStepId,status);
    }

    /**
     * 设置后流程步骤为完成
     *
     * @param bizId 业务Id
     * @param receiveId  接收人
     * @param status  状态id
     */
    public void setTaskPartFinish2(Long bizId,Long receiveId,Integer status) {
        baseDao.setTaskPartFinish2(bizId,receiveId,status);
    }

    /**
     * 设置后流程步骤为完成
     *
     * @param bizId 业务Id
     * @param receiveDeptId  接收部门
     * @param status  状态id
     */
    public void setTaskPartFinish3(Long bizId,Long receiveDeptId,Integer status) {
        baseDao.setTaskPartFinish3(bizId,receiveDeptId,status);
    }


    /**
     * 提交流程步骤，分拨下一步
     *
     * @param prevStepId 上一步骤ID
     * @param currentStepId 当前步骤ID
     * @param status 回退状态，1退回
     * @param bizId 业务Id
     * @param deptIds 下一步流程可以接收任务的部门ID，为空表示不限制
     * @param option 类型
     */
    public void setFlowTask(Long prevStepId,Long currentStepId,Integer status,Long bizId,String deptIds,Integer option) {
        Boolean result= true;
        //上一步骤无需判断是否完成
        if(prevStepId>0){
            //设置当前业务流程的节点状态可以进入下一个状态
            result=setMyStepStatus(prevStepId,currentStepId,status,bizId,option);
        }

        if(result) {
            //设置下一步流程记录
            setNextFlowTask(prevStepId,currentStepId,status, bizId, deptIds);
        }
    }

    /**
     * 根据流程步骤编码，判断步骤是否已存在并且没有被执行到后续步骤
     *
     * @param currentStepMarker  当前步骤编码
     * @param currentStepId   当前步骤ID
     * @param bizId 业务ID
     */
    public int isExistsStep(String currentStepMarker,Long currentStepId, Long bizId) {
        int num = baseDao.isExistsStep(currentStepMarker,currentStepId,bizId);
        System.out.println("num:" + num);
        return num;
    }

    /**
     *设置下一步操作人
     *
     * @param prevStepId 上一步骤ID
     * @param currentStepId 当前步骤ID
     * @param status 回退状态，1退回
     * @param bizId 业务Id
     * @param deptIds 下一步流程可以接收任务的部门ID，为空表示不限制
     */
    public void setNextFlowTask(Long prevStepId,Long currentStepId,Integer status,Long bizId,String deptIds) {
        // If the target step already has a running task for this bizId, nothing is dispatched.
        // This makes repeated calls for the same step, and the copy recursion at the end, stop
        // without adding duplicate tasks.
        int num = baseDao.isExistsRunningStep(null,currentStepId,bizId);
        if(num>0){
            return;
        }

        //获取配置信息
        WfDefStep currentStep=workflowConfigService.get(currentStepId);
        //得到业务流程的最后一步
        WfDefStep finallyStep= queryWfDefFinallyStep(currentStep.getWfDefId().toString());
        //得到业务流程
        WfDef wfDef = wfDefDao.queryWfDef(currentStep.getWfDefId(), null).get(0);
        //保存流程的实例信息，主要包含业务流程状态等信息
        Long instanceId = UUIDUtil.generateId();
        // An existing instance for this flow and bizId is reused, so tasks created after a refusal
        // or restart keep the same instanceId. Otherwise the ID generated above is used.
        WfRunInstance wfRunInstanceOld = wfRunInstanceService.getFlowInstance(wfDef.getCode(),bizId);
        Boolean isNewInstance = true;
        if(wfRunInstanceOld != null){
            isNewInstance = false;
            instanceId = wfRunInstanceOld.getId();
        }
        String sqlStr=wfDef.getBizSql();
        // bizSql must use the literal ${bizId} placeholder, which is replaced as text. Only the
        // first row returned is used as business info.
        sqlStr=sqlStr.replace("${bizId}",bizId.toString());
        //执行业务SQL获取业务信息
        List<BizInfoDto> bizInfoList=baseDao.getSqlResult(sqlStr);
        BizInfoDto bizInfoDto=null;
        if(bizInfoList.size()>0){
            bizInfoDto=bizInfoList.get(0);
        }
        //获取业务流程的上一个任务流程
        Long preTaskId=0L;
        // The flow's latest task, read before any insert, becomes prevId of every task created in
        // this call.
        WfRunTask task=getFlowStepStatus(wfDef.getCode(),bizId,currentStep.getStepMarker());
        if(task!=null){
            preTaskId=task.getId();
        }
        //已经分拨了，后续不再指派
        Map<Long, String> existsUsers = new HashMap<>();
        //用户任务信息
        TaskParamDto taskParamDto = new TaskParamDto();
        taskParamDto.setInstanceId(instanceId);
        taskParamDto.setPreTaskId(preTaskId);
        taskParamDto.setPrevStepId(prevStepId);
        taskParamDto.setBizId(bizId);
        taskParamDto.setStatus(status);
        taskParamDto.setStatus2(0);
        // One groupId covers all tasks written in this call. groupId2 is set separately for each
        // receiver below.
        taskParamDto.setGroupId(UUIDUtil.generateId());
        taskParamDto.setGroupId2(null);
        taskParamDto.setEventDate(new Date());
        taskParamDto.setWfDef(wfDef);
        taskParamDto.setCurrentStep(currentStep);
        taskParamDto.setBizInfoDto(bizInfoDto);

        // Every step before the last dispatches one task per receiver. The last step instead
        // writes a single task with status 100 and no receiver, which marks the flow as finished.
        if(finallyStep.getStepNo()>currentStep.getStepNo()) {
            //本单位限制，部门限制
            Integer isSelfDept=currentStep.getIsSelfDept();
            //isSelfDept为0表示不限制本单位部门
            if(isSelfDept>0 && bizInfoDto!=null){
                deptIds=bizInfoDto.getDeptIds();
            }if(isSelfDept==0){
                deptIds=null;
            }

            if(bizInfoList.size()>0) bizInfoList.get(0).getBizId();
            //分拨处理用户
            if("br".equals(currentStep.getTaskGroup())){
                //分拨人
                List<SysUser> listUser=baseDao.getAssignUser(wfDef.getCode(),currentStep.getStepMarker(),bizId);
                for(SysUser user:listUser){
                    if(existsUsers.containsKey(user.getId())){
                        continue;
                    }
                    existsUsers.put(user.getId(),"");
                    taskParamDto.setUser(user);
                    taskParamDto.setGroupId2(user.getId());
                    insertFlowTaskData(taskParamDto);
                }
            }else if(StringUtils.isNotBlank(currentStep.getTaskGroup()) && "pall,zrr,csr,shr,pzr".contains(currentStep.getTaskGroup())){
                String userList=null;
                if("zrr".equals(currentStep.getTaskGroup())){
                    userList=bizInfoDto.getZrr();
                }
                if("csr".equals(currentStep.getTaskGroup())){
                    userList=bizInfoDto.getCsr();
                }
                if("shr".equals(currentStep.getTaskGroup())){
                    userList=bizInfoDto.getShr();
                }
                if("pzr".equals(currentStep.getTaskGroup())){
                    userList=bizInfoDto.getPzr();
                }
                if("pall".equals(currentStep.getTaskGroup())){
                    userList=bizInfoDto.getPall();
                }

                if(userList!=null){
                    String[] userArr=userList.split(",");
                    // All users from one business field share one groupId2. The role branch uses
                    // the role ID instead, and the "br" branch uses the user ID.
                    Long groupId2=UUIDUtil.generateId();
                    for(String userStr:userArr){
                        Long userId=Convert.toLong(userStr);
                        SysUser user=baseDao.getUserById(userId);
                        existsUsers.put(userId,"");
                        taskParamDto.setUser(user);
                        taskParamDto.setGroupId2(groupId2);
                        insertFlowTaskData(taskParamDto);
                    }
                }
            }else if("sqr".equals(currentStep.getTaskGroup())) {
                //申请人
                SysUser user = baseDao.getUserById(bizInfoList.get(0).getApplyUserId());
                existsUsers.put(user.getId(), "");
                taskParamDto.setUser(user);
                taskParamDto.setGroupId2(user.getId());
                insertFlowTaskData(taskParamDto);
            }else{
                //下一步用户角色
                String roleIds = currentStep.getApproverRoleIds();
                // Role-based lookup is the default. A step with no roles is a configuration error
                // and stops the dispatch.
                if(StringUtils.isBlank(roleIds)){
                    throw new RuntimeException("没有设置下一步流程角色！");
                }
                String[] roleIdArr = roleIds.split(",");
                for(String roleId :roleIdArr){
                    if(StringUtils.isBlank(roleId)){
                        continue;
                    }
                    //根据所属单位部门和角色限制获取用户
                    List<SysUser> listUser = baseDao.getTaskUser(roleId, deptIds);
                    for(SysUser user:listUser){
                        if(existsUsers.containsKey(user.getId())){
                            continue;
                        }
                        existsUsers.put(user.getId(),"");
                        taskParamDto.setUser(user);
                        // groupId2 holds the role ID, so tasks reached through the same role share
                        // it.
                        taskParamDto.setGroupId2(Convert.toLong(roleId));
                        insertFlowTaskData(taskParamDto);
                    }
                }
            }

            // Throws when no receiver was found. Inside the @Transactional entry points, this
            // rolls back the status changes already written by setMyStepStatus.
            if(existsUsers.size()==0){
                throw new RuntimeException("没有符合("+wfDef.getName()+")流程的下一步("+currentStep.getName()+")执行人！");
            }

            // The updateSql of the step just left runs only after the next tasks are inserted.
            // ${bizId}, ${nickName} and ${userId} are replaced as text. In the name, each ' is
            // doubled to '' so it stays inside an SQL string literal.
            WfDefStep prevStep = workflowConfigService.get(prevStepId);
            if(prevStep != null){
                String updateSql = prevStep.getUpdateSql();
                if(org.apache.commons.lang3.StringUtils.isNotBlank(updateSql)){
                    updateSql = updateSql.replace("${bizId}", bizId.toString());
                    updateSql = updateSql.replace("${bizId}", bizId.toString());
                    updateSql = updateSql.replace("${nickName}", UserContext.getUser().getRealName().replace("'", "''"));
                    updateSql = updateSql.replace("${userId}", UserContext.getUser().getId().toString());
                    baseDao.exeSql(updateSql);
                }
            }

        }else{
            // The finishing task has no receiver and gets its finish time at once.
            taskParamDto.setUser(null);
            taskParamDto.setGroupId2(null);
            status=100;
            taskParamDto.setFinishTime(new Date());
            taskParamDto.setStatus(status);
            insertFlowTaskData(taskParamDto);

            // On the last step, the current step's updateSql runs first, then the previous step's,
            // with the same placeholders.
            String updateSql = currentStep.getUpdateSql();
            if(org.apache.commons.lang3.StringUtils.isNotBlank(updateSql)){
                updateSql = updateSql.replace("${bizId}", bizId.toString());
                updateSql = updateSql.replace("${bizId}", bizId.toString());
                updateSql = updateSql.replace("${nickName}", UserContext.getUser().getRealName().replace("'", "''"));
                updateSql = updateSql.replace("${userId}", UserContext.getUser().getId().toString());
                baseDao.exeSql(updateSql);
            }

            WfDefStep prevStep = workflowConfigService.get(prevStepId);
            if(prevStep != null){
                updateSql = prevStep.getUpdateSql();
                if(org.apache.commons.lang3.StringUtils.isNotBlank(updateSql)){
                    updateSql = updateSql.replace("${bizId}", bizId.toString());
                    updateSql = updateSql.replace("${bizId}", bizId.toString());
                    updateSql = updateSql.replace("${nickName}", UserContext.getUser().getRealName().replace("'", "''"));
                    updateSql = updateSql.replace("${userId}", UserContext.getUser().getId().toString());
                    baseDao.exeSql(updateSql);
                }
            }

            //设置下一步流程状态
            if(!StringUtils.isBlank(currentStep.getNextFlows())){

                //preFlows为依赖流程，依赖流程执行完成后再执行nextFlows
                boolean canNext=true;
                if(!StringUtils.isBlank(currentStep.getPreFlows())){
                    //查询流程是否已经执行完毕
                    if(!isFlowFinish(currentStep.getPreFlows(),bizId)){
                        canNext=false;
                    }
                }

                if(canNext){
                    String[] nextFlowArr=currentStep.getNextFlows().split(",");
                    for(String nextFlowCode:nextFlowArr){
                        startFlow(nextFlowCode, bizId);
                    }
                }
            }
        }

        // Only stepType 0 writes the instance record. On the last step, status is 100 here, so the
        // instance is saved as finished.
        if (currentStep.getStepType() == 0) {
            //保存任务信息
            WfRunInstance wfRunInstance = new WfRunInstance();
            wfRunInstance.setFlowId(wfDef.getId());
            wfRunInstance.setFlowCode(wfDef.getCode());
            wfRunInstance.setBizId(bizId);
            wfRunInstance.setRunStatus(1);
            wfRunInstance.setHasOut(0);
            wfRunInstance.setStepSite(currentStep.getStepSite());
            wfRunInstance.setStepId(currentStep.getId());

            wfRunInstance.setStepMarker(currentStep.getStepMarker());
            wfRunInstance.setStepName(currentStep.getName());
            wfRunInstance.setStatus(status);
            wfRunInstance.setPrevId(preTaskId);
            wfRunInstance.setPrevStepId(prevStepId);
            wfRunInstance.setSenderId(UserContext.getUser().getId());
            wfRunInstance.setSenderName(UserContext.getUser().getRealName());
            wfRunInstance.setSenderTime(taskParamDto.getEventDate());

            String param = bizInfoDto == null ? "" : bizInfoDto.getParam();
            // A non-empty param is appended in brackets. For example, "A1" gives " (A1)" after the
            // flow remark, and "" adds nothing.
            param = "".equals(param) ? "" : " (" + param + ")";
            wfRunInstance.setRemark(wfDef.getRemark() + param);
            wfRunInstance.setTitle(wfDef.getName());
            if(bizInfoList.size()>0) {
                wfRunInstance.setBizGroupId(taskParamDto.getBizInfoDto().getBizGroupId());
                wfRunInstance.setApplyUserId(taskParamDto.getBizInfoDto().getApplyUserId());
                wfRunInstance.setApplyUser(taskParamDto.getBizInfoDto().getApplyUser());
                wfRunInstance.setApplyTime(taskParamDto.getBizInfoDto().getApplyTime());
                wfRunInstance.setTopic(taskParamDto.getBizInfoDto().getTopic());
            }
            if(isNewInstance){
                wfRunInstance.setId(instanceId);
                wfRunInstanceService.insert(wfRunInstance);
            }else{
                wfRunInstance.setId(wfRunInstanceOld.getId());
                wfRunInstanceService.update(wfRunInstance);
            }
        }

        // Copy handling for the step just left: each marker in prevStep.copyTo gets its own task
        // through a recursive call with status 0 and no department limit. The recursive call loads
        // the same prevStep and reaches this block again. It ends because the running-task check at
        // the top returns once the copy target already has a running task, or because the copy
        // step's stepType is not 0.
        WfDefStep prevStep = workflowConfigService.get(prevStepId);
        //抄送处理，copyTo为null时不抄送
        if (prevStep != null && currentStep.getStepType() == 0 && prevStep.getCopyTo() != null) {
            String[] copyStepArr=prevStep.getCopyTo().split(",");
            for(String stepMarker:copyStepArr) {
                WfDefStep wfDefStep = queryWfDefStep(null, stepMarker);
                if (wfDefStep != null) {
                    // Copy tasks use the same bizId and no department limit.
                    setNextFlowTask(prevStep.getId(), wfDefStep.getId(), 0, bizId, null);
                }
            }
        }
    }

    /**
     * 保存任务流程
     *
     * @param taskParamDto 任务参数
     */
    public void insertFlowTaskData(TaskParamDto taskParamDto) {
        WfRunTask wfRunTask = new WfRunTask();

        wfRunTask.setInstanceId(taskParamDto.getInstanceId());
        wfRunTask.setPrevId(taskParamDto.getPreTaskId());
        wfRunTask.setPrevStepId(taskParamDto.getPrevStepId());
        wfRunTask.setFlowCode(taskParamDto.getWfDef().getCode());
        wfRunTask.setFlowId(taskParamDto.getCurrentStep().getWfDefId());
        wfRunTask.setStepId(taskParamDto.getCurrentStep().getId());
        wfRunTask.setStepName(taskParamDto.getCurrentStep().getName());
        wfRunTask.setStepMarker(taskParamDto.getCurrentStep().getStepMarker());
        wfRunTask.setHasOut(0);
        wfRunTask.setStepSite(taskParamDto.getCurrentStep().getStepSite());
        wfRunTask.setBizId(taskParamDto.getBizId());
        wfRunTask.setGroupId(taskParamDto.getGroupId());
        wfRunTask.setGroupId2(taskParamDto.getGroupId2());
        wfRunTask.setSenderId(UserContext.getUser().getId());
        wfRunTask.setSenderName(UserContext.getUser().getRealName());
        wfRunTask.setSenderTime(taskParamDto.getEventDate());

        //一个角色对应多个人，或一个部门对应多个角色对应多个人
        if (taskParamDto.getUser() != null) {
            wfRunTask.setReceiveId(taskParamDto.getUser().getId());
            wfRunTask.setReceiveName(taskParamDto.getUser().getRealName());
        }

        wfRunTask.setReceiveTime(taskParamDto.getEventDate());
        wfRunTask.setOpenTime(null);
        wfRunTask.setFinishTime(null);
        wfRunTask.setFinishTime2(null);
        wfRunTask.setStatus(taskParamDto.getStatus());

        //保存业务信息
        String param="";
        if(taskParamDto.getBizInfoDto() != null) {
            param=taskParamDto.getBizInfoDto().getParam();

            wfRunTask.setBizGroupId(taskParamDto.getBizInfoDto().getBizGroupId());
            wfRunTask.setApplyUserId(taskParamDto.getBizInfoDto().getApplyUserId());
            wfRunTask.setApplyUser(taskParamDto.getBizInfoDto().getApplyUser());
            wfRunTask.setApplyTime(taskParamDto.getBizInfoDto().getApplyTime());
            wfRunTask.setTopic(taskParamDto.getBizInfoDto().getTopic());
        }

        // The step title, when set, takes the place of the flow name as the task title.
        if(StringUtils.isBlank(taskParamDto.getCurrentStep().getStepTitle())){
            wfRunTask.setTitle(taskParamDto.getWfDef().getName());
        }else{
            wfRunTask.setTitle(taskParamDto.getCurrentStep().getStepTitle());
        }

        param = "".equals(param) ? "" : " (" + param + ")";
        wfRunTask.setRemark(taskParamDto.getWfDef().getRemark() + param);
        //写入数据库
        baseDao.insert(wfRunTask);
    }

    /**
     * 保存任务流程
     *
     * @param  wfRunTask 数据库实体对象
     * @return 是否完成
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean writeFlowTask(WfRunTask wfRunTask) {
        Date eventDate=new Date();
        Long groupId= UUIDUtil.generateId();
        wfRunTask.setSenderId(UserContext.getUser().getId());
        wfRunTask.setSenderName(UserContext.getUser().getRealName());
        wfRunTask.setSenderTime(eventDate);
        wfRunTask.setGroupId(groupId);
        // A task written directly is its own group, so groupId and groupId2 share one new ID.
        wfRunTask.setGroupId2(groupId);
        wfRunTask.setReceiveTime(eventDate);
        wfRunTask.setOpenTime(null);
        wfRunTask.setFinishTime(null);
        wfRunTask.setFinishTime2(null);

        //保存业务信息
        wfRunTask.setApplyUserId(UserContext.getUser().getId());
        wfRunTask.setApplyUser(UserContext.getUser().getRealName());
        wfRunTask.setApplyTime(eventDate);

        //写入数据库
        baseDao.insert(wfRunTask);
        return true;
    }

    /**
     * 启动流程
     *
     * @param wfCode 流程编码
     * @param bizId 业务Id
     * @return 是否完成
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean startFlow(String wfCode,Long bizId) {
        // Any existing task for this code and bizId makes this return false, so a second call
        // never starts the flow twice.
        if(hasExistFlow(wfCode,bizId)){
            return false;
        }
        //得到第一步流程
        WfDefStep firstStep = queryWfDefFirstStep(wfCode);
        if (firstStep == null) {
            throw new RuntimeException("没有定义流程" + wfCode);
        }
        //设置第一流程
        setFlowTask(0L,firstStep.getId(),0,bizId,null,0);

        return true;
    }

    /**
     * 创建流程实例
     *
     * @param wfCode 流程编码
     * @param bizId 业务Id
     */
    public void createFlowInstance(String wfCode,Long bizId) {

        WfDef wfDef = wfDefDao.queryWfDef(null, wfCode).get(0);
        //保存任务信息
        WfRunInstance wfRunInstance = new WfRunInstance();
        wfRunInstance.setFlowId(wfDef.getId());
        wfRunInstance.setFlowCode(wfDef.getCode());
        wfRunInstance.setBizId(bizId);
        wfRunInstanceService.insert(wfRunInstance);
    }


    /**
     * 删除任务流程
     *
     * @param wfIdCodes 流程编码
     * @param bizId 业务Id
     */
    public void deleteFlowTask(String wfIdCodes,Long bizId) {
        baseDao.deleteFlowTask(wfIdCodes,bizId);
    }

    /**
     * 办理通过
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void approvePass(String wfIdCode, Long bizId, String stepIdMark) {
        //查询流程当前步骤
        WfDefStep taskDbStep = queryCurrentTaskStep(wfIdCode, bizId);
        if (taskDbStep == null) {
            throw new RuntimeException("没有当前任务");
        }

        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该步骤");
        }

        WfDefStep endStep = queryWfDefFinallyStep(wfIdCode);
        if (currentStep.getStepNo() == endStep.getStepNo()) {
            throw new RuntimeException("已经完成了，不能继续提交");
        }
        // The step the caller acted on must still be the flow's current step. Otherwise someone
        // else has already moved it on.
        if (taskDbStep.getStepNo() != currentStep.getStepNo()) {
            throw new RuntimeException("其他用户已经提交");
        }

        //查询下一步骤
        Long nextStepId=0L;
        // For a stepType other than 0, nextStepId stays 0. setMyStepStatus then records the pass
        // but returns false, so no next task is created.
        if(currentStep.getStepType()==0){
            WfDefStep nextStep = queryWfDefNextStep(currentStep);
            nextStepId=nextStep.getId();
        }

        //自动判断下一个任务
        setFlowTask(currentStep.getId(),nextStepId,0,bizId,null,2);
    }

    /**
     * 办理通过
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void approvePass2(String wfIdCode, Long bizId, String stepIdMark, String nextStepIdMark) {
        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该当前步骤");
        }

        //查询下一步骤
        Long nextStepId=0L;
        if(currentStep.getStepType()==0){
            WfDefStep nextStep = queryWfDefStep(wfIdCode, nextStepIdMark);
            if (nextStep == null) {
                throw new RuntimeException("该流程没有指定下一步步骤");
            }
            nextStepId=nextStep.getId();
        }
        WfDefStep endStep = queryWfDefFinallyStep(wfIdCode);
        if (currentStep.getStepNo() == endStep.getStepNo()) {
            throw new RuntimeException("已经完成了，不能继续提交");
        }
        //自动判断下一个任务
        setFlowTask(currentStep.getId(),nextStepId,0,bizId,null,2);
    }

    /**
     * 直接设置下一步任务（不更新当前步骤状态）
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void approveDirectPass(String wfIdCode, Long bizId, String stepIdMark, String nextStepIdMark) {
        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该当前步骤");
        }

        //查询下一步骤
        Long nextStepId=0L;
        if(currentStep.getStepType()==0){
            WfDefStep nextStep = queryWfDefStep(wfIdCode, nextStepIdMark);
            if (nextStep == null) {
                throw new RuntimeException("该流程没有指定下一步步骤");
            }
            nextStepId=nextStep.getId();
        }
        WfDefStep endStep = queryWfDefFinallyStep(wfIdCode);
        if (currentStep.getStepNo() == endStep.getStepNo()) {
            throw new RuntimeException("已经完成了，不能继续提交");
        }
        //自动判断下一个任务
        setNextFlowTask(currentStep.getId(),nextStepId,0,bizId,null);
    }

    /**
     * 拒绝办理
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void approveRefuse(String wfIdCode, Long bizId, String stepIdMark) {
        //查询流程当前步骤
        WfDefStep taskDbStep = queryCurrentTaskStep(wfIdCode, bizId);
        if (taskDbStep == null) {
            throw new RuntimeException("没有当前任务");
        }

        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该步骤");
        }

        WfDefStep firstStep = queryWfDefFirstStep(wfIdCode);
        if (currentStep.getStepNo() == firstStep.getStepNo()) {
            throw new RuntimeException("已经第一步了，不能驳回");
        }
        if (taskDbStep.getStepNo() != currentStep.getStepNo()) {
            throw new RuntimeException("其他用户已经提交");
        }
        WfDefStep preStep = queryWfDefPreStep(currentStep);

        //自动判断下一个任务
        setFlowTask(currentStep.getId(),preStep.getId(),1,bizId,null,1);
    }

    /**
     * 拒绝办理
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void approveRefuse2(String wfIdCode, Long bizId, String stepIdMark, String prevStepIdMark) {
        //查询流程当前步骤
        WfDefStep taskDbStep = queryCurrentTaskStep100(wfIdCode, bizId);
        if (taskDbStep == null) {
            throw new RuntimeException("没有当前任务");
        }

        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该当前步骤");
        }

        WfDefStep firstStep = queryWfDefFirstStep(wfIdCode);
        if (currentStep.getStepNo() == firstStep.getStepNo()) {
            throw new RuntimeException("已经第一步了，不能驳回");
        }

        //查询要驳回的上一步骤
        WfDefStep preStep = queryWfDefStep(wfIdCode, prevStepIdMark);
        if (preStep == null) {
            throw new RuntimeException("该流程没有指定前一步步骤");
        }

        //自动判断上一个任务
        setFlowTask(currentStep.getId(),preStep.getId(),1,bizId,null,1);
    }

    /**
     * 重新开始流程
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 流程步骤编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void reStartFlow(String wfIdCode, Long bizId, String stepIdMark, String prevStepIdMark) {
        //查询流程当前步骤
        WfDefStep taskDbStep = queryCurrentTaskStep100(wfIdCode, bizId);
        if (taskDbStep == null) {
            throw new RuntimeException("没有当前任务");
        }

        //验证当前步骤
        WfDefStep currentStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (currentStep == null) {
            throw new RuntimeException("该流程没有该当前步骤");
        }

        WfDefStep firstStep = queryWfDefFirstStep(wfIdCode);
        if (currentStep.getStepNo() == firstStep.getStepNo()) {
            throw new RuntimeException("已经第一步了，不能驳回");
        }

        //查询要驳回的上一步骤
        WfDefStep preStep = queryWfDefStep(wfIdCode, prevStepIdMark);
        if (preStep == null) {
            throw new RuntimeException("该流程没有指定前一步步骤");
        }

        //重置流程状态
        baseDao.setReStartStatus(wfIdCode,bizId);

        //自动判断上一个任务
        setFlowTask(currentStep.getId(),preStep.getId(),0,bizId,null,1);
    }

    /**
     * 获取流程状态
     *
     * @param wfIdCodes 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public Map<String,WfRunTask> getSingleFlowStatus(String wfIdCodes,Long bizId) {
        // Starts at 100 so the first row keeps its own status whenever it is 100 or less.
        int lastStepStatus=100;
        Map<String,WfRunTask> result = new HashMap<>();

        //计划跟踪特殊处理
        if("yearPlanFlow".equals(wfIdCodes)){
            WfRunTask  item_zl=new WfRunTask();
            WfRunTask  item_cz=new WfRunTask();

            //根据当前用户的zlbm角色数判断当前流程状态
            int count = baseDao.getRoleCount(UserContext.getUser().getId(),"zlbm");
            // More than one zlbm role puts the zl item in progress (1) and cz at 0. Otherwise zl
            // shows 20 and cz shows 1.
            if(count>1){
                item_zl.setStatus(1);
                item_cz.setStatus(0);
            }else {
                item_zl.setStatus(20);
                item_cz.setStatus(1);
            }
            result.put("yearPlanFlow_zl",item_zl);
            result.put("yearPlanFlow_cz",item_cz);
        }else if("yearPlanFlow2".equals(wfIdCodes)){
            WfRunTask  item_zl=new WfRunTask();
            WfRunTask  item_cz=new WfRunTask();
            //根据计划状态设置各步骤状态
            int status=baseDao.getPlanStatus(bizId);
            // Plan status 10 shows both items as 20. Plan status 5 shows zl 20 and cz 1. Any other
            // status shows zl 1 and cz 0.
            if(status==10){
                item_zl.setStatus(20);
                item_cz.setStatus(20);
            }else if(status==5){
                item_zl.setStatus(20);
                item_cz.setStatus(1);
            }else{
                item_zl.setStatus(1);
                item_cz.setStatus(0);
            }
            result.put("yearPlanFlow_zl",item_zl);
            result.put("yearPlanFlow_cz",item_cz);
        }else{
            // Rows must arrive in step order for the check against the previous status to make
            // sense.
            List<WfRunTask> list=baseDao.getSingleFlowStatus(wfIdCodes,bizId);
            for(WfRunTask item :list){
                //如果上一步流程没有完成不能显示当前步骤的进行
                lastStepStatus=checkStaus(lastStepStatus,item.getStatus(),item);
                item.setStatus(lastStepStatus);
                result.put(item.getStepMarker(), item);
            }
        }

        return result;
    }

    /**
     * A step may show its status only if that status is not above the previous step's; otherwise 0
     * is shown. For example, previous 20 and current 100 gives 0. The step marker "jzjys_sc" is
     * exempt.
     */
    public int checkStaus(int lastStepStatus,int currentStepStatus,WfRunTask item){
        //如果上一步流程没有完成不能显示当前步骤的进行
        if(currentStepStatus>lastStepStatus && !"jzjys_sc".equals(item.getStepMarker())){
            return 0;
        }else{
            return currentStepStatus;
        }
    }

    /**
     * 获取流程状态
     *
     * @param wfIdCodes 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public Map<String,WfRunTask> getFlowStatus(String wfIdCodes,Long bizId) {
        //如果上一步流程没有完成不能显示当前步骤的进行
        int lastStepStatus=0;
        String lastflowCode="";
        Map<String,WfRunTask> result = new HashMap<>();
        List<WfRunTask> list=baseDao.getFlowStatus(wfIdCodes,bizId);
        for(WfRunTask item :list){
            // Rows are chained only while the flow code stays the same, so the list has to come
            // back grouped by flow code. The first row of each flow keeps its own status.
            if(lastflowCode.equals(item.getFlowCode())){
                lastStepStatus=checkStaus(lastStepStatus,item.getStatus(),item);
                item.setStatus(lastStepStatus);
                result.put(item.getStepMarker(), item);
            }else{
                lastflowCode = item.getFlowCode();
                lastStepStatus = item.getStatus();
                result.put(item.getStepMarker(), item);
            }
        }

        List<WfRunTask> list2=baseDao.getFlowStatus2(wfIdCodes,bizId);
        for(WfRunTask item :list2){
            // lastflowCode and lastStepStatus carry over from the first list. If list2 begins with
            // the flow code that list ended with, the chain continues across both lists.
            if(lastflowCode.equals(item.getFlowCode())){
                lastStepStatus=checkStaus(lastStepStatus,item.getStatus(),item);
                item.setStatus(lastStepStatus);
                result.put(item.getStepMarker(), item);
            }else{
                lastflowCode = item.getFlowCode();
                lastStepStatus = item.getStatus();
                result.put(item.getStepMarker(), item);
            }
        }

        return result;
    }

    /**
     * 获取流程状态
     *
     * @param wfIdCodes 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public Map<String,WfRunTask> getFlowStatus2(String wfIdCodes,Long bizId) {
        Map<String,WfRunTask> result = new HashMap<>();
        List<WfRunTask> list=baseDao.getFlowStatus3(wfIdCodes,bizId);
        for(WfRunTask item :list){
            // Keyed by flow code, so a later row for the same flow replaces an earlier one.
            result.put(item.getFlowCode(), item);
        }
        return result;
    }

    /**
     * 获取计划流程状态（当前返回空结果）
     *
     * @param bizId bizid
     * @return Map
     */
    public Map<String,Integer> getPlanFlowStatus(Long bizId) {
        Map<String,Integer> result = new HashMap<>();
        return result;
    }

    /**
     * 获取计划流程状态（当前返回空结果）
     *
     * @param bizId bizid
     * @return Map
     */
    public Map<String,WfRunTask> getPlanFlowStatus2(Long bizId) {
        Map<String,WfRunTask> result = new HashMap<>();
        return result;
    }

    /**
     * 获取流程状态
     *
     * @param wfIdCode 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public Map<String,WfRunTask> getPhaseFlowStatus(String wfIdCode,Long bizId) {
        Map<String,WfRunTask> result = new HashMap<>();
        List<WfRunTask> list=baseDao.getPhaseFlowStatus(wfIdCode,bizId);
        for(WfRunTask item :list){
            result.put(item.getFlowCode(), item);
        }

        return result;
    }

    /**
     * 判断一个流程步骤是否已经完成(取反)
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务ID
     * @param stepIdMark 步骤编码
     */
    public Boolean getFlowStepFinish(String wfIdCode,Long bizId,String stepIdMark) {
        // Inverted: returns true when the count is 0, and setMyStepStatus reads true as "the step
        // may move on".
        Integer finishNum=baseDao.getFlowStepFinish(wfIdCode,bizId,stepIdMark);
        if(finishNum>0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 判断一个流程步骤是否已经完成
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务ID
     * @param stepIdMark 步骤编码
     */
    public Boolean getFlowStepFinish2(String wfIdCode,Long bizId,String stepIdMark) {
        Integer finishNum=baseDao.getFlowStepFinish2(wfIdCode,bizId,stepIdMark);
        if(finishNum>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断自己环节是否完成
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务ID
     * @param stepIdMark 步骤编码
     * @return boolean 是否完成
     */
    public Boolean isMyStepFinish(String wfIdCode,Long bizId,String stepIdMark) {
        Integer finishNum=baseDao.isMyStepFinish(wfIdCode,bizId,stepIdMark,UserContext.getUser().getId());
        if(finishNum>0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取流程某个步骤是否完成
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepIdMark 步骤编码
     * @return 任务对象
     */
    public WfRunTask getFlowStepStatus(String wfIdCode,Long bizId,String stepIdMark) {
        WfRunTask result=null;
        WfDefStep requestStep = queryWfDefStep(wfIdCode, stepIdMark);
        if (requestStep != null) {
            //验证当前步骤
            List<WfRunTask> list = baseDao.getFlowStepStatus(wfIdCode, bizId);
            if (list.size() > 0) {
                result = list.get(0);
                // myStatus: 0 none of the cases below, 1 the requested step is my open task, 5 the
                // flow is already past it, 2 it is the current step but not mine.
                result.setMyStatus(0);
                WfDefStep currentStep = queryWfDefStep(wfIdCode, list.get(0).getStepMarker());
                //判断当前执行人
                Integer myStep = baseDao.isMyStep(wfIdCode, bizId, requestStep.getStepMarker(), UserContext.getUser().getId());
                if (myStep > 0) {
                    //如果是我的还没有执行
                    result.setMyStatus(1);
                } else if(currentStep.getStepNo()>requestStep.getStepNo()){
                    //已经执行完过该步骤
                    result.setMyStatus(5);
                }else if(currentStep.getStepNo()==requestStep.getStepNo()){
                    //正在执行该步骤 ，不是我的代办
                    result.setMyStatus(2);
                }
            }
        }
        return result;
    }

    /**
     * 获取流程当前任务状态
     *
     * @param wfIdCode   流程编码
     * @param bizId      业务ID
     * @param stepIdMark 步骤编码
     * @return 任务对象
     */
    public WfRunTask getFlowStepStatus2(String wfIdCode, Long bizId, String stepIdMark) {
        //验证当前步骤
        List<WfRunTask> list = baseDao.getFlowStepStatus(wfIdCode, bizId);
        WfRunTask result = null;
        if (list.size() > 0) {
            result = list.get(0);
            result.setMyStatus(0);
            // Only status 0 or 1 counts as open. For any other status, myStatus stays 0.
            if (result.getStatus() == 0 || result.getStatus() == 1) {
                //判断当前执行人
                Integer myStep = baseDao.isMyStep(wfIdCode, bizId, result.getStepMarker(), UserContext.getUser().getId());
                if (myStep > 0) {
                    //如果是我的还没有执行
                    result.setMyStatus(1);
                } else {
                    result.setMyStatus(2);
                }
            }
        }
        return result;
    }

    /**
     * 获取流程步骤统计结果
     *
     * @param wfIdCode 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public List<Map<String,Object>> getStepCount(String wfIdCode,Long bizId) {
        List<WfRunTask> list=baseDao.getStepCount(wfIdCode,bizId);
        List<Map<String,Object>> result =new ArrayList<>();
        // The result is always a single row. "name" holds the label, and each step marker maps to
        // the status column of its row.
        Map<String,Object> map = new HashMap<>();
        map.put("name","数量");
        for(WfRunTask item :list){
            map.put(item.getStepMarker(), item.getStatus());
        }
        result.add(map);
        return result;
    }

    /**
     * 判断是否存在流程
     *
     * @param wfIdCode 流程编码
     * @param bizId bizid
     * @return boolean
     */
    public Boolean hasExistFlow(String wfIdCode,Long bizId) {
        //判断是否存在流程,如果存在了就不能重复增加流程
        Integer num=baseDao.getBizTaskCount(wfIdCode,bizId);
        // Counts tasks of this flow code and bizId; one is enough to block a restart.
        return num>0;
    }

    /**
     * 流程撤回
     *
     * @param wfIdCode 流程编码
     * @param bizId 业务Id
     * @param stepMarker 步骤编码
     * @param taskId 撤回任务id
     * @param taskPrevId  撤回任务前一流程ID
     */
    public String recallFlow(String wfIdCode,Long bizId,String stepMarker,Long taskId, Long taskPrevId) {
        WfRunTask task=getFlowStepStatus(wfIdCode,bizId,stepMarker);
        // Only status 0 or 1 counts as still open for recall.
        if(task!=null && (task.getStatus()==0 || task.getStatus()==1)){
            // Recall is allowed when the task's site is this server, when this server is "yjs", or
            // when the task was never exported (hasOut 0).
            if(localServer.equals(task.getStepSite()) || localServer.equals("yjs") || task.getHasOut()==0) {
                //重置任务完成时间，重置任务状态
                baseDao.setTaskRecall(taskId,wfIdCode);
                //执行步骤配置的撤回sql
                WfRunTask recalledTask = baseDao.selectById(taskId);
                if(recalledTask!=null) {
                    Long stepId=recalledTask.getStepId();
                    WfDefStep wfDefStep = workflowConfigService.get(stepId);
                    refuseExecSql(wfDefStep,bizId);
                }
                return "OK";
            }else{
                return "已经导出到其他服务器执行，不能撤回了";
            }
        }else{
            return "任务已经执行完毕，不能撤回了";
        }
    }

    /**
     * 流程退回时执行的操作
     *
     * @param wfDefStep 流程步骤实体对象
     * @param bizId 业务Id
     */
    public void refuseExecSql(WfDefStep wfDefStep, Long bizId) {
        if(wfDefStep!=null) {
           // Only ${bizId} is replaced in the recall SQL.
           String sqlStr = wfDefStep.getRecallSql();
           if (StringUtils.isNotEmpty(sqlStr)) {
               sqlStr = sqlStr.replace("${bizId}", bizId.toString());
               baseDao.exeSql(sqlStr);
           }
        }
    }

    /**
     * 得到所有流程步骤
     *
     * @return 所有流程步骤
     */
    public Map<String,Map<String,String>> getAllSteps() {
        // Every key shares this one map instance, so writing to it through one step changes the
        // entry for every step.
        Map<String,String> bean=new HashMap<>();
        bean.put("status","");
        bean.put("receiveName","");
        Map<String, Map<String,String>> result = new HashMap<>();
        List<String> list=wfDefStepDao.getAllSteps();
        for(String item : list){
            result.put(item,bean);
        }
        return result;
    }

    /**
     * 获取联络信息
     *
     * @return 任务对象
     */
    public List<WfRunTask> getConnectInformation(String oldShipTeam) {
        return baseDao.getConnectInformation(oldShipTeam);
    }

    /**
     * 更新联络信息
     */
    public void updateConnect(String oldShipTeam) {
        baseDao.updateConnect(oldShipTeam);
    }

    /**
     * 获取流程跟踪
     *
     * @param flowCode 流程编码
     * @param bizId bizid
     * @return 任务对象
     */
    public List<WfRunTask> getFlowTrack(String flowCode,Long bizId) {
        return baseDao.getFlowTrack(flowCode,bizId);
    }

    /**
     * 获取流程步骤名称
     *
     * @param wfIdCodes 流程编码
     * @param bizId bizid
     * @return 步骤名称
     */
    public String getFlowStepName(String wfIdCodes,Long bizId) {
        return baseDao.getFlowStepName(wfIdCodes,bizId);
    }

    /**
     * 删除流程步骤任务
     *
     * @param wfIdCode 流程编码
     * @param stepIdMark 步骤编码
     * @param bizId bizId
     */
    public void deleteFlowStep(String wfIdCode,String stepIdMark,Long bizId) {
        baseDao.deleteFlowStep(wfIdCode,stepIdMark,bizId);
    }

    /**
     * 获取流程数据
     *
     * @param dataList 业务数据列表
     * @param flowCode  流程编码
     */
    public void getRunFlow(List<? extends BusiEntity> dataList,String flowCode) {
        List<Long> ids=dataList.stream().map(f->f.getId()).collect(Collectors.toList());
        Map<String, Object> params = new HashMap<>();
        params.put("bizIds",ids);
        params.put("flowCode",flowCode);
        List<FlowInfo> list=baseDao.getRunFlow(params);
        // Every element gets a FlowInfo: the first row whose bizId equals its ID, or an empty
        // FlowInfo when none matches, so callers never see null here.
        for(BaseEntity item : dataList) {
            List<FlowInfo> itemFlows=list.stream().filter(item2->item2.getBizId().equals(item.getId())).collect(Collectors.toList());
            if(itemFlows.size()>0){
                item.setFlowInfo(itemFlows.get(0));
            }else{
                item.setFlowInfo(new FlowInfo());
            }
        }
    }

}
