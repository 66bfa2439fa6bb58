/*
 * Exposes HTTP endpoints under /defaultShowConfig that pass requests to DefaultShowConfigService.
 * A GET reads a page's map from string keys to Boolean show flags, and a POST validates and stores
 * a new DefaultShowConfig. Each endpoint wraps its outcome in Result.ok for the response body.
 */
package com.zt.defaultShowConfig.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.AddGroup;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.defaultShowConfig.model.DefaultShowConfig;
import com.zt.defaultShowConfig.service.DefaultShowConfigService;

import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/defaultShowConfig")
public class DefaultShowConfigController {
    @Autowired
    private DefaultShowConfigService defaultShowConfigService;

    /**
     * Both pageName and pageCode are required query parameters, so Spring rejects a request
     * missing either before this method runs.
     */
    @GetMapping("/getDefaultShowConfig")
    @ApiOperation("获取默认显示配置")
    public Result<Map<String, Boolean>> getDefaultShowConfig(@RequestParam("pageName") String pageName, @RequestParam("pageCode") String pageCode) {

        Map<String, Boolean> showConfig = defaultShowConfigService.getDefaultShowConfig(pageName, pageCode);

        return Result.ok(showConfig);
    }

    /**
     * Validation runs first, so an invalid body throws before anything is written. The transaction
     * rolls back on any Exception from the insert, checked ones included.
     */
    @PostMapping
    @ApiOperation("新增")
    @LogOperation("新增")
    @Transactional(rollbackFor = Exception.class)
    public Result insert(@RequestBody DefaultShowConfig defaultShowConfig) {
        // 效验数据
        ValidatorUtils.validateEntity(defaultShowConfig, AddGroup.class, DefaultGroup.class);
        defaultShowConfigService.insert(defaultShowConfig);
        // Returns an empty success result rather than echoing the stored entity.
        return Result.ok();
    }
}
