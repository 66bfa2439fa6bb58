/*
 * REST endpoints under /WfDef for workflow definitions: a filtered list, dropdown lists of flows
 * and of one flow's steps, create, read, update, delete, two integer checks by id and by code, and
 * the data behind a flow chart. Each handler passes its parameters straight to the injected
 * WfDefService and wraps the return value in Result or PageResult, so every data rule lives in the
 * service. Two routes create records: PUT /add stores the body as given, while POST first sets its
 * status to "1". Only the root PUT validates its body.
 */
package com.zt.modules.workflowconfig.controller;

import com.zt.common.annotation.QueryParam;
import com.zt.common.db.query.QueryFilter;
import com.zt.common.servlet.PageResult;
import com.zt.common.servlet.Result;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.modules.workflowconfig.model.WfDef;
import com.zt.modules.workflowconfig.model.WfDefStep;
import com.zt.modules.workflowconfig.service.WfDefService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("/WfDef")
public class WfDefController {

    @Autowired
    private WfDefService wfDefService;

    /**
     * Accepts GET or POST; the QueryParam binding builds the filter from request parameters, and
     * ApiIgnore keeps the filter itself out of the Swagger docs.
     */
    @RequestMapping(value = "wfDefList", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiOperation("列表")
    public PageResult<WfDef> wfDefList(@ApiIgnore @QueryParam QueryFilter queryFilter) {
        List<WfDef> wfDefList = wfDefService.wfDefList(queryFilter);

        return PageResult.ok(wfDefList);
    }

    @RequestMapping(value = "getFlowList", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiOperation("工作流名称下拉")
    public Result<List<WfDef>> getFlowList() {
        List<WfDef> wfDefList = wfDefService.getFlowList();
        return Result.ok(wfDefList);
    }

    @RequestMapping(value = "getFlowStepList", method = {RequestMethod.GET, RequestMethod.POST})
    @ApiOperation("工作流步骤名称下拉")
    public Result<List<WfDefStep>> getFlowStepList(String flowId) {
        List<WfDefStep> wfDefStepList = wfDefService.getFlowStepList(flowId);
        return Result.ok(wfDefStepList);
    }

    @PutMapping("/add")
    @ApiOperation("新增")
    public Result addDept(@RequestBody WfDef wfDef){
        wfDefService.insert(wfDef);
        return Result.ok();
    }

    @GetMapping("/checkId")
    @ApiOperation("查id")
    public Result<Integer> listWfDef(Long id) {
        int data = wfDefService.listWfDef(id);
        return Result.ok(data);
    }

    @GetMapping("/code")
    @ApiOperation("查code")
    public Result<Integer> listWfDefcode(String code) {
        int data = wfDefService.listWfDefcode(code);
        return Result.ok(data);
    }

    /**
     * Spring adds the leading slash, so this matches GET /WfDef/42. The literal paths /checkId,
     * /code and /getFlowStatusJson are more specific and win over this pattern, and a non-numeric
     * id fails conversion to Long before the method runs.
     */
    @GetMapping("{id}")
    @ApiOperation("信息")
    public Result<WfDef> get(@PathVariable("id") Long id) {
        WfDef data = wfDefService.get(id);
        return Result.ok(data);
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation("删除")
    public Result delete(@PathVariable("id") Long id){
        wfDefService.deleteLogic(id);
        return Result.ok();
    }

    /**
     * Maps PUT on /WfDef itself, which is a separate route from PUT /WfDef/add.
     */
    @PutMapping
    @ApiOperation("修改")
    public Result update(@RequestBody WfDef wfDef){
        //效验数据
        ValidatorUtils.validateEntity(wfDef, UpdateGroup.class, DefaultGroup.class);
        // Runs after the validator has checked the body against both UpdateGroup and DefaultGroup.
        wfDefService.update(wfDef);
        return Result.ok();
    }

    @PostMapping
    @ApiOperation("添加")
    public Result insert(@RequestBody WfDef wfDef){
        // Replaces any status sent in the body, so every record created through POST starts with
        // status "1".
        wfDef.setStatus("1");
        wfDefService.insert(wfDef);
        return Result.ok();
    }

    @GetMapping("/getFlowStatusJson")
    @ApiOperation("获取流程图JSON数据")
    public Result<WfDef> getFlowStatusJson(String flowCode, Long bizId){

        // The service fills one WfDef from the flow code and business id together; both arrive as
        // plain request parameters.
        WfDef wfDef = wfDefService.getFlowStatusJson(flowCode,bizId);

        return Result.ok(wfDef);
    }
}
