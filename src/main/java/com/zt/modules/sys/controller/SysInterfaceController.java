/*
 * Exposes the data-interface registry: tree returns the service's interface tree, and update asks
 * the service to save the interface list, letting any checked exception from that call propagate
 * out of the handler.
 */
package com.zt.modules.sys.controller;

import com.zt.common.servlet.Result;
import com.zt.modules.sys.dto.InterfaceDto;
import com.zt.modules.sys.service.SysInterfaceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sys/interface")
@Api(tags = "数据接口")
public class SysInterfaceController {
    @Autowired
    private SysInterfaceService sysInterfaceService;

    @GetMapping("tree")
    @ApiOperation("树形结构")
    public Result<List<InterfaceDto>> tree() {
        return Result.ok(sysInterfaceService.tree());
    }

    @GetMapping("update")
    public Result updateInterfaces() throws Exception {
        sysInterfaceService.saveInterfaces();
        return Result.ok();
    }

}
