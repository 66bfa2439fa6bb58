/*
 * Two small endpoints. One reports the progress of a long-running operation by reading the speed
 * and msg entries that CacheUtils holds under a caller-supplied progressId. The other is a
 * heartbeat that always answers success.
 */
package com.zt.modules.sys.controller;

import com.alibaba.fastjson.JSONObject;
import com.zt.common.annotation.LogOperation;
import com.zt.common.servlet.Result;
import com.zt.common.utils.CacheUtils;
import com.zt.modules.sys.service.SysParamsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 公共资源接口
 */
@RestController
@RequestMapping("sys/common")
@Api(tags="参数管理")
public class SysCommonController {

    @Autowired
    private SysParamsService sysParamsService;



    @GetMapping("stroke")
    @ApiOperation("获取操作进度")
    @LogOperation("获取操作进度")
    public Result<JSONObject> getStroke(String progressId) {
        // speed defaults to "0", so an unknown id, a missing entry or any cache error still yields
        // a successful Result with speed 0.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("speed","0");
        try {
            if (CacheUtils.get(progressId,"speed")!=null){
                jsonObject.put("speed",CacheUtils.get(progressId,"speed").toString());
                // If msg is absent, toString throws. The catch below then returns the object with
                // the new speed but no text.
                jsonObject.put("text", CacheUtils.get(progressId,"msg").toString());
                return Result.ok(jsonObject);
            }else{
                return Result.ok(jsonObject);
            }
        }catch (Exception e){
            return Result.ok(jsonObject);
        }
    }

    @GetMapping("heartBeat")
    @ApiOperation("获取操作进度")
    @LogOperation("获取操作进度")
    public Result heartBeat() {
        return Result.ok();
    }

}
