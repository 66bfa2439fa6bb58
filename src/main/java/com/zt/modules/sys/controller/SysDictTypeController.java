/*
 * Serves the dictionary-type admin API: a permission-checked type tree, Excel import of dictionary
 * data, copying a type to a tenant, single-record CRUD, and two read endpoints that return every
 * dictionary or one dictionary as a label map. Insert, update and delete each call the service
 * first and then evict the SYS_DICT entry from the "sysCache" cache, so the next read rebuilds it
 * from the changed data. Import and copy do not evict that entry here.
 */
package com.zt.modules.sys.controller;

import com.zt.common.annotation.LogOperation;
import com.zt.common.constant.CacheKey;
import com.zt.common.servlet.Result;
import com.zt.common.utils.CacheUtils;
import com.zt.common.validator.AssertUtils;
import com.zt.common.validator.ValidatorUtils;
import com.zt.common.validator.group.DefaultGroup;
import com.zt.common.validator.group.UpdateGroup;
import com.zt.core.shiro.ImportErrDto;
import com.zt.core.shiro.ImportUtil;
import com.zt.core.sys.dto.DictDto;
import com.zt.core.sys.dto.DictItemDto;
import com.zt.core.sys.dto.DictLeafDto;
import com.zt.modules.sys.model.SysDictType;
import com.zt.modules.sys.service.SysDictTypeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 字典表
 */
@RestController
@RequestMapping("sys/dict/type")
@Api(tags = "字典类型")
public class SysDictTypeController {
    @Autowired
    private SysDictTypeService sysDictTypeService;

    @GetMapping("tree")
    @ApiOperation("字典类型树")
    @RequiresPermissions("sys:dict:page")
    public Result<List<SysDictType>> tree() {
        List<SysDictType> list = sysDictTypeService.tree();

        return Result.ok(list);
    }

    /**
     * 导入字典
     */
    @PostMapping("importDataDictExcel")
    @ApiOperation("导入字典")
    @LogOperation("导入字典")
    public Result importDataDictExcel(MultipartFile file,String progressId) {
        // The result starts as success, and the two ImportUtil calls below fill it in from the
        // per-row maps the service returns; both share the same StringBuilder, so their messages
        // end up in one buffer.
        Result<List<ImportErrDto>> result = Result.ok();
        try {
            List<Map<String,Object>> importResults  =  sysDictTypeService.importDataDictExcel(file,progressId);
            StringBuilder str = new StringBuilder();
            ImportUtil.importResult(result,importResults,str);
            ImportUtil.ImportErrResult(result,importResults,str);
        } catch (Exception e) {
            // The exception is printed and then rethrown unchanged, so no partial result is
            // returned and the caller's error handling still sees the failure.
            e.printStackTrace();
            throw e;
        }
        return result;
    }


    @PostMapping("copy")
    @ApiOperation("复制数据到租户")
    @RequiresPermissions("sys:dict:update")
    public Result copyData(@RequestParam Long id) {
        sysDictTypeService.copyData(id);
        return Result.ok();
    }



    @GetMapping("{id}")
    @ApiOperation("信息")
    @RequiresPermissions("sys:dict:info")
    public Result<SysDictType> get(@PathVariable("id") Long id) {
        SysDictType data = sysDictTypeService.get(id);
        return Result.ok(data);
    }

    @PostMapping
    @ApiOperation("新增")
    @LogOperation("字典类型模块--->新增")
    @RequiresPermissions("sys:dict")
    public Result insert(@RequestBody SysDictType entity) {
        // Only DefaultGroup constraints are checked on insert; update adds UpdateGroup on top of
        // them.
        ValidatorUtils.validateEntity(entity, DefaultGroup.class);

        sysDictTypeService.insert(entity);
        // The cached dictionary data is dropped only after the service call returns, so a failed
        // insert leaves the cache as it was.
        CacheUtils.remove("sysCache",CacheKey.SYS_DICT.getKey());
        return Result.ok();
    }

    @PutMapping
    @ApiOperation("修改")
    @LogOperation("字典类型模块--->修改")
    @RequiresPermissions("sys:dict:update")
    public Result update(@RequestBody SysDictType entity) {
        ValidatorUtils.validateEntity(entity, UpdateGroup.class, DefaultGroup.class);

        sysDictTypeService.update(entity);
        CacheUtils.remove("sysCache",CacheKey.SYS_DICT.getKey());
        return Result.ok();
    }

    @DeleteMapping
    @ApiOperation("删除")
    @LogOperation("字典类型模块--->删除")
    @RequiresPermissions("sys:dict:delete")
    public Result delete(@RequestBody Long[] ids) {
        // The id array is checked before the loop, so no delete is attempted for a missing or
        // empty body.
        AssertUtils.isArrayEmpty(ids, "id");
        // Each id is deleted by its own service call, and the cache entry is evicted once, after
        // the whole loop finishes.
        for (Long id : ids) {
            sysDictTypeService.delete(id);
        }
        CacheUtils.remove("sysCache",CacheKey.SYS_DICT.getKey());
        return Result.ok();
    }

    @GetMapping("all")
    @ApiOperation("所有字典数据")
    public Result<List<DictDto>> all() {
        return Result.ok(sysDictTypeService.getDicts());
    }

    @GetMapping("getDictMap")
    @ApiOperation("字典Map")
    public Result<Map<String,String>> getDictMap(@RequestParam String dictType) {
        List<DictDto> userDicts = sysDictTypeService.getUserDicts();
        // Takes the first dictionary whose dictType equals the parameter; if none matches, get(0)
        // throws IndexOutOfBoundsException, and if the match is not a DictLeafDto the cast on the
        // next loop throws ClassCastException.
        DictDto dict = userDicts.stream().filter(c -> c.getDictType().equals(dictType)).collect(Collectors.toList()).get(0);
        Map<String,String> keywordMap = new HashMap<>();
        for (DictItemDto dictItemDto : ((DictLeafDto)dict).getDataList()) {
            // Keys are labels and values are remarks; with items (A,"x") then (A,"y") the map ends
            // as {A:"y"}, because a later duplicate label overwrites the earlier one.
            keywordMap.put(dictItemDto.getDictLabel(),dictItemDto.getRemark());
        }
        return Result.ok(keywordMap);
    }
}
