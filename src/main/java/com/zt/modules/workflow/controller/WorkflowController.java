/*
 * Exposes workflow actions and status queries over HTTP GET under the wf path. Every handler
 * delegates to WorkflowService except getFlowInstance, which reads from WfRunInstanceService.
 * Approve, refuse, start, restart, delete and partial-finish endpoints mark their inputs with
 * @RequestParam, which Spring treats as required, and most answer with a fixed message in
 * Result.ok. Query endpoints bind plain parameters by name, which Spring treats as optional, so
 * absent values reach the service as null. No handler adds logic of its own; results are wrapped
 * in Result except for hasExistFlow, which returns a bare Boolean.
 */
package com.zt.modules.workflow.controller;

import com.zt.common.servlet.Result;
import com.zt.modules.workflow.model.WfRunInstance;
import com.zt.modules.workflow.model.WfRunTask;
import com.zt.modules.workflow.service.WfRunInstanceService;
import com.zt.modules.workflow.service.WorkflowService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("wf")
@Api(value = "工作流", tags = {"工作流"})
public class WorkflowController {

    @Autowired
    private WorkflowService workflowService;
    @Autowired
    private WfRunInstanceService wfRunInstanceService;

    // Approves the step named by stepIdMark on the flow identified by wfIdCode and bizId. All
    // three parameters are required, and Spring rejects a request missing any of them before the
    // service runs.
    @GetMapping("/approvePass")
    @ApiOperation("审批通过")
    public Result<String> approvePass(@RequestParam("wfIdCode") String wfIdCode,
                                      @RequestParam("bizId") Long bizId,
                                      @RequestParam("stepIdMark") String stepIdMark) {
        workflowService.approvePass(wfIdCode, bizId, stepIdMark);
        return Result.ok("审批完成");
    }

    // Same as approvePass plus a required nextStepIdMark, handed to approvePass2 unchanged.
    @GetMapping("/approvePass2")
    @ApiOperation("审批通过")
    public Result<String> approvePass2(@RequestParam("wfIdCode") String wfIdCode,
                                       @RequestParam("bizId") Long bizId,
                                       @RequestParam("stepIdMark") String stepIdMark,
                                       @RequestParam("nextStepIdMark") String nextStepIdMark) {
        workflowService.approvePass2(wfIdCode, bizId, stepIdMark,nextStepIdMark);
        return Result.ok("审批完成");
    }

    // Refuses the given step. The reply text is the same as for approval, so callers learn the
    // outcome from the call succeeding, not from the message.
    @GetMapping("/approveRefuse")
    @ApiOperation("审批驳回")
    public Result<String> approveRefuse(@RequestParam("wfIdCode") String wfIdCode,
                                        @RequestParam("bizId") Long bizId,
                                        @RequestParam("stepIdMark") String stepIdMark) {
        workflowService.approveRefuse(wfIdCode, bizId, stepIdMark);
        return Result.ok("审批完成");
    }

    // Refusal variant that carries a required prevStepIdMark alongside the current step.
    @GetMapping("/approveRefuse2")
    @ApiOperation("审批驳回")
    public Result<String> approveRefuse2(@RequestParam("wfIdCode") String wfIdCode,
                                        @RequestParam("bizId") Long bizId,
                                        @RequestParam("stepIdMark") String stepIdMark,
                                        @RequestParam("prevStepIdMark") String prevStepIdMark) {
        workflowService.approveRefuse2(wfIdCode, bizId, stepIdMark,prevStepIdMark);
        return Result.ok("审批完成");
    }

    // Takes the same four parameters as approveRefuse2 and forwards them to reStartFlow; the reply
    // reuses the approval message.
    @GetMapping("/reStartFlow")
    @ApiOperation("重新启动流程")
    public Result<String> reStartFlow(@RequestParam("wfIdCode") String wfIdCode,
                                        @RequestParam("bizId") Long bizId,
                                        @RequestParam("stepIdMark") String stepIdMark,
                                        @RequestParam("prevStepIdMark") String prevStepIdMark) {
        workflowService.reStartFlow(wfIdCode, bizId, stepIdMark,prevStepIdMark);
        return Result.ok("审批完成");
    }

    // Unlike the other actions, returns the service's Boolean result inside Result.ok instead of a
    // fixed message.
    @GetMapping("/startFlow")
    @ApiOperation("启动流程")
    public Result<Boolean> startFlow(@RequestParam("wfIdCode") String wfIdCode,
                                  @RequestParam("bizId") Long bizId) {
        Boolean result = workflowService.startFlow(wfIdCode, bizId);
        return Result.ok(result);
    }

    // Both parameters are required; the reply is the fixed delete message.
    @GetMapping("/deleteFlowTask")
    @ApiOperation("删除流程")
    public Result<String> deleteFlowTask(@RequestParam("wfIdCode") String wfIdCode,
                                        @RequestParam("bizId") Long bizId) {
        workflowService.deleteFlowTask(wfIdCode, bizId);
        return Result.ok("删除完成");
    }

    // wfIdCodes is passed through as one string, and the service's map of tasks keyed by String is
    // returned unchanged.
    @GetMapping("/getFlowStatus")
    @ApiOperation("类型1流程状态")
    public Result<Map<String, WfRunTask>> getFlowStatus(String wfIdCodes, Long bizId) {
        Map<String, WfRunTask> result = workflowService.getFlowStatus(wfIdCodes, bizId);
        return Result.ok(result);
    }

