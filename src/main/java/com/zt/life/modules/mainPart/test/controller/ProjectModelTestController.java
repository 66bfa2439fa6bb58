/*
 * One read-only endpoint, GET /maintain/projectModel/pageTest. It returns the whole list from
 * ProjectModelTestService.page wrapped in Result.ok. The handler takes no parameters, so the
 * controller does no filtering or paging.
 */
package com.zt.life.modules.mainPart.test.controller;

import com.zt.common.servlet.Result;
import com.zt.life.modules.mainPart.test.model.ProjectModelTest;
import com.zt.life.modules.mainPart.test.service.ProjectModelTestService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/maintain/projectModel")
public class ProjectModelTestController {
    @Autowired
    private ProjectModelTestService projectModelService;

    @GetMapping("pageTest")
    @ApiOperation("列表")
    public Result<List<ProjectModelTest>> page() {
        List<ProjectModelTest> data = projectModelService.page();
        return Result.ok(data);
    }
}
