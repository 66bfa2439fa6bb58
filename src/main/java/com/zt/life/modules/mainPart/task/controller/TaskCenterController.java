/*
 * REST endpoints under /task/taskCenter for the workflow task center. They cover the pending list,
 * one task row looked up by project, the done list, and the one-click 查阅 action. Each handler
 * passes its request parameters to TaskCenterService and wraps the result in Result.ok. The
 * service, not the controller, chooses the user, taking it from the request context.
 */
package com.zt.life.modules.mainPart.task.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.life.modules.mainPart.task.service.TaskCenterService;
import com.zt.modules.workflow.model.WfRunTask;

import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/task/taskCenter")
public class TaskCenterController {
    @Autowired
    private TaskCenterService taskCenterService;


    @GetMapping("page")
    @ApiOperation("任务中心待办业务")
    public Result<List<WfRunTask>> page(String djxlSystem, Long projectId,String approveStepId) throws ParseException {
        List<WfRunTask> list = taskCenterService.page(djxlSystem, projectId,approveStepId);
        return Result.ok(list);
    }

    @GetMapping("getRowByProjectId")
    @ApiOperation("任务中心待办业务")
    public Result<WfRunTask> getRowByProjectId(Long projectId) throws ParseException {
        WfRunTask row = taskCenterService.getRowByProjectId(projectId);
        return Result.ok(row);
    }

    @GetMapping("pageDone")
    @ApiOperation("任务中心已办业务")
    public Result<List<WfRunTask>> pageDone(String djxlSystem) {
        List<WfRunTask> list = taskCenterService.pageDone(djxlSystem);
        return Result.ok(list);
    }

    @PutMapping("oneKeyDoneCy")
    @ApiOperation("一键办理查阅")
    @LogOperation("一键办理查阅")
    public Result oneKeyDoneCy() {
        taskCenterService.oneKeyDoneCy();
        return Result.ok();
    }

}