    // Takes no parameters and returns the nested step map from the service as is.
    @GetMapping("/getAllSteps")
    @ApiOperation("类型1流程状态")
    public Result<Map<String,Map<String,String>>> getAllSteps() {
        Map<String,Map<String,String>> result = workflowService.getAllSteps();
        return Result.ok(result);
    }

    // Same parameters as getFlowStatus but served by getSingleFlowStatus.
    @GetMapping("/getSingleFlowStatus")
    @ApiOperation("单个类型流程状态")
    public Result<Map<String, WfRunTask>> getSingleFlowStatus(String wfIdCodes, Long bizId) {
        Map<String, WfRunTask> result = workflowService.getSingleFlowStatus(wfIdCodes, bizId);
        return Result.ok(result);
    }

    // Same parameters as getFlowStatus but served by getFlowStatus2.
    @GetMapping("/getFlowStatus2")
    @ApiOperation("类型2流程状态")
    public Result<Map<String, WfRunTask>> getFlowStatus2(String wfIdCodes, Long bizId) {
        Map<String, WfRunTask> result = workflowService.getFlowStatus2(wfIdCodes, bizId);
        return Result.ok(result);
    }

    // Only bizId is read; the map values are the Integers produced by getPlanFlowStatus.
    @GetMapping("/getPlanFlowStatus")
    @ApiOperation("计划修理总体流程状态")
    public Result<Map<String, Integer>> getPlanFlowStatus(Long bizId) {
        Map<String, Integer> result = workflowService.getPlanFlowStatus(bizId);
        return Result.ok(result);
    }

    // Returns a single WfRunTask for one step; all three parameters are optional and arrive as
    // null when omitted.
    @GetMapping("/getFlowStepStatus")
    @ApiOperation("流程步骤状态")
    public Result<WfRunTask> getFlowStepStatus(String wfIdCodes, Long bizId, String stepIdMark) {
        WfRunTask result = workflowService.getFlowStepStatus(wfIdCodes, bizId, stepIdMark);
        return Result.ok(result);
    }

    @GetMapping("/getStepCount")
    @ApiOperation("流程步骤")
    public Result<List<Map<String, Object>>> getStepCount(String wfIdCodes, Long bizId) {
        return Result.ok(workflowService.getStepCount(wfIdCodes, bizId));
    }

    // Returns the Boolean itself rather than a Result wrapper, so this response body differs in
    // shape from every other endpoint here.
    @GetMapping("/hasExistFlow")
    @ApiOperation("流程步骤")
    public Boolean hasExistFlow(String wfIdCode, Long bizId) {
        return workflowService.hasExistFlow(wfIdCode, bizId);
    }

    // Mapped at reCallFlow while the method is named recallFlow; the string returned by the
    // service becomes the Result payload. None of the five parameters is annotated, so any of them
    // can arrive as null.
    @GetMapping("/reCallFlow")
    @ApiOperation("撤回流程")
    public Result<String> recallFlow(String flowCode, Long bizId, String stepMarker,
                                     Long id, Long prevId) {
        String result = workflowService.recallFlow(flowCode, bizId, stepMarker, id, prevId);
        return Result.ok(result);
    }

    // The only handler that reads from WfRunInstanceService instead of WorkflowService.
    @GetMapping("/getFlowInstance")
    @ApiOperation("获取流程步骤")
    public Result<WfRunInstance> getFlowInstance(String flowCode, Long bizId) {
        WfRunInstance flowInstance = wfRunInstanceService.getFlowInstance(flowCode, bizId);
        return Result.ok(flowInstance);
    }

    // Returns the task list for the flow as produced by getFlowTrack.
    @GetMapping("/getFlowTrack")
    @ApiOperation("获取流程步骤")
    public Result<List<WfRunTask>> getFlowTrack(String flowCode, Long bizId) {
        List<WfRunTask> flowTrack = workflowService.getFlowTrack(flowCode, bizId);
        return Result.ok(flowTrack);
    }

    @GetMapping("/getFlowStepName")
    @ApiOperation("获取当前流程步骤名称")
    public Result<String> getFlowStepName(String wfIdCodes, Long bizId) {
        String result = workflowService.getFlowStepName(wfIdCodes, bizId);
        return Result.ok(result);
    }
    // Requires bizId, receiveId and status and forwards them to setTaskPartFinish2; the reply is
    // the fixed approval text.
    @GetMapping("/setTaskPartFinish2")
    @ApiOperation("审批通过")
    public Result<String> setTaskPartFinish2(@RequestParam("bizId") Long bizId,
                                             @RequestParam("receiveId") Long receiveId,@RequestParam("status") Integer status) {
        workflowService.setTaskPartFinish2(bizId, receiveId,status);
        return Result.ok("审批完成");
    }

    // Like setTaskPartFinish2 but keyed by receiveDeptId, and forwarded to setTaskPartFinish3.
    @GetMapping("/setTaskPartFinish3")
    @ApiOperation("审批通过")
    public Result<String> setTaskPartFinish3(@RequestParam("bizId") Long bizId,
                                             @RequestParam("receiveDeptId") Long receiveDeptId,@RequestParam("status") Integer status) {
        workflowService.setTaskPartFinish3(bizId, receiveDeptId,status);
        return Result.ok("审批完成");
    }
}
